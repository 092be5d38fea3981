/*
 * Opens store pages by starting ACTION_VIEW intents from the held Activity, with the URI scheme
 * chosen by the static StoreType store. openRatePage targets the listing for this app's package
 * name; openMoreGames targets a publisher search or a show-all listing. The intent built most
 * recently stays in the static launchIntent, which every instance shares.
 */
package com.zensarex.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zensarex.ui.Toggleable;

/**
 * openRatePage opens this app's own store page; openMoreGames opens a wider listing of apps.
 */
public class PlayStoreLauncher implements Toggleable {
	private static Intent 	launchIntent;
	/**
	 * Fixed at GooglePlay, so each switch below takes its GooglePlay case.
	 */
	private static final StoreType store = StoreType.GooglePlay;

	private Activity activity;

	public PlayStoreLauncher(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void openRatePage() {
		switch(store) {
		case GooglePlay:
			launchIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("market://details?id=" + activity.getPackageName()));
			activity.startActivity(launchIntent);
			break;
		case Amazon:
			launchIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("amzn://apps/android?p=" + activity.getPackageName()));
			activity.startActivity(launchIntent);			
			break;
		}


	}

	@Override
	public void openMoreGames() {
		switch(store) {
		case GooglePlay:
			launchIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("market://search?q=pub:Example Publisher"));
			activity.startActivity(launchIntent);			
			break;
		case Amazon:
			launchIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("amzn://apps/android?p=" + activity.getPackageName() + "&showAll=1"));
			activity.startActivity(launchIntent);			
			break;
		}
	}
}
