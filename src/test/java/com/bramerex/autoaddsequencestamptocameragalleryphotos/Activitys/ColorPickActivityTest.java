/*
 * Drives ColorPickActivity under Robolectric the way the two stamp screens launch it, then checks
 * what its confirm button writes to shared preferences. The "color_val" extra decides which file
 * gets the choice. "sequence_stamp" fills select_color, "dateTime_stamp" fills date_select_color,
 * and the other file stays empty. Tests tap palette swatches, the custom-code dialog and the
 * recent swatch, and move the transparency slider. They then compare the saved int, whose top byte
 * is the alpha taken from the slider. With "fullpro" stored as false, confirm saves and finishes.
 * With it unset, confirm opens PremiumScreenActivity, and leaving after a change asks first.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.ebizz.sequencestamper.colorselector.CustomColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickActivityTest {
    /**
     * Robolectric builds a fresh application for each test, so the preference files read through
     * it start empty in every test. The isEmpty checks depend on that.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, MODE_PRIVATE);
    }

    /**
     * Writes "fullpro" as false, the state in which confirm saves the choice and finishes. The
     * free-user test leaves it unset and gets the premium screen instead.
     */
    private void paid() {
        prefs("SequenceStampPref").edit().putBoolean("fullpro", false).commit();
    }

    /** As SequenceStampActivity ("sequence_stamp") and DateTimeActivity ("dateTime_stamp") start it. */
    private ColorPickActivity start(String stamp) {
        // Only the "color_val" extra is set, and its value picks the preference files written on
        // confirm, as the date-stamp test shows.
        Intent intent = new Intent(app, ColorPickActivity.class).putExtra("color_val", stamp);
        return Robolectric.buildActivity(ColorPickActivity.class, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static SeekBar slider(Activity a) {
        return a.findViewById(R.id.seekbar_trans);
    }

    /** Presses a button of the dialog shown last; its click arrives through the main looper. */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Without idling, the preferences and finishing state checked next would still be those
        // from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDeviceWithoutAMobileRadioOpensTheScreen() {
        // Removes the mobile network entry from the shadow ConnectivityManager. The screen must
        // still build and show its slider when that info is null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(View.VISIBLE, slider(start("sequence_stamp")).getVisibility());
    }

    @Test
    public void aPaletteColourWithItsTransparencyIsSaved() {
        paid();
        ColorPickActivity a = start("sequence_stamp");
        click(a, R.id.riv_color6);
        assertEquals(View.VISIBLE, a.findViewById(R.id.select_color6).getVisibility());
        // 50 percent becomes alpha 50 * 255 / 100 = 127.5, kept as 127, which is the 0x7F top byte
        // expected below.
        slider(a).setProgress(50);

        click(a, R.id.ic_chack);
        assertEquals(0x7F0D47A1, prefs("select_color").getInt("selected_color1", 0));
        // The raw slider position, not the alpha byte, is stored separately under "ColorStore".
        assertEquals(50, prefs("ColorStore").getInt("seelbarVal", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aCustomColourCodeFromTheDialogIsSavedForTheDateStamp() {
        paid();
        ColorPickActivity a = start("dateTime_stamp");
        click(a, R.id.riv_color20);
        // Opening the custom dialog is a fragment transaction, so the looper is idled before the
        // fragment can be found by its "dialog" tag.
        shadowOf(Looper.getMainLooper()).idle();
        CustomColorPickerDialog dialog = (CustomColorPickerDialog) a.getFragmentManager().findFragmentByTag("dialog");
        // Cancel must remove the fragment without choosing a colour, so the second open below
        // starts from a fresh dialog.
        dialog.getView().findViewById(R.id.poscolor_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getFragmentManager().findFragmentByTag("dialog"));

        click(a, R.id.riv_color20);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (CustomColorPickerDialog) a.getFragmentManager().findFragmentByTag("dialog");
        EditText code = dialog.getView().findViewById(R.id.edittext_colorcode);
        // Five hex digits are rejected: ok leaves an error on the field and keeps the dialog
        // showing.
        code.setText("#12345");
        dialog.getView().findViewById(R.id.poscolor_dialog_ok).performClick();
        assertNotNull(code.getError());
        assertTrue(dialog.getDialog().isShowing());
        // Six digits without a leading '#' are accepted and close the dialog. With the slider
        // untouched, the saved value carries a full 0xFF alpha.
        code.setText("00C853");
        dialog.getView().findViewById(R.id.poscolor_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getFragmentManager().findFragmentByTag("dialog"));

        click(a, R.id.ic_chack);
        assertEquals(0xFF00C853, prefs("date_select_color").getInt("date_selected_color1", 0));
        // Slot 20, the custom swatch just used, is stored as the current selection alongside the
        // colour.
        assertEquals(20, prefs("date_select_color").getInt("date_currentSelected", -1));
        // A date-stamp confirm leaves the sequence stamp's file untouched.
        assertTrue(prefs("select_color").getAll().isEmpty());
    }

    @Test
    public void theRecentColourCanBeChosenAgain() {
        paid();
        // Seeds a saved custom colour with slot 20 as current, as a previous confirm would leave
        // them.
        prefs("select_color").edit().putInt("selected_color1", 0xFF123456).putInt("currentSelected", 20).commit();
        ColorPickActivity a = start("sequence_stamp");
        // Picking another swatch first shows that the recent swatch, not a leftover selection,
        // supplies the colour saved below.
        click(a, R.id.riv_color1);
        click(a, R.id.riv_color21);
        click(a, R.id.ic_chack);
        assertEquals(0xFF123456, prefs("select_color").getInt("selected_color1", 0));
    }

    @Test
    public void aLowTransparencyPadsTheAlphaWithZero() {
        paid();
        ColorPickActivity a = start("sequence_stamp");
        slider(a).setProgress(0);
        // A progress of 0 is raised to 1, so the lowest alpha the slider can give is 1 * 255 / 100
        // = 2.
        assertEquals(1, slider(a).getProgress());
        slider(a).setProgress(4);
        click(a, R.id.riv_color1);
        click(a, R.id.ic_chack);
        // 4 % of 255 is 10, alpha "0a".
        assertEquals(0x0AB71C1C, prefs("select_color").getInt("selected_color1", 0));
    }

    @Test
    public void aFreeUserSavesNothingAndLeavingWithChangesAsks() {
        // No "fullpro" value is written here, which is the free-user case.
        ColorPickActivity a = start("sequence_stamp");
        click(a, R.id.riv_color3);
        click(a, R.id.ic_chack);
        assertEquals(PremiumScreenActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The activity stays open behind the premium screen, and nothing is saved yet.
        assertFalse(a.isFinishing());

        // The swatch tap counts as a change, so leaving asks before closing.
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The negative button closes the screen without saving, as the empty file confirms.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertTrue(prefs("select_color").getAll().isEmpty());
    }
}
