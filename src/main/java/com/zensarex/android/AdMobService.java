/*
 * Puts an interstitial ad in front of tasks handed to post, then forwards each task to the libGDX
 * render thread with Gdx.app.postRunnable. loadAd builds the ad and starts loading it on the
 * Android UI thread. When GameConfig.debugMode is set and more than 30 seconds have passed since
 * lastShownTime, post shows a loaded ad and holds the task until the ad closes; otherwise it posts
 * the task at once. interstitial is assigned only inside loadAd's UI runnable, so that must have
 * run before post reaches it.
 */
package com.zensarex.android;

import android.app.Activity;
import android.os.Handler;

import com.zensarex.common.GameConfig;
import com.zensarex.ui.TaskRunner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.badlogic.gdx.Gdx;

public class AdMobService implements TaskRunner {
	private Activity activity;
	private InterstitialAd interstitial;
	private long lastShownTime;

	public AdMobService(Activity activity) {
		this.activity = activity;
		// backdated so the first request may already show an ad
		lastShownTime = System.currentTimeMillis() - 30000;
	}
	
	@Override
	public void loadAd() {
		if (GameConfig.debugMode) {
			activity.runOnUiThread(new Runnable(){
				public void run() {
					interstitial = new InterstitialAd(activity);
					interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
					interstitial.loadAd(new AdRequest.Builder().build());
				}
			});
		}
	}

	@Override
	public void post(final Runnable task) {
		if (!GameConfig.debugMode) {
			Gdx.app.postRunnable(task);
		} else {
			long time = System.currentTimeMillis();
			if ((time - lastShownTime) > 30000) {
				try {
					// Stamped before it is known whether an ad shows, so a not-yet-loaded ad still
					// restarts the 30 s wait.
					lastShownTime = time;
			        activity.runOnUiThread(new Runnable() {
			            @Override
			            public void run() {
							interstitial.setAdListener(new AdListener() {
								@Override
								public void onAdClosed() {
									loadAd();
									Gdx.app.postRunnable(task);
								}
							});
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// When isLoaded() is true, task is passed on only through the
									// listener set above, after loadAd() reloads.
									if (interstitial.isLoaded()) {
										interstitial.show();
									} else if (interstitial.isLoading()) {
										Gdx.app.postRunnable(task);
									} else {
										loadAd();
										Gdx.app.postRunnable(task);
									}
								}
							}, 100);
			            }
			        });
				} catch (Exception ex) {
					Gdx.app.postRunnable(task);
				}
			} else {
				Gdx.app.postRunnable(task);
			}
		}
	}
}
