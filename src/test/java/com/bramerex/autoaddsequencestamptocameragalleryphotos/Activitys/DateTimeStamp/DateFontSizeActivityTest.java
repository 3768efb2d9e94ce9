/*
 * Opens DateFontSizeActivity with a stored size and both storage permissions held. It checks that
 * the slider starts at that size and resizes the preview text live. It also checks that confirm,
 * or a "yes" on leaving, writes the size back to "date_pos" in POSITION2. The preview shows today
 * in the saved date format, built with the shared helpers of DateTimeActivityTest, and the
 * DeviceWallpaper shadow supplies its background.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp;

import static com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp.DateTimeActivityTest.ordinal;
import static com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp.DateTimeActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DeviceWallpaper;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the DeviceWallpaper shadow installed, the preview background is the shadow's WALLPAPER
 * object, which the first test compares by identity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceWallpaper.class)
public class DateFontSizeActivityTest {

    /** Opens the screen as the app does, with both storage permissions held. */
    private DateFontSizeActivity open(int savedSize) {
        // Written before the build so the activity finds it when it first reads its settings, as
        // the starting slider position shows.
        prefs("POSITION2").edit().putInt("date_pos", savedSize).commit();
        // Both storage permissions are granted up front, the same state in which DateTimeActivity
        // opens this screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(DateFontSizeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DateFontSizeActivity.class)).setup().get();
    }

    /**
     * getTextSize reports pixels, so the expected size in sp is converted with the same display
     * metrics before comparing.
     */
    private static float sp(DateFontSizeActivity a, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, a.getResources().getDisplayMetrics());
    }

    @Test
    public void theSliderResizesThePreviewAndConfirmSavesTheSize() {
        prefs("POSITION2_FONT_STYLE").edit().putInt("pos_date", 17).commit(); // d18 "ddth MMMM yyyy"
        DateFontSizeActivity a = open(30);
        assertSame(DeviceWallpaper.WALLPAPER, a.findViewById(R.id.iv_background_font).getBackground());
        TextView preview = a.findViewById(R.id.date_text_font);
        SeekBar slider = a.findViewById(R.id.seekbar_font_size);
        // Format 17 puts an ordinal day first, so the expected text is built by ordinal with an
        // empty prefix.
        assertEquals(ordinal("", " MMMM yyyy"), preview.getText().toString());
        assertEquals(30, slider.getProgress());
        // The slider position is used directly as the text size in sp: 30 on the slider gives 30
        // sp.
        assertEquals(sp(a, 30), preview.getTextSize(), 0.01f);

        // Moving the slider resizes the preview at once, before any confirm.
        slider.setProgress(40);
        assertEquals(sp(a, 40), preview.getTextSize(), 0.01f);
        a.findViewById(R.id.ic_chack).performClick();
        assertEquals(40, prefs("POSITION2").getInt("date_pos", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void confirmWithoutMovingTheSliderSavesTheSizeShown() {
        // Confirm must save the size on screen, 30, even though the slider never fired a change.
        DateFontSizeActivity a = open(30);
        a.findViewById(R.id.ic_chack).performClick();
        assertEquals(30, prefs("POSITION2").getInt("date_pos", 0));
    }

    @Test
    public void leavingAfterTheSliderMovedAsksAndNeverSavesZero() {
        DateFontSizeActivity a = open(30);
        ((SeekBar) a.findViewById(R.id.seekbar_font_size)).setProgress(0);
        // The slider move counts as a change, so leaving raises the save dialog.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 0 is not kept: the size saved after the slider was set to 0 is 1.
        assertEquals(1, prefs("POSITION2").getInt("date_pos", 0));
        assertTrue(a.isFinishing());
    }
}
