package best.live_wallpapers.aquarium_3d_live_wallpaper_2014.exitpage;

/**
 * One promo entry of exit.json: the link a tap opens, and the image shown for it (a local file
 * path, or else a URL).
 */
public class ExitPageItem {
	public String link;

	public String imagePath;

	public String imageUrl;
}
