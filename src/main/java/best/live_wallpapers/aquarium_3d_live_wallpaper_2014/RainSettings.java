/*
 * Settings screen for the wallpaper, built from a preference XML plus a list layout holding a
 * banner ad. onCreate may show the main page's interstitial, loads the banner and wires the share
 * row. It then registers for preference changes and fills six list summaries from stored values.
 * onSharedPreferenceChanged refreshes the summary whose key changed, and onDestroy unregisters.
 * The updaters dereference the ListPreference fields, so those fields must be looked up before any
 * summary is refreshed.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RainSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
	/**
	 * Share row; its text and image are assigned in onCreate, and its clicks reach
	 * onPreferenceClick.
	 */
	Pictext_Preference sharingPreference;

	AdRequest adRequest;

	/**
	 * The six list preferences are looked up by key in onCreate and reused for every summary
	 * refresh.
	 */
	private ListPreference paperBackgroundPref;

	private ListPreference leafColorPref;

	private ListPreference fallingLeafNumPref;

	private ListPreference fishCountPref;

	private ListPreference movingUpFishesPref;

	private ListPreference movingDownFishesPref;

	/**
	 * Sends plain text through a chooser titled with this activity's title. The subject comes from
	 * share_title, and the body is the prefix and content strings joined with no separator.
	 */
	private void shareApp() {
		String ShareSub;
		String ShareBegin;
		String ShareText;
		ShareSub = getString(R.string.share_title);
		ShareBegin = getString(R.string.share_text_prefix);
		ShareText = getString(R.string.share_text_content);
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ShareSub);
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, ShareBegin	+ ShareText);
		startActivity(Intent.createChooser(shareIntent, getTitle()));
	}

	/**
	 * Maps stored indices "0" to "5" to the matching background label, so "3" gives paper_bg_4.
	 * Any other value leaves the label empty, and the summary is just the prefix and ": ".
	 */
	private void updatePaperBackgroundSummary(String text) {
		String bgName = "";
		if (text.equals("0")) {
			bgName = getString(R.string.paper_bg_1);
		} else if (text.equals("1")) {

			bgName = getString(R.string.paper_bg_2);
		} else if (text.equals("2")) {
			bgName = getString(R.string.paper_bg_3);
		} else if (text.equals("3")) {
			bgName = getString(R.string.paper_bg_4);
		} else if (text.equals("4")) {
			bgName = getString(R.string.paper_bg_5);
		} else if (text.equals("5")) {

			bgName = getString(R.string.paper_bg_6);
		}
		paperBackgroundPref.setSummary(getString(R.string.paper_bg_summary_prefix) + ": " + bgName);

	}

	/**
	 * Same pattern for "0" to "6", but this summary joins prefix and label with ":" and no space.
	 */
	private void updateLeafColorSummary(String text) {
		String leafFlagName = "";
		if (text.equals("0")) {
			leafFlagName = getString(R.string.leaf_colorflag_1);
		} else if (text.equals("1")) {
			leafFlagName = getString(R.string.leaf_colorflag_2);
		} else if (text.equals("2")) {
			leafFlagName = getString(R.string.leaf_colorflag_3);
		} else if (text.equals("3")) {
			leafFlagName = getString(R.string.leaf_colorflag_4);
		} else if (text.equals("4")) {
			leafFlagName = getString(R.string.leaf_colorflag_5);
		} else if (text.equals("5")) {
			leafFlagName = getString(R.string.leaf_colorflag_6);
		} else if (text.equals("6")) {
			leafFlagName = getString(R.string.leaf_colorflag_7);
		}
		leafColorPref.setSummary(getString(R.string.leaf_flag_summary_prefix) + ":"

		+ leafFlagName);

	}

	/**
	 * Only "15", "10" and "8" have labels, for many, normal and few leaves; any other count shows
	 * an empty label.
	 */
	private void updateFallingLeafNumSummary(String text) {
		String numofleafsName = "";
		if (text.equals("15")) {
			numofleafsName = getString(R.string.numberoffallingleafs_many);
		} else if (text.equals("10")) {
			numofleafsName = getString(R.string.numberoffallingleafs_normal);
		} else if (text.equals("8")) {
			numofleafsName = getString(R.string.numberoffallingleafs_few);
		}
		fallingLeafNumPref.setSummary(getString(R.string.numoffalling_leaf_summary_prefix) + ": "
				+ numofleafsName);

	}

	/**
	 * Stored fish counts "3", "2" and "1" map to many, normal and few.
	 */
	private void updateFishCountSummary(String text) {
		String fishCountName = "";
		if (text.equals("3")) {
			fishCountName = getString(R.string.fallingdrop_number_many);
		} else if (text.equals("2")) {
			fishCountName = getString(R.string.fallingdrop_number_normal);
		} else if (text.equals("1")) {
			fishCountName = getString(R.string.fallingdrop_number_few);
		}
		fishCountPref.setSummary(getString(R.string.fallingdrop_number_summary_prefix) + ": "
				+ fishCountName);

	}

	/**
	 * Style indices "0" to "4" map to the five moving-up labels; others give an empty label.
	 */
	private void updateMovingUpSummary(String text) {
		String movingUpStyleName = "";
		if (text.equals("0")) {
			movingUpStyleName = getString(R.string.moving_fishesup_style1);
		} else if (text.equals("1")) {
			movingUpStyleName = getString(R.string.moving_fishesup_style2);
		} else if (text.equals("2")) {
			movingUpStyleName = getString(R.string.moving_fishesup_style3);
		} else if (text.equals("3")) {
			movingUpStyleName = getString(R.string.moving_fishesup_style4);
		} else if (text.equals("4")) {
			movingUpStyleName = getString(R.string.moving_fishesup_style5);
		}
		movingUpFishesPref.setSummary(getString(R.string.moving_fishesup_default_prefix) + ": "
				+ movingUpStyleName);

	}

	/**
	 * Same five-way mapping for the moving-down styles.
	 */
	private void updateMovingDownSummary(String text) {
		String movingDownStyleName = "";
		if (text.equals("0")) {
			movingDownStyleName = getString(R.string.moving_fishesdown_style1);
		} else if (text.equals("1")) {
			movingDownStyleName = getString(R.string.moving_fishesdown_style2);
		} else if (text.equals("2")) {
			movingDownStyleName = getString(R.string.moving_fishesdown_style3);
		} else if (text.equals("3")) {
			movingDownStyleName = getString(R.string.moving_fishesdown_style4);
		} else if (text.equals("4")) {
			movingDownStyleName = getString(R.string.moving_fishesdown_style5);
		}
		movingDownFishesPref.setSummary(getString(R.string.moving_fishesdown_default_prefix) + ": "
				+ movingDownStyleName);

	}

	/**
	 * Adds nothing to the default back handling.
	 */
	public void onBackPressed() {

		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.wallpaper_setting);
		setContentView(R.layout.main_list_preferences);

		// Show the interstitial depending on the timer state and how often it was shown
		if ((!Mainmenu_Page.timerFinished && Mainmenu_Page.adShowCount == 0) || (Mainmenu_Page.timerFinished && Mainmenu_Page.adShowCount > 0)) {
			// timerFinished and adShowCount are static on Mainmenu_Page and are changed by
			// IntroCountdown and AdEventListener.onAdClosed. The null check covers opening this
			// screen while interstitialAd is unset.
			if (Mainmenu_Page.interstitialAd != null) {
				// With adShowCount 0 the ad shows only while timerFinished is false; once
				// adShowCount is above 0 it shows only after timerFinished turns true. An ad that
				// has not finished loading is never shown here.
				if (Mainmenu_Page.interstitialAd.isLoaded())
					Mainmenu_Page.interstitialAd.show();
			}
		}

		AdView adView = (AdView) this.findViewById(R.id.adView);
		// The banner request marks the emulator and one fixed device as test devices.
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("6B788A62E73D87AB42900596D5225777").build();
		
		adView.loadAd(adRequest);
		// The "sharing" key must name a Pictext_Preference in the XML for this cast to hold.
		sharingPreference = (Pictext_Preference) this.findPreference("sharing");
		sharingPreference.setOnPreferenceClickListener(this);
		sharingPreference.text = this.getResources().getString(R.string.paper_share_to);
		sharingPreference.imageRes = R.mipmap.aquarium3d;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Changes made on this screen come back through onSharedPreferenceChanged until onDestroy
		// unregisters.
		prefs.registerOnSharedPreferenceChangeListener(this);

		paperBackgroundPref = (ListPreference) findPreference("paper_background");
		// Each default given to getString is what the summary shows when the key was never stored.
		// For example, fish "1" shows the few label and falling leaves "10" the normal
		// one.
		updatePaperBackgroundSummary(prefs.getString("paper_background", "0"));


		movingUpFishesPref = (ListPreference) findPreference("moving_up_fishes");
		movingDownFishesPref = (ListPreference) findPreference("moving_down_fishes");
		updateMovingUpSummary(prefs.getString("moving_up_fishes", "0"));
		updateMovingDownSummary(prefs.getString("moving_down_fishes", "0"));

		fishCountPref = (ListPreference) findPreference("fallingdrop_number");
		updateFishCountSummary(prefs.getString("fallingdrop_number", "1"));
		fallingLeafNumPref = (ListPreference) findPreference("numof_falling_leafs");
		updateFallingLeafNumSummary(prefs.getString("numof_falling_leafs", "10"));

		leafColorPref = (ListPreference) findPreference("colorleaf_flag");
		updateLeafColorSummary(prefs.getString("colorleaf_flag", "0"));
		
	
	}

	@Override
	protected void onDestroy() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// This pairs with the registration in onCreate so the destroyed activity stops getting
		// change callbacks.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press gets no extra handling here; every key, back included, goes on to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onPreferenceClick(Preference pref) {
		if (pref == sharingPreference) {
			shareApp();

		}
		// Returning false lets the preference's default click handling still run.
		return false;
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	
		// Dispatches on key to the matching updater and reads the new value from the
		// ListPreference rather than from sharedPreferences; keys other than the six listed are
		// ignored.
		if (key.equals("paper_background")) {
			updatePaperBackgroundSummary(paperBackgroundPref.getValue());
		} 
		else	 if (key.equals("colorleaf_flag")) {
			updateLeafColorSummary(leafColorPref.getValue());
		} else if (key.equals("numof_falling_leafs")) {
			updateFallingLeafNumSummary(fallingLeafNumPref.getValue());
		} else if (key.equals("moving_up_fishes")) {
			updateMovingUpSummary(movingUpFishesPref.getValue());
		} else if (key.equals("moving_down_fishes")) {
			updateMovingDownSummary(movingDownFishesPref.getValue());
		}
		else if (key.equals("fallingdrop_number")) {
			updateFishCountSummary(fishCountPref.getValue());
		}
	}
}
