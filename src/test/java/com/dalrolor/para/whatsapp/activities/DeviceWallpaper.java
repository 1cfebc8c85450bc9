/*
 * Robolectric shadow of WallpaperManager that records the last bitmap set in a static field
 * instead of changing any wallpaper.
 */
package com.dalrolor.para.whatsapp.activities;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper, in place of Robolectric's own shadow, which on SDK 35 fails to load
 * (it names android.app.wallpaper.WallpaperDescription, a class SDK 35 lacks).
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {

    /**
     * Static so a test can read it after the activity that set it has finished; nothing resets it
     * between tests.
     */
    static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
        wallpaper = bitmap;
        return 1;
    }
}
