/*
 * Loads the first exit-page entry off the UI thread and then shows it on the main page. The
 * background step reads the exit JSON, parses it into the page's exitItems and stores the first
 * entry in page.exitItem. It returns "nully" unless that entry's image file exists on disk. The UI
 * step then reveals the exit panel, label and image, hides the loading view, and binds the image
 * and its click handler; on "nully" it starts a fresh task instead.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.File;

import org.json.JSONObject;

import best.live_wallpapers.aquarium_3d_live_wallpaper_2014.exitpage.ExitPageItem;

public class ExitPageLoadTask extends AsyncTask<Void, Void, String> {

	final Mainmenu_Page page;

	public ExitPageLoadTask(Mainmenu_Page page, Context context) {
		this.page = page;
		this.context = context;
	}

	Context context;

	JSONObject json = null;

	@Override
	protected String doInBackground(Void... params) {

		return loadData(params);
	}

	/**
	 * Returns "hi" as the success marker and "nully" for empty JSON, no parsed items, or a missing
	 * image file; only the item at index 0 is taken.
	 */
	protected String loadData(Void... params) {

		String result = "hi";

		String strJSON;

		strJSON = Mainmenu_Page.readExitJson();

		if (strJSON.length() > 0) {
			Mainmenu_Page.parseExitItems(page, strJSON);
			if (page.exitItems.size() < 1) {
				result = "nully";
			} else {
				page.exitItem = (ExitPageItem) page.exitItems.get(0);
				File file = new File(page.exitItem.imagePath);
				boolean exists = file.exists();
				if (exists == false) {
					result = "nully";

				}
			}

		} else {
			result = "nully";
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	protected void showResult(String result) {

		super.onPostExecute(result);

		if (!result.equals("nully")) {
			page.exitPanel.setVisibility(View.VISIBLE);
			page.exitLabel.setVisibility(View.VISIBLE);
			page.exitImage.setVisibility(View.VISIBLE);
			page.loadingView.setVisibility(View.GONE);

			File file = new File(page.exitItem.imagePath);
			boolean exists = file.exists();
			if (exists) {
				// The placeholder is set first so it stays whenever the chosen source is not
				// loaded.
				page.exitImage.setImageDrawable(ContextCompat.getDrawable(page,
						R.drawable.vfvf));

				String imageUrl = "";
				// imagePath is used unless it is null or empty, in which case imageUrl is used; a
				// source containing "http" keeps the placeholder while
				// Mainmenu_Page.skipRemoteImages is true.
				if (page.exitItem.imagePath == null
						|| page.exitItem.imagePath.length() == 0)
					imageUrl = page.exitItem.imageUrl;
				else
					imageUrl = page.exitItem.imagePath;

				if (imageUrl.contains("http") && Mainmenu_Page.skipRemoteImages) {
					page.exitImage.setImageDrawable(ContextCompat.getDrawable(page,
							R.drawable.vfvf));
				} else {
					Uri imageUri = Uri.parse(imageUrl);
					page.exitImage.setImageURI(imageUri);
				}

				page.exitImage.setOnClickListener(new ExitLinkClickListener(this));

			}
		} else {

			// No usable entry yet, so try loading again
			new ExitPageLoadTask(page, this.page).execute(new Void[0]);
		}
	}

}
