// Stand-in for libGDX's AndroidApplicationConfiguration, with the fields AndroidLauncher sets.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useAccelerometer = true;
	public boolean useCompass = true;
	public int touchSleepTime = 0;
	public boolean useWakelock = false;
	public boolean hideStatusBar = false;
}
