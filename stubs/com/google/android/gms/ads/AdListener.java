// Stand-in for the Google Mobile Ads SDK: the callbacks of an ad, which do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded() {}
	public void onAdOpened() {}
	public void onAdClosed() {}
	public void onAdLeftApplication() {}
}
