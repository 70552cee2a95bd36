// Stand-in for Google's ad SDK (play-services-ads), which no registry reached here serves:
// only the members the app calls. A request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
