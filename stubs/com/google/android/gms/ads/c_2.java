// Stand-in for the shortened AdMob name of AdRequest.
package com.google.android.gms.ads;

public class c_2 {
	/** AdRequest.Builder */
	public static class a {
		/** build() */
		public c_2 a() {
			return new c_2();
		}
	}
}
