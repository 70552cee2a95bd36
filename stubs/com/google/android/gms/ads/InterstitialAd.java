// Stand-in for Google's ad SDK (play-services-ads), which no registry reached here serves:
// only the members the app calls. No ad ever loads, so nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Fixed false, where the SDK's turns true after a successful load.
		return false;
	}

	public void show() {
	}
}
