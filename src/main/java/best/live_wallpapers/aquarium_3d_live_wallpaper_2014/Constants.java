/*
 * Declares an empty final class with no fields or methods.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

public final class Constants {
}
