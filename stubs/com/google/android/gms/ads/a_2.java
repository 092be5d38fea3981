// Stand-in for the shortened AdMob name of AdListener.
package com.google.android.gms.ads;

public abstract class a_2 {
	/** onAdClosed() */
	public void a() {
	}
}
