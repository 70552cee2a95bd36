// Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the SDK 35
// jar lacks; without it WallpaperManager can't load under the tests. Test-only, empty.
package android.app.wallpaper;

/**
 * Nothing in it runs; the class only has to exist for loading to succeed.
 */
public final class WallpaperDescription {
}
