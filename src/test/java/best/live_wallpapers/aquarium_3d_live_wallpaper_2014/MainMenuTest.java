/*
 * Drives Mainmenu_Page under Robolectric. It covers the intents of the three buttons and the promo
 * panel that ExitPageLoadTask fills from exit.json in the files folder. It also calls the task's
 * loadData and showResult on their own, clicks the home-screen widget, and checks the rows of
 * RadioListAdapter. Files written by these tests land in the folder that readExitJson reads
 * through the static filesDir, and onCreate sets filesDir. So a menu must be opened before
 * loadData can find anything.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import best.live_wallpapers.aquarium_3d_live_wallpaper_2014.exitpage.ExitPageItem;

/** The main menu, its promo panel, the widget and RadioListAdapter. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * This is the same folder that Mainmenu_Page.filesDir points to, so an exit.json written here
	 * is the one readExitJson finds.
	 */
	final File files = RuntimeEnvironment.getApplication().getFilesDir();

	@After
	public void resetSkip() {
		// skipRemoteImages is static and outlives a single test, so it is reset to keep one test's
		// setting out of the next.
		Mainmenu_Page.skipRemoteImages = false;
	}

	static File write(File file, String text) throws Exception {
		try (FileWriter out = new FileWriter(file)) {
			out.write(text);
		}
		return file;
	}

	static Mainmenu_Page openMenu() {
		return Robolectric.buildActivity(Mainmenu_Page.class).setup().get();
	}

	/** Lets the promo task's background thread and its onPostExecute run. */
	static void settle(Mainmenu_Page page, int rounds) throws Exception {
		// The loop stops early once the panel is visible. Each round sleeps 10 ms of real time for
		// the background thread, then runs whatever onPostExecute posted. With 500 rounds the task
		// gets up to about 5 seconds; when no promo exists, the panel never shows and every round
		// runs.
		for (int i = 0; i < rounds && page.exitPanel.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Builds two items, and only the first has an imagePath. The second has no imageUrl key, which
	 * parseExitItems turns into "" through optString.
	 */
	String promo(String imagePath) {
		return "{\"items\":[{\"link\":\"https://example.org/first\",\"imagePath\":\"" + imagePath
				+ "\",\"imageUrl\":\"\"},{\"link\":\"https://example.org/second\",\"imagePath\":\"\"}]}";
	}

	@Test
	public void buttonsOpenThePreviewTheSettingsAndTheMarket() {
		Mainmenu_Page page = openMenu();
		page.findViewById(R.id.set_wallpaper).performClick();
		Intent preview = shadowOf(page).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(page, Rainservice.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		page.findViewById(R.id.settings).performClick();
		assertEquals(new ComponentName(page, RainSettings.class), shadowOf(page).getNextStartedActivity().getComponent());
		page.findViewById(R.id.more_apps).performClick();
		Intent market = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
	}

	@Test
	public void promoPanelShowsTheFirstItemAndATapOpensItsLink() throws Exception {
		// The file's content is not a real picture; the test only needs the file to exist.
		File image = write(new File(files, "promo.png"), "image");
		write(new File(files, "exit.json"), promo(image.getPath()));
		Mainmenu_Page page = openMenu();
		settle(page, 500);
		assertEquals(View.VISIBLE, page.exitImage.getVisibility());
		assertEquals(View.GONE, page.loadingView.getVisibility());
		// A tap must open the first item's link, which arrives as the data of the started intent.
		page.exitImage.performClick();
		assertEquals(Uri.parse("https://example.org/first"), shadowOf(page).getNextStartedActivity().getData());
	}

	@Test
	public void withoutPromoTheLoadingViewStays() throws Exception {
		Mainmenu_Page page = openMenu();
		// Only 20 rounds are used, because with no exit.json nothing would ever show the panel, so
		// a longer wait adds nothing.
		settle(page, 20);
		assertEquals(View.VISIBLE, page.loadingView.getVisibility());
		assertEquals(View.GONE, page.exitPanel.getVisibility());
	}

	@Test
	public void loadDataIsNullyForNoJsonNoItemsBadJsonOrAMissingImage() throws Exception {
		Mainmenu_Page page = openMenu();
		ExitPageLoadTask task = new ExitPageLoadTask(page, page);
		File json = new File(files, "exit.json");
		// With no exit.json yet, readExitJson returns "", and loadData reports that as "nully".
		assertEquals("nully", task.loadData());
		write(json, "");
		assertEquals("nully", task.loadData());
		write(json, "{\"items\":[]}");
		assertEquals("nully", task.loadData());
		// This JSON is truncated, so parseExitItems catches the JSONException and leaves the list
		// empty.
		write(json, "{\"items\":[");
		assertEquals("nully", task.loadData());
		File image = new File(files, "promo.png");
		write(json, promo(image.getPath()));
		// The JSON names promo.png, but that file does not exist yet, so the result is still
		// "nully".
		assertEquals("nully", task.loadData());
		write(image, "image");
		// Once the image exists, loadData succeeds and stores the first item on page.exitItem,
		// which is what showResult later reads.
		assertEquals("hi", task.loadData());
		assertEquals("https://example.org/first", page.exitItem.link);
	}

	@Test
	public void skipRemoteImagesKeepsThePlaceholderForHttpImages() throws Exception {
		Mainmenu_Page page = openMenu();
		page.exitItem = new ExitPageItem();
		// The image file exists locally, but its name holds "http".
		page.exitItem.imagePath = write(new File(files, "http_promo.png"), "image").getPath();
		ExitPageLoadTask task = new ExitPageLoadTask(page, page);
		Mainmenu_Page.skipRemoteImages = true;
		task.showResult("hi");
		// With the flag set, the image view keeps the vfvf drawable instead of the file.
		assertEquals(R.drawable.vfvf, shadowOf(page.exitImage.getDrawable()).getCreatedFromResId());
		Mainmenu_Page.skipRemoteImages = false;
		task.showResult("hi");
		// A null drawable is mapped to 0, so the check does not ask the shadow about a null
		// drawable.
		assertNotEquals(R.drawable.vfvf, page.exitImage.getDrawable() == null ? 0
				: shadowOf(page.exitImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void widgetImageOpensTheMainMenu() {
		Context context = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Two widgets are created and the second one is clicked, which checks that onUpdate wires
		// every id it is given, not only the first.
		int[] ids = shadowOf(manager).createWidgets(WatchWidget.class, R.layout.widget, 2);
		new WatchWidget().onUpdate(context, manager, ids);
		shadowOf(manager).getViewFor(ids[1]).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(new ComponentName(context, Mainmenu_Page.class), started.getComponent());
	}

	@Test
	public void radioRowsShowImageAndTextAndTickOnlyTheCheckedOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[] images = { R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3 };
		String[] texts = { "one", "two", "three" };
		// The last argument, 1, is the position that should show as checked.
		RadioListAdapter adapter = new RadioListAdapter(activity, R.layout.radiobtn_list_item, texts, images, 1);
		ListView parent = new ListView(activity);
		for (int i = 0; i < 3; i++) {
			View row = adapter.getView(i, null, parent);
			ImageView image = row.findViewById(R.id.image);
			assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
			CheckedTextView check = row.findViewById(R.id.check);
			assertEquals(texts[i], check.getText().toString());
			assertEquals(i == 1, check.isChecked());
		}
	}
}
