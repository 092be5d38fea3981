/*
 * Reports the version name from the package manager's entry for this app's own package, returning
 * an empty string when that lookup throws NameNotFoundException.
 */
package com.zensarex.android;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.zensarex.ui.Labeled;

public class AndroidVersionInfo implements Labeled{

	private final Activity activity;

	public AndroidVersionInfo(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public String getVersionName() {
		String result = "";
		try {
			result = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}

}
