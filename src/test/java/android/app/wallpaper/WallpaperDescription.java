package android.app.wallpaper;

/**
 * Test-only: an Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names in its
 * method signatures. The SDK 35 framework lacks it, so WallpaperManager would not load under the
 * tests without this empty class.
 */
public final class WallpaperDescription {
}
