package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import best.live_wallpapers.aquarium_3d_live_wallpaper_2014.exitpage.ExitPageItem;

/**
 * The launcher screen: set wallpaper, settings and more apps, and the promo panel filled by
 * ExitPageLoadTask. It loads the interstitial that RainSettings shows and starts adTimer.
 */
public class Mainmenu_Page extends Activity {
	static InterstitialAd interstitialAd;

	// Raised by AdEventListener each time the interstitial is closed.
	static int adShowCount = 0;

	static IntroCountdown adTimer;

	static boolean timerFinished = false;

	static boolean skipRemoteImages = false;

	// The app's files folder, kept for readExitJson, which takes no Context.
	static File filesDir;

	AdRequest adRequest;

	ArrayList exitItems = new ArrayList();

	ExitPageItem exitItem;

	View exitPanel;

	TextView exitLabel;

	ImageView exitImage;

	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page);
		filesDir = getFilesDir();

		findViewById(R.id.set_wallpaper).setOnClickListener(new WallpaperChooserListener(this));
		findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));
		findViewById(R.id.more_apps).setOnClickListener(new MarketClickListener(this));

		exitPanel = findViewById(R.id.exit_panel);
		exitLabel = (TextView) findViewById(R.id.exit_label);
		exitImage = (ImageView) findViewById(R.id.exit_image);
		loadingView = findViewById(R.id.loading);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdListener(new AdEventListener(this));
		adRequest = new AdRequest.Builder().addTestDevice("6BD50E24DC351DDA05CBBBB3F74519C6").build();
		interstitialAd.loadAd(adRequest);

		adTimer = new IntroCountdown(this, 60000, 1000);
		adTimer.start();

		new ExitPageLoadTask(this, this).execute(new Void[0]);
	}

	/**
	 * Returns the text of exit.json in the app's files folder, or "" when there is none.
	 */
	static String readExitJson() {
		File file = new File(filesDir, "exit.json");
		if (!file.exists())
			return "";
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			byte[] data = new byte[(int) file.length()];
			in.readFully(data);
			in.close();
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Fills page.exitItems with an item per entry of {"items":[{"link", "imagePath", "imageUrl"}]}.
	 * Malformed JSON leaves the list empty.
	 */
	static void parseExitItems(Mainmenu_Page page, String json) {
		page.exitItems.clear();
		try {
			JSONArray items = new JSONObject(json).getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject entry = items.getJSONObject(i);
				ExitPageItem item = new ExitPageItem();
				item.link = entry.optString("link", null);
				item.imagePath = entry.optString("imagePath", "");
				item.imageUrl = entry.optString("imageUrl", "");
				page.exitItems.add(item);
			}
		} catch (JSONException e) {
			page.exitItems.clear();
		}
	}
}
