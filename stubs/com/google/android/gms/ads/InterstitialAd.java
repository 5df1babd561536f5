// Stand-in for the Google Mobile Ads SDK's interstitial ad. In place of the ad network, every
// request fills on the main looper; a shown ad is a full-screen dialog holding one solid view.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd
{
	private final Context context;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
		this.context = context;
	}

	/**
	 * Ignores the id, while the SDK's InterstitialAd keeps it and needs it set before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				loaded = true;
				adListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if (!loaded) return;
		loaded = false;
		View ad = new View(context);
		ad.setBackgroundColor(Color.rgb(33, 150, 243));
		ad.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				adListener.onAdLeftApplication();
			}
		});
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface d)
			{
				adListener.onAdClosed();
			}
		});
		dialog.show();
		adListener.onAdOpened();
	}
}
