/*
 * Robolectric tests for the stamp placement screen, which edits the sequence and date stamp
 * positions in StoreVal. Arrows step the stamp through named positions, sliders set margins on the
 * stamp's view, and confirm saves the chosen position, progress values and label. Whether that
 * confirm saves or sends the user to the premium screen depends on the fullpro flag. The wallpaper
 * behind the preview comes from the DeviceWallpaper shadow, and dialog clicks need the main looper
 * idled before they take effect. The Val extra picks editing mode or a read-only preview of the
 * saved stamps.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
public class StampPositionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, MODE_PRIVATE);
    }

    private void paid() {
        // These tests treat fullpro=false as a paid user, whose confirm is saved.
        prefs("SequenceStampPref").edit().putBoolean("fullpro", false).commit();
    }

    /**
     * As SequenceStampActivity ("sequence_stamp") and DateTimeActivity ("DateTimeStamp") start it,
     * with both storage permissions held.
     */
    private StampPositionActivity start(String tab) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The sequence_stamp extra names the tab to open: sequence_stamp or DateTimeStamp.
        Intent intent = new Intent(app, StampPositionActivity.class).putExtra("Val", true).putExtra("sequence_stamp", tab);
        return Robolectric.buildActivity(StampPositionActivity.class, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ViewGroup.MarginLayoutParams margins(Activity a, int id) {
        return (ViewGroup.MarginLayoutParams) a.findViewById(id).getLayoutParams();
    }

    /** Presses a button of the dialog shown last; its click arrives through the main looper. */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrowsAndSlidersPlaceTheSequenceStampAndConfirmSavesIt() {
        paid();
        StampPositionActivity a = start("sequence_stamp");
        // The same object is compared, proving the preview background is the shadow's wallpaper.
        assertSame(DeviceWallpaper.WALLPAPER, a.findViewById(R.id.iv_background_pos).getBackground());
        assertEquals(View.VISIBLE, shown(a, R.id.lin_stamp_position_main));
        // The sequence stamp starts in the horizontal_0 slot.
        assertEquals(View.VISIBLE, shown(a, R.id.textview_stamp_horizontal_0));

        click(a, R.id.iv_left_direction);
        assertEquals("Top - Left Vertical", text(a, R.id.textview_stamp_position));
        // From Top - Left Vertical, three steps right reach Top - Right Vertical.
        for (int i = 0; i < 3; i++) click(a, R.id.iv_right_direction);
        assertEquals("Top - Right Vertical", text(a, R.id.textview_stamp_position));
        assertEquals(View.VISIBLE, shown(a, R.id.textview_stamp_vertical_0));
        assertEquals(View.GONE, shown(a, R.id.textview_stamp_horizontal_0));
        // Switching to a vertical slot hides the horizontal view and shows the stamp number in the
        // vertical one.
        assertEquals("1", text(a, R.id.textview_stamp_vertical_0));

        ((SeekBar) a.findViewById(R.id.seekbar_horizontal_position)).setProgress(30);
        ((SeekBar) a.findViewById(R.id.seekbar_vetical_position)).setProgress(12);
        // The horizontal slider sets the right margin and the vertical slider the top margin, each
        // in the units the slider reports.
        assertEquals(30, margins(a, R.id.v1).rightMargin);
        assertEquals(12, margins(a, R.id.v1).topMargin);

        click(a, R.id.ic_chack);
        SharedPreferences stored = prefs("StoreVal");
        // The position index, both slider values and the label are all written together.
        assertEquals(2, stored.getInt("pos_check", -1));
        assertEquals(30, stored.getInt("H_progress", -1));
        assertEquals(12, stored.getInt("V_progress", -1));
        assertEquals("Top - Right Vertical", stored.getString("text_position", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theDateTabPlacesTheDateStamp() {
        paid();
        // The date stamp is turned on first, so the date tab opens its own panel without asking.
        prefs("date_toggle").edit().putBoolean("status", true).commit();
        StampPositionActivity a = start("DateTimeStamp");
        assertEquals(View.VISIBLE, shown(a, R.id.lin_stamp_position_main_date));
        assertEquals(View.GONE, shown(a, R.id.lin_stamp_position_main));
        // The date stamp starts in the date horizontal_2 slot.
        assertEquals(View.VISIBLE, shown(a, R.id.date_textview_stamp_horizontal_2));

        click(a, R.id.iv_left_direction_date);
        assertEquals(View.VISIBLE, shown(a, R.id.date_textview_stamp_vertical_1));
        assertEquals("Bottom - Right Vertical", text(a, R.id.textview_stamp_position_date));
        // The text itself is not pinned, only that the stamp is drawn in the new slot.
        assertFalse(text(a, R.id.date_textview_stamp_vertical_1).isEmpty());
        ((SeekBar) a.findViewById(R.id.seekbar_vetical_position_date)).setProgress(20);
        // On the date panel the vertical slider sets the bottom margin of date_v2.
        assertEquals(20, margins(a, R.id.date_v2).bottomMargin);

        click(a, R.id.ic_chack);
        SharedPreferences stored = prefs("StoreVal");
        assertEquals(3, stored.getInt("date_pos_check", -1));
        assertEquals(20, stored.getInt("date_V_progress", -1));
        assertEquals("Bottom - Right Vertical", stored.getString("date_text_position", null));
        // Confirm on the date tab also writes the untouched sequence position, here 0.
        assertEquals(0, stored.getInt("pos_check", -1));
    }

    @Test
    public void theDateTabAsksToSwitchTheDateStampOn() {
        StampPositionActivity a = start("sequence_stamp");
        // With the date stamp off, its view stays hidden even on the sequence tab.
        assertEquals(View.GONE, shown(a, R.id.date_textview_stamp_horizontal_2));

        click(a, R.id.rel_dateStamp);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Declining leaves the date stamp off and the sequence panel in view.
        assertFalse(prefs("date_toggle").getBoolean("status", false));
        assertEquals(View.VISIBLE, shown(a, R.id.lin_stamp_position_main));

        click(a, R.id.rel_dateStamp);
        press(DialogInterface.BUTTON_POSITIVE);
        // Accepting turns the date stamp on and shows its panel and its stamp view.
        assertTrue(prefs("date_toggle").getBoolean("status", false));
        assertEquals(View.VISIBLE, shown(a, R.id.lin_stamp_position_main_date));
        assertEquals(View.VISIBLE, shown(a, R.id.date_textview_stamp_horizontal_2));
    }

    @Test
    public void aFreeUserSavesNothingAndLeavingWithChangesAsks() {
        StampPositionActivity a = start("sequence_stamp");
        click(a, R.id.iv_right_direction);
        click(a, R.id.ic_chack);
        assertEquals(PremiumScreenActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A free user's confirm only opens the premium screen; the activity stays open.
        assertFalse(a.isFinishing());

        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The positive button leads to the premium screen too, not to a save.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PremiumScreenActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // StoreVal has no keys at all, so no field was written on either path.
        assertTrue(prefs("StoreVal").getAll().isEmpty());
        assertFalse(a.isFinishing());

        // The second back closes the screen without another dialog.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void previewModeOnlyShowsTheStamps() {
        prefs("Save3").edit().putInt("seqNumI", 5).putString("prifix", "A-").commit();
        // Saved index 4 puts the sequence stamp in the horizontal_2 slot.
        prefs("StoreVal").edit().putInt("pos_check", 4).commit();
        Intent intent = new Intent(app, StampPositionActivity.class).putExtra("Val", false);
        StampPositionActivity a = Robolectric.buildActivity(StampPositionActivity.class, intent).setup().get();

        // Preview mode hides the tabs, both edit panels and the confirm button.
        assertEquals(View.GONE, shown(a, R.id.tab_view));
        assertEquals(View.GONE, shown(a, R.id.lin_stamp_position_main));
        assertEquals(View.GONE, shown(a, R.id.lin_stamp_position_main_date));
        assertEquals(View.GONE, shown(a, R.id.ic_chack));
        assertEquals(View.VISIBLE, shown(a, R.id.textview_stamp_horizontal_2));
        // seqNumI 5 with no direction stored shows 5 + 1 = 6 after the prefix, and no suffix.
        assertEquals("A-6", text(a, R.id.textview_stamp_horizontal_2));
        // Opening in preview records 1 under pVal in PreviewVal.
        assertEquals(1, prefs("PreviewVal").getInt("pVal", 0));
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Back in preview just finishes, with no dialog and no premium screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
