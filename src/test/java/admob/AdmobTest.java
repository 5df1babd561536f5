/*
 * Runs Admob under Robolectric against the stubbed ad SDK and checks banner size, placement and
 * visibility and when interstitials load and show. setUp gives each test a fresh activity as
 * UnityPlayer.currentActivity. idle() runs the main looper, where the stub ads deliver onAdLoaded,
 * so assertions made before it see the state before any ad has loaded. A banner is found as the
 * AdView inside the last full-screen RelativeLayout in the activity's content view. An
 * interstitial is found as the latest dialog that is still showing.
 */
package admob;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.widget.RelativeLayout.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest
{
	/**
	 * The activity's android.R.id.content view; banner() and otherModesCreateNothing read its
	 * children.
	 */
	private ViewGroup content;

	@Before
	public void setUp()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before any Admob is built, since the tests look for Admob's views in this activity.
		UnityPlayer.currentActivity = activity;
		content = activity.findViewById(android.R.id.content);
	}

	private static void idle()
	{
		// Runs every task posted to the main looper, including the stub ads' onAdLoaded callbacks;
		// until then no ad counts as loaded.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AdView banner()
	{
		// Takes the last child so that, where a test builds several Admob objects, the newest
		// one's overlay is checked, as in sizeCodesGiveTheirSizeAndOthersABanner.
		RelativeLayout overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
		assertEquals(MATCH_PARENT, overlay.getLayoutParams().width);
		assertEquals(MATCH_PARENT, overlay.getLayoutParams().height);
		return (AdView) overlay.getChildAt(0);
	}

	private static int[] rules(AdView adView)
	{
		// One slot per RelativeLayout verb, indexed by the verb constant, holding TRUE (or an
		// anchor id) when set and 0 when not.
		return ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRules();
	}

	private static void assertNoRules(int[] rules)
	{
		// Zero in every slot means no rule is set.
		for (int rule : rules) assertEquals(0, rule);
	}

	@Test
	public void bannerShownOnLoadIsPlacedAndShownOnceLoaded()
	{
		// Size code 2 is expected to give LARGE_BANNER; the banner stays GONE until idle delivers
		// onAdLoaded.
		new Admob("id", 2, new int[] {ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL}, true);
		AdView adView = banner();
		assertEquals(AdSize.LARGE_BANNER, adView.getAdSize());
		assertEquals(TRUE, rules(adView)[ALIGN_PARENT_BOTTOM]);
		assertEquals(TRUE, rules(adView)[CENTER_HORIZONTAL]);
		assertEquals(View.GONE, adView.getVisibility());
		idle();
		assertEquals(View.VISIBLE, adView.getVisibility());
	}

	@Test
	public void bannerCreatedLaterLoadsOnlyOnCreateBanner()
	{
		// Pass 0 uses the BANNER-mode constructor, pass 1 the full constructor with show false; in
		// both the banner must stay hidden after idle until createBanner.
		for (int later = 0; later < 2; later++)
		{
			Admob admob = later == 0 ? new Admob("id", Admob.BANNER) : new Admob("id", 3, new int[0], false);
			AdView adView = banner();
			assertNoRules(rules(adView));
			idle();
			assertEquals(View.GONE, adView.getVisibility());
			admob.createBanner(5, new int[] {ALIGN_PARENT_BOTTOM});
			// With the full constructor, the size code 3 given there stays (MEDIUM_RECTANGLE) and
			// createBanner's 5 does not replace it; with the mode constructor, 5 gives
			// LEADERBOARD.
			assertEquals(later == 0 ? AdSize.LEADERBOARD : AdSize.MEDIUM_RECTANGLE, adView.getAdSize());
			assertEquals(TRUE, rules(adView)[ALIGN_PARENT_BOTTOM]);
			idle();
			assertEquals(View.VISIBLE, adView.getVisibility());
		}
	}

	@Test
	public void hideBannerAndShowBanner()
	{
		Admob admob = new Admob("id", 1, new int[0], true);
		idle();
		// No idle between calls, so hiding and showing are expected to take effect at once.
		admob.hideBanner();
		assertEquals(View.GONE, banner().getVisibility());
		admob.showBanner();
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void sizeCodesGiveTheirSizeAndOthersABanner()
	{
		// Indexed by size code: 0 and the out-of-range 7 give BANNER, 1 to 6 their own sizes in
		// order, e.g. code 4 gives FULL_BANNER.
		AdSize[] sizes = {AdSize.BANNER, AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE,
			AdSize.FULL_BANNER, AdSize.LEADERBOARD, AdSize.SMART_BANNER, AdSize.BANNER};
		for (int code = 0; code < sizes.length; code++)
		{
			new Admob("id", code, new int[0], true);
			assertEquals(sizes[code], banner().getAdSize());
			// The same table checked through setAdSize on a banner-mode Admob, whose overlay is
			// now the newest.
			new Admob("id", Admob.BANNER).setAdSize(code);
			assertEquals(sizes[code], banner().getAdSize());
		}
	}

	@Test
	public void setRulesReplacesEveryEarlierRule()
	{
		Admob admob = new Admob("id", 1, new int[] {ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL}, true);
		// Bottom and centre must be cleared, not merged with the new right rule.
		admob.setRules(new int[] {ALIGN_PARENT_RIGHT});
		assertEquals(0, rules(banner())[ALIGN_PARENT_BOTTOM]);
		assertEquals(0, rules(banner())[CENTER_HORIZONTAL]);
		assertEquals(TRUE, rules(banner())[ALIGN_PARENT_RIGHT]);
		admob.setRules(new int[0]);
		assertNoRules(rules(banner()));
	}

	private static Dialog shownAd()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog stays non-null after dismiss, so isShowing tells a closed ad from one on
		// screen.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void interstitialShowsOnceLoaded()
	{
		Admob admob = new Admob("id");
		idle();
		admob.showInterstitial();
		assertNotNull(shownAd());
	}

	@Test
	public void interstitialLoadsOnlyWhenNoneIsLoaded()
	{
		Admob admob = new Admob("id");
		idle();
		// If this reloaded while an ad was loaded, the stub's loadAd would clear loaded and the
		// next show would find no dialog.
		admob.loadInterstitial();
		admob.showInterstitial();
		shownAd().dismiss();
		admob.showInterstitial();
		// Right after the dismissal no ad is loaded yet; the next one is ready only after idle.
		assertNull(shownAd());
		idle();
		admob.showInterstitial();
		shownAd().dismiss();
		admob.loadInterstitial();
		idle();
		admob.showInterstitial();
		assertNotNull(shownAd());
	}

	@Test
	public void interstitialModeLoadsTheNextAdAfterCloseOrLeave()
	{
		// In INTERSTITIAL mode, closing the ad (171) and clicking it, which fires
		// onAdLeftApplication in the stub (175), must each load the next ad.
		Admob admob = new Admob("id", Admob.INTERSTITIAL);
		idle();
		admob.showInterstitial();
		shownAd().dismiss();
		idle();
		admob.showInterstitial();
		ViewGroup adContent = shownAd().findViewById(android.R.id.content);
		adContent.getChildAt(0).performClick();
		idle();
		admob.showInterstitial();
		// A different dialog content shows that a new ad was loaded and shown after the leave.
		assertNotSame(adContent, shownAd().findViewById(android.R.id.content));
	}

	@Test
	public void otherModesCreateNothing()
	{
		// A mode other than the ones tested is expected to add no banner and open no dialog, even
		// after idle.
		new Admob("id", 3);
		idle();
		assertEquals(0, content.getChildCount());
		// Null means no dialog was ever built in this test, not just that none is showing.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
