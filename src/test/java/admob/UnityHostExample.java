/*
 * Plays a game script's sequence of Admob calls on a Robolectric activity and prints, after each
 * call, the banner's visibility, size and layout rules and whether an interstitial is on screen.
 * frame() first idles the main looper, so each line reflects the load callbacks posted by then.
 * The banner Admob must be built first, because frame() reads the first overlay in the content
 * view.
 */
package admob;

import static android.widget.RelativeLayout.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Unity's part, which can't run here: the activity the game runs in, and a game script's calls,
// with the UI thread let run between them as Unity's frames would. It asserts nothing.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	private Activity activity;

	private void frame(String step)
	{
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		AdView banner = (AdView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		Dialog ad = ShadowDialog.getLatestDialog();
		// isShown is true only when the banner and all its ancestors are visible, so it also
		// reflects the overlay's state.
		System.out.println(step + ": banner " + (banner.isShown() ? "shown" : "hidden") + ", size "
			+ banner.getAdSize() + ", rules " + Arrays.toString(((LayoutParams) banner.getLayoutParams()).getRules())
			+ ", interstitial " + (ad != null && ad.isShowing() ? "on screen" : "not on screen"));
	}

	@Test
	public void run()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		Admob banner = new Admob("banner-unit", Admob.BANNER);
		// Code 3 is set before createBanner and, going by AdmobTest, stays MEDIUM_RECTANGLE;
		// createBanner's size code 1 does not replace it.
		banner.setAdSize(3);
		frame("new Admob(id, 1), setAdSize(3)");
		banner.createBanner(1, new int[] {ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL});
		frame("createBanner(1, bottom)");
		banner.hideBanner();
		frame("hideBanner");
		banner.showBanner();
		frame("showBanner");
		banner.setRules(new int[] {ALIGN_PARENT_TOP});
		frame("setRules(top)");
		Admob interstitial = new Admob("interstitial-unit", Admob.INTERSTITIAL);
		frame("new Admob(id, 2)");
		interstitial.showInterstitial();
		frame("showInterstitial");
		// Dismissing the dialog fires the stub's onAdClosed, which in INTERSTITIAL mode loads the
		// next ad.
		ShadowDialog.getLatestDialog().dismiss();
		frame("ad closed");
	}
}
