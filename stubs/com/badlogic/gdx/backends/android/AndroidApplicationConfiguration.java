// Stand-in for libGDX's AndroidApplicationConfiguration, with the fields AndroidLauncher sets under their short names.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	/** useAccelerometer */
	public boolean h = true;
	/** useCompass */
	public boolean j = true;
	/** touchSleepTime */
	public int k = 0;
	/** useWakelock */
	public boolean l = false;
	/** hideStatusBar */
	public boolean m = false;
}
