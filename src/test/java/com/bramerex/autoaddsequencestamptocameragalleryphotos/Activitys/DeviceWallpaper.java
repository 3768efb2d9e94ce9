package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A host fix, not part of the app: Robolectric 4.18.1's own WallpaperManager shadow names
 * android.app.wallpaper.WallpaperDescription, a class of a later SDK, and fails at SDK 35. This
 * shadow takes its place and answers getDrawable() as a device with a wallpaper does.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {

    public static final Drawable WALLPAPER = new ColorDrawable(Color.rgb(40, 110, 70));

    @Implementation
    protected Drawable getDrawable() {
        return WALLPAPER;
    }
}
