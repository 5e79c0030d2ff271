package android.app.wallpaper;

/**
 * An Android 16 class that Robolectric 4.18.1's wallpaper shadow names in its fields and methods.
 * The SDK 35 framework lacks it, so without this empty class WallpaperManager cannot load in tests.
 */
public final class WallpaperDescription {
}
