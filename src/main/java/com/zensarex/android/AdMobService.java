package com.zensarex.android;

import android.app.Activity;
import android.os.Handler;

import com.zensarex.common.GameConfig;
import com.zensarex.ui.TaskRunner;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

public class AdMobService implements TaskRunner {
	private Activity activity;
	private h interstitial;
	private long lastShownTime;

	public AdMobService(Activity activity) {
		this.activity = activity;
		// backdated so the first request may already show an ad
		lastShownTime = System.currentTimeMillis() - 30000;
	}
	
	@Override
	public void start() {
		// The interstitial is created and loaded only when debugMode is true, the same mode in
		// which post uses it.
		if (GameConfig.debugMode) {
			activity.runOnUiThread(new Runnable(){
				public void run() {
					interstitial = new h(activity);
					interstitial.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
					c_2 adRequest = new c_2.a().a();
					interstitial.a(adRequest);
				}
			});
		}
	}

	@Override
	public void post(final Runnable task) {
		if (!GameConfig.debugMode) {
			com.badlogic.gdx.f.a.a(task);
		} else {
			long time = System.currentTimeMillis();
			// At most one show attempt per 30 s; the time is stamped before the attempt, even if
			// no ad appears.
			if ((time - lastShownTime) > 30000) {
				try {
					lastShownTime = time;
			        activity.runOnUiThread(new Runnable() {
			            @Override
			            public void run() {
							interstitial.a(new a_2() {
								@Override
								public void a() {
									start();
									com.badlogic.gdx.f.a.a(task);
								}
							});
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// When a() is true, task is passed on only through the
									// listener set above, after start() reloads.
									if (interstitial.a()) {
										interstitial.c();
									} else if (interstitial.b()) {
										com.badlogic.gdx.f.a.a(task);
									} else {
										start();
										com.badlogic.gdx.f.a.a(task);
									}
								}
							}, 100);
			            }
			        });
				} catch (Exception ex) {
					// If scheduling throws, the task is still passed on, without an ad.
					com.badlogic.gdx.f.a.a(task);
				}
			} else {
				com.badlogic.gdx.f.a.a(task);
			}
		}
	}
}
