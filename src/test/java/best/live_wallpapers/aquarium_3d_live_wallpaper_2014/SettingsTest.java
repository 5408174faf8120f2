/*
 * Checks RainSettings against the stored preferences and against the static ad state it shares
 * with Mainmenu_Page. It covers the summary of each list preference for stored, changed and
 * unknown values, and the share row built on Pictext_Preference. It also covers the rule that
 * decides when opening the settings shows the interstitial. Values are written to the default
 * shared preferences before the activity opens, so the summaries shown at creation reflect them.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** RainSettings: summaries, sharing, and when it shows the interstitial that Mainmenu_Page loads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The order matters, because assertSummaries and storeAll pair these keys by index with their
	 * arguments.
	 */
	static final String[] KEYS = { "paper_background", "moving_up_fishes", "moving_down_fishes",
			"fallingdrop_number", "numof_falling_leafs", "colorleaf_flag" };

	@Before
	public void resetAdState() {
		// These fields are static and would otherwise carry over between tests. Each test starts
		// with no ads shown, the timer still running and no interstitial.
		Mainmenu_Page.adShowCount = 0;
		Mainmenu_Page.timerFinished = false;
		Mainmenu_Page.interstitialAd = null;
	}

	static RainSettings open() {
		return Robolectric.buildActivity(RainSettings.class).setup().get();
	}

	static void assertSummaries(RainSettings settings, String... expected) {
		for (int i = 0; i < KEYS.length; i++)
			assertEquals(expected[i], settings.findPreference(KEYS[i]).getSummary().toString());
	}

	static void storeAll(String... values) {
		for (int i = 0; i < KEYS.length; i++)
			WallpaperTest.store(KEYS[i], values[i]);
	}

	@Test
	public void summariesShowTheStoredChoiceAndFollowEachChange() {
		storeAll("2", "3", "4", "3", "15", "6");
		RainSettings settings = open();
		assertSummaries(settings, "Background: Purple", "Rising fish: Cyan", "Sinking fish: Lavender",
				"Fish: Many", "Falling leaves: Many", "Leaf colour:Pink");
		String[] changes = { "5", "1", "0", "2", "8", "0" };
		// setValue writes each new value to the shared preferences, and the summaries must follow
		// without the screen being reopened.
		for (int i = 0; i < KEYS.length; i++)
			((ListPreference) settings.findPreference(KEYS[i])).setValue(changes[i]);
		assertSummaries(settings, "Background: Night", "Rising fish: Orange", "Sinking fish: All kinds",
				"Fish: Normal", "Falling leaves: Few", "Leaf colour:Mixed");
	}

	@Test
	public void unknownStoredValuesLeaveTheNameEmpty() {
		// None of these values has a name in the mapping, so only the label stays, with nothing
		// after it.
		storeAll("6", "5", "9", "4", "12", "7");
		assertSummaries(open(), "Background: ", "Rising fish: ", "Sinking fish: ", "Fish: ",
				"Falling leaves: ", "Leaf colour:");
	}

	@Test
	public void sharingRowShowsIconAndTextAndATapOpensTheShareChooser() {
		RainSettings settings = open();
		ListView list = settings.getListView();
		// Position 6 is the seventh row of the list, the one after the six list preferences.
		View row = list.getAdapter().getView(6, null, list);
		assertEquals("Share with friends", ((TextView) row.findViewById(R.id.text)).getText().toString());
		ImageView image = row.findViewById(R.id.image);
		assertEquals(R.mipmap.aquarium3d, shadowOf(image.getDrawable()).getCreatedFromResId());
		list.performItemClick(row, 6, 6);
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(settings.getString(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Fish, bubbles and falling leaves on my home screen: try the aquarium live wallpaper.",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void interstitialShowsOnFirstSettingsThenWhenTheTimerHasRun() {
		Robolectric.buildActivity(Mainmenu_Page.class).setup();
		assertTrue(Mainmenu_Page.interstitialAd.isLoaded());
		open();
		// The count rises to 1 on the first open, which means the ad was shown and then closed.
		// The following assertion shows that the ad is loaded again afterwards.
		assertEquals(1, Mainmenu_Page.adShowCount);
		assertTrue(Mainmenu_Page.interstitialAd.isLoaded());
		open();
		// The count is already 1 and the timer has not finished, so the second open shows nothing.
		assertEquals(1, Mainmenu_Page.adShowCount);
		// 61 seconds of looper time lets the 60000 ms adTimer that the menu started run out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		open();
		assertEquals(2, Mainmenu_Page.adShowCount);
	}

	@Test
	public void showRuleNeedsTimerRunningAtCountZeroOrFinishedAfter() {
		Robolectric.buildActivity(Mainmenu_Page.class).setup();
		boolean[] finished = { false, false, true, true };
		int[] counts = { 0, 1, 0, 1 };
		// The ad shows only with the timer running and a count of 0, or with the timer finished
		// and a count of 1. For example, the third row (finished, count 0) shows nothing.
		boolean[] shows = { true, false, false, true };
		for (int i = 0; i < 4; i++) {
			// Runs the work left queued by the previous round before the next setup.
			shadowOf(Looper.getMainLooper()).idle();
			Mainmenu_Page.timerFinished = finished[i];
			Mainmenu_Page.adShowCount = counts[i];
			// Only create() is called, so the show rule is applied during onCreate.
			Robolectric.buildActivity(RainSettings.class).create();
			assertEquals(counts[i] + (shows[i] ? 1 : 0), Mainmenu_Page.adShowCount);
		}
	}

	@Test
	public void failedLoadLoadsAgain() {
		Mainmenu_Page page = Robolectric.buildActivity(Mainmenu_Page.class).setup().get();
		InterstitialAd ad = new InterstitialAd(page);
		AdEventListener listener = new AdEventListener(page);
		ad.setAdListener(listener);
		// The listener works on the static Mainmenu_Page.interstitialAd, so the fresh ad is put
		// there before the failure is reported.
		Mainmenu_Page.interstitialAd = ad;
		listener.onAdFailedToLoad(3);
		assertTrue(ad.isLoaded());
	}
}
