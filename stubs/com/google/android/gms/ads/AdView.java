// Stand-in for the Google Mobile Ads SDK's banner view. In place of the ad network, every request
// fills: onAdLoaded is posted to the main looper, never called inside loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View
{
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context)
	{
		super(context);
	}

	/**
	 * Ignores the id, while the SDK's AdView keeps it and needs it set before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {}

	public void setAdSize(AdSize adSize)
	{
		if (this.adSize != null) throw new IllegalStateException("Ad size already set");
		this.adSize = adSize;
	}

	public AdSize getAdSize()
	{
		return adSize;
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				adListener.onAdLoaded();
			}
		});
	}
}
