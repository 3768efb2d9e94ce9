/*
 * Tests FontSizeActivity opened for the sequence stamp, where a seek bar sets the preview's text
 * size in sp and the value is stored as "pos" in the POSITION2 preferences. The DeviceWallpaper
 * shadow supplies one known drawable, so the test can check that the preview's background is the
 * device wallpaper. One test moves the slider, leaves with back and accepts the save prompt. The
 * other presses the check icon without moving the slider and expects the stored size to be kept.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceWallpaper.class)
public class FontSizeActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private FontSizeActivity open() {
        // Started as the hub starts it, with both storage permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, FontSizeActivity.class).putExtra("font_size", "sequence_stamp");
        FontSizeActivity a = Robolectric.buildActivity(FontSizeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * The preferences file in which the chosen size is saved under "pos".
     */
    private SharedPreferences sizes() {
        return app.getSharedPreferences("POSITION2", Context.MODE_PRIVATE);
    }

    private float sp(FontSizeActivity a, int size) {
        // getTextSize returns pixels, so expected sizes are converted from sp with the activity's
        // own display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, a.getResources().getDisplayMetrics());
    }

    @Test
    public void theSliderPreviewsAndLeavingWithTheChangeAsksThenYesSaves() {
        FontSizeActivity a = open();
        // assertSame checks that the background is the shadow's very drawable instance, not merely
        // an equal one.
        assertSame(DeviceWallpaper.WALLPAPER, a.findViewById(R.id.iv_background_font).getBackground());
        TextView preview = a.findViewById(R.id.text_font);
        // With nothing stored, the preview shows "1" at 25 sp.
        assertEquals("1", preview.getText().toString());
        assertEquals(sp(a, 25), preview.getTextSize(), 0.01f);

        ((SeekBar) a.findViewById(R.id.seekbar_font_size)).setProgress(40);
        // The preview follows the slider at once: progress 40 gives 40 sp.
        assertEquals(sp(a, 40), preview.getTextSize(), 0.01f);

        // Back with an unsaved change opens a confirm dialog; its positive button saves 40 and
        // finishes.
        a.findViewById(R.id.ic_back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work posted by the button before the saved value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(40, sizes().getInt("pos", 0));
    }

    @Test
    public void confirmingWithoutMovingTheSliderSavesTheSizeShown() {
        // A preset of 33 shows up as the slider's progress, and the check icon saves it unchanged.
        sizes().edit().putInt("pos", 33).commit();
        FontSizeActivity a = open();
        assertEquals(33, ((SeekBar) a.findViewById(R.id.seekbar_font_size)).getProgress());

        a.findViewById(R.id.ic_chack).performClick();
        assertTrue(a.isFinishing());
        assertEquals(33, sizes().getInt("pos", 0));
    }
}
