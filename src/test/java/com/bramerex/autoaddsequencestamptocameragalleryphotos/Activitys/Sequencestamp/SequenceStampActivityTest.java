/*
 * Robolectric tests for the sequence stamp settings hub. The first test writes values into several
 * preference files, opens the hub and checks that each summary row reflects them. The second taps
 * each row and reads the intent it started. Every opened() call pops the next recorded intent, so
 * a tap and its check must stay paired in order.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SequenceStampActivityTest {

    /**
     * Used to name activities in the parent package, which this test refers to only by class-name
     * string.
     */
    private static final String PKG = "com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.";
    private final Application app = RuntimeEnvironment.getApplication();

    private SequenceStampActivity open() {
        // Started as the Settings tab starts it: a plain intent.
        SequenceStampActivity a = Robolectric.buildActivity(SequenceStampActivity.class,
                new Intent(app, SequenceStampActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(SequenceStampActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEverySavedSetting() {
        // seqNumI 4 with Increase makes the next stamp 5, framed by the prefix and suffix.
        app.getSharedPreferences("Save3", Context.MODE_PRIVATE).edit().putInt("seqNumI", 4)
                .putString("prifix", "A-").putString("suffix", "-z").putString("incDecS", "Increase").commit();
        app.getSharedPreferences("POSITION2", Context.MODE_PRIVATE).edit().putInt("pos", 30).commit();
        app.getSharedPreferences("StoreVal", Context.MODE_PRIVATE).edit()
                .putString("text_position", "Bottom-Right Horizontal").commit();
        app.getSharedPreferences("select_color", Context.MODE_PRIVATE).edit()
                .putInt("selected_color1", 0xFF00796B).commit();
        app.getSharedPreferences("POSITION2_BORDER_STYLE", Context.MODE_PRIVATE).edit().putInt("pos_border", 2).commit();

        SequenceStampActivity a = open();
        // 4 + 1 = 5 with the prefix and suffix gives A-5-z. The font style row shows the same
        // sample.
        assertEquals("A-5-z", text(a, R.id.seq_format_hint));
        // The font size comes from pos in POSITION2.
        assertEquals("30", text(a, R.id.font_size_hint));
        assertEquals("A-5-z", text(a, R.id.font_style_hint));
        assertEquals("Bottom-Right Horizontal", text(a, R.id.stamp_pos_hint));
        // The colour row shows its ARGB value in hex and paints the text in that same colour.
        assertEquals("#FF00796B", text(a, R.id.stamp_color_hint));
        assertEquals(0xFF00796B, ((TextView) a.findViewById(R.id.stamp_color_hint)).getCurrentTextColor());
        TextView border = a.findViewById(R.id.border_hint);
        // Border style 2 is shown as the dashed background image with no text.
        assertEquals(R.mipmap.boder_dash, shadowOf(border.getBackground()).getCreatedFromResId());
        assertEquals("", border.getText().toString());
        // A free user sees the premium badges.
        assertEquals(View.VISIBLE, a.findViewById(R.id.proColor).getVisibility());
    }

    @Test
    public void eachRowOpensItsScreen() {
        // Storage permissions are granted up front so that the position and preview rows open
        // their screen directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SequenceStampActivity a = open();

        assertEquals(SequenceFormatActivity.class.getName(), opened(a, R.id.seqFormat).getComponent().getClassName());
        Intent size = opened(a, R.id.seqFontSize);
        assertEquals(FontSizeActivity.class.getName(), size.getComponent().getClassName());
        // The font size screen is told by its extra which stamp it is editing.
        assertEquals("sequence_stamp", size.getStringExtra("font_size"));
        assertEquals(FontStyleActivity.class.getName(), opened(a, R.id.seqFontStyle).getComponent().getClassName());
        assertEquals(StampBorderActivity.class.getName(), opened(a, R.id.stempBorder).getComponent().getClassName());

        Intent position = opened(a, R.id.seqStampPosition);
        assertEquals(PKG + "StampPositionActivity", position.getComponent().getClassName());
        // Val true opens the position screen for editing. The preview button below sends false.
        assertTrue(position.getBooleanExtra("Val", false));
        assertEquals("sequence_stamp", position.getStringExtra("sequence_stamp"));
        Intent color = opened(a, R.id.seqStampColor);
        assertEquals(PKG + "ColorPickActivity", color.getComponent().getClassName());
        assertEquals("sequence_stamp", color.getStringExtra("color_val"));
        Intent preview = opened(a, R.id.HomeFab);
        assertEquals(PKG + "StampPositionActivity", preview.getComponent().getClassName());
        // The default passed is true, so this passes only when the extra is actually false.
        assertFalse(preview.getBooleanExtra("Val", true));
    }

    private static Intent opened(SequenceStampActivity a, int row) {
        // The row is tapped, and then the intent it started is taken off the shadow's queue.
        a.findViewById(row).performClick();
        return shadowOf(a).getNextStartedActivity();
    }
}
