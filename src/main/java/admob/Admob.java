/*
 * Shows Google Mobile Ads banners and interstitials for a Unity Android game, using the activity
 * that UnityPlayer reports as current. Every ad or view call is posted to that activity's UI
 * thread with runOnUiThread, and posted tasks run in order. The constructor chosen decides which
 * of adView or interstitial gets built. Banner methods then use adView, and interstitial methods
 * use interstitial together with the request built during setup.
 */
package admob;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class Admob
{
	private AdView adView;
	private InterstitialAd interstitial;
	/**
	 * Built once in the UI-thread setup and reused by every later load, so loadInterstitial and
	 * showInterstitial depend on an interstitial constructor having set it.
	 */
	private AdRequest request;
	private Activity activity;
	private RelativeLayout layout;
	private String adId;

	/**
	 * Only the four-argument constructor overwrites and reads this; it stays BANNER otherwise.
	 */
	AdSize adSize = AdSize.BANNER;

	/**
	 * Mode codes for the two-argument constructor; any other mode leaves both adView and
	 * interstitial null.
	 */
	public static final int BANNER = 1;
	public static final int INTERSTITIAL = 2;

	//	Para Interstitials
	public Admob(final String id)
	{
		adId = id;

		activity = UnityPlayer.currentActivity;
		// The ad objects are created inside this posted task, so the fields stay null until the UI
		// thread runs it.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				interstitial = new InterstitialAd(activity);
				interstitial.setAdUnitId(adId);

				request = new AdRequest.Builder().build();

				AdListener adListener = new AdListener()
				{
					@Override
					public void onAdLoaded()
					{
						super.onAdLoaded();
					}
				};

				interstitial.setAdListener(adListener);
				interstitial.loadAd(request);

			}
		});
	}

	//	Para ambos
	public Admob(final String id, final int mode)
	{
		adId = id;

		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				switch (mode)
				{
					case INTERSTITIAL:

						interstitial = new InterstitialAd(activity);
						interstitial.setAdUnitId(adId);

						request = new AdRequest.Builder().build();

						AdListener adListener = new AdListener()
						{
							@Override
							public void onAdLoaded() {super.onAdLoaded();}
							@Override
							public void onAdOpened() {super.onAdOpened();}
							// Starts a fresh load after the ad closes, so a later showInterstitial
							// finds a loaded ad.
							@Override
							public void onAdClosed() {interstitial.loadAd(request); }
							@Override
							public void onAdLeftApplication() {interstitial.loadAd(request); }
						};

						interstitial.setAdListener(adListener);
						interstitial.loadAd(request);

						break;

					case BANNER:

						layout = new RelativeLayout(activity);
						// A full-screen RelativeLayout is laid over the Unity view so that layout
						// rules can place the banner anywhere on screen.
						activity.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

						adView = new AdView(activity);
						adView.setAdUnitId(adId);
						// Kept hidden and unloaded until createBanner attaches a listener that
						// shows it on load.
						adView.setVisibility(View.GONE);

						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
							(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

						adView.setLayoutParams(lp);
						layout.addView(adView);

						break;
				}
			}
		});

	}

	public Admob(final String id, final int size, final int[] rules, final boolean _showOnLoad)
	{
		adId = id;
		// Maps size codes to ad sizes, e.g. 3 gives MEDIUM_RECTANGLE, and any value outside 1 to 6
		// falls back to BANNER.
		switch(size)
		{
			case 1: adSize = AdSize.BANNER;
				break;
			case 2: adSize = AdSize.LARGE_BANNER;
				break;
			case 3: adSize = AdSize.MEDIUM_RECTANGLE;
				break;
			case 4: adSize = AdSize.FULL_BANNER;
				break;
			case 5: adSize = AdSize.LEADERBOARD;
				break;
			case 6: adSize = AdSize.SMART_BANNER;
				break;
			default: adSize = AdSize.BANNER;
				break;
		}

		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				layout = new RelativeLayout(activity);
				activity.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

				adView = new AdView(activity);
				adView.setAdUnitId(adId);
				adView.setAdSize(adSize);
				adView.setVisibility(View.GONE);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				// Each value is a RelativeLayout verb added without an anchor, e.g.
				// ALIGN_PARENT_BOTTOM plus CENTER_HORIZONTAL centres the banner at the bottom.
				if (rules.length > 0)
				{
					for (int rule : rules)
					{
						lp.addRule(rule);
					}
				}

				adView.setLayoutParams(lp);
				// Without showOnLoad no request is sent; createBanner must be called later to load
				// and reveal the banner.
				if(_showOnLoad)
				{
					request = new AdRequest.Builder().build();
					AdListener adListener = new AdListener()
					{
						@Override
						public void onAdLoaded()
						{
							adView.setVisibility(View.VISIBLE);
						}
					};
					adView.setAdListener(adListener);
					adView.loadAd(request);
				}
				layout.addView(adView);
			}
		});
	}

	public void createBanner(final int size, final int[] rules)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// An ad view is sized once. Banner mode of the two-argument constructor sets no
				// size, so it is set here before loadAd unless the view has one.
				if (adView.getAdSize() == null) setAdSize(size);
				// setRules posts its own task rather than running inline, so the new rules take
				// effect after this task has already called loadAd.
				setRules(rules);
				request = new AdRequest.Builder().build();
				AdListener adListener = new AdListener()
				{
					@Override
					public void onAdLoaded()
					{
						adView.setVisibility(View.VISIBLE);
					}
				};
				adView.setAdListener(adListener);
				adView.loadAd(request);
			}
		});
	}

	public void showBanner()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Only changes visibility and starts no load, so nothing appears unless
				// createBanner or showOnLoad has loaded an ad.
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideBanner()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				adView.setVisibility(View.GONE);
			}
		});
	}
	//	recibe
//	1: AdSize.BANNER;
//	2: AdSize.LARGE_BANNER;
//	3: AdSize.MEDIUM_RECTANGLE;
//	4: AdSize.FULL_BANNER;
//	5: AdSize.LEADERBOARD;
//	6: AdSize.SMART_BANNER;
	public void setAdSize(int size)
	{
		AdSize _size;

		switch(size)
		{
			case 1: _size = AdSize.BANNER;
				break;
			case 2: _size = AdSize.LARGE_BANNER;
				break;
			case 3: _size = AdSize.MEDIUM_RECTANGLE;
				break;
			case 4: _size = AdSize.FULL_BANNER;
				break;
			case 5: _size = AdSize.LEADERBOARD;
				break;
			case 6: _size = AdSize.SMART_BANNER;
				break;
			default: _size = AdSize.BANNER;
				break;
		}

		// Runs on the caller's thread, not posted, so it must be called on the UI thread, as
		// createBanner does.
		adView.setAdSize(_size);
	}

	public void setRules(final int[] rules)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getLayoutParams();
				int[] current = lp.getRules();
				// getRules() is indexed by verb; clear every verb
				for (int r = 0; r < current.length; r++) lp.addRule(r, 0);
				// Adds each requested verb after every verb has been cleared, so the rules from
				// earlier calls do not add up.
				for (int r: rules) lp.addRule(r);
				adView.setLayoutParams(lp);
			}
		});

	}

	public void loadInterstitial()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Skips the request when an ad is already waiting, which avoids replacing a ready
				// ad.
				if (!interstitial.isLoaded())
				{
					interstitial.loadAd(request);
				}
			}
		});
	}

	public void showInterstitial()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (interstitial.isLoaded())
				{
					interstitial.show();
				}
				else
				{
					// Nothing is shown on this call; it only starts a load so that a later call
					// can show the ad.
					interstitial.loadAd(request);
				}
			}
		});


	}

}
