// Stand-in for the shortened AdMob name of InterstitialAd: there is no ad server, so the interstitial never loads
// and is never loading.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
	public h(Context context) {
	}

	/** setAdUnitId(String) */
	public void a(String adUnitId) {
	}

	/** loadAd(AdRequest) */
	public void a(c_2 adRequest) {
	}

	/** setAdListener(AdListener) */
	public void a(a_2 adListener) {
	}

	/** isLoaded() */
	public boolean a() {
		return false;
	}

	/** isLoading() */
	public boolean b() {
		return false;
	}

	/** show() */
	public void c() {
	}
}
