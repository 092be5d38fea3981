// Stand-in for the shortened libGDX name of Sound: the short member hands on to the real one.
package com.badlogic.gdx.b;

import com.badlogic.gdx.audio.Sound;

public class b {
	private final Sound sound;

	public b(Sound sound) {
		this.sound = sound;
	}

	/** play() */
	public long a() {
		return sound.play();
	}

	public void stop() {
		sound.stop();
	}
}
