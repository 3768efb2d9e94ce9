/*
 * Tests DateTimeActivity, the date stamp's hub screen. Its summary rows show the stored format,
 * size, position and colour, and its switch writes the on/off "status". Each row starts its
 * sub-screen with the extras that screen reads. While the stamp is off, a row asks to switch it on
 * first. The font-size row requests storage permission before opening when it is not held. The
 * class also provides prefs and ordinal, which the other date-stamp tests import to seed
 * preferences and build expected date text.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.ColorPickActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.StampPositionActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateTimeActivityTest {

    /**
     * Package-visible and static so the sibling test classes reach the same preference files.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Activity.MODE_PRIVATE);
    }

    /** Today formatted by a "ddth" pattern split as prefix + day + ordinal + rest, by the English rule. */
    static String ordinal(String before, String after) {
        // One Calendar instance feeds every part, so day, suffix and the rest of the text describe
        // the same moment.
        Calendar c = Calendar.getInstance();
        int d = c.get(Calendar.DAY_OF_MONTH);
        // Day 22 gets "nd" and day 12 gets "th", since only the listed days take a suffix other
        // than "th".
        String suffix = (d == 1 || d == 21 || d == 31) ? "st" : (d == 2 || d == 22) ? "nd" : (d == 3 || d == 23) ? "rd" : "th";
        // Prefix and day are formatted together, the suffix goes next, then the remaining pattern.
        // For "EEEE, " and " MMMM yyyy" the result is weekday, comma, day, suffix, month and year
        // in that order.
        return new SimpleDateFormat(before + "dd").format(c.getTime()) + suffix + new SimpleDateFormat(after).format(c.getTime());
    }

    private DateTimeActivity open() {
        return Robolectric.buildActivity(DateTimeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DateTimeActivity.class)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles the looper so clicks that start screens through posted work have run. The result is
     * null when nothing was started, which the switched-off test relies on, and
     * getNextStartedActivity removes the intent it returns.
     */
    private static Intent clickAndGetStarted(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Both storage permissions must be held for the font-size row to open directly instead of
     * requesting them.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void summaryShowsTheSavedSettingsAndTheSwitchTurnsTheStampOnAndOff() {
        prefs("POSITION2_FONT_STYLE").edit().putInt("pos_date", 18).commit(); // d19 "EEEE, ddth MMMM yyyy"
        // Size 31, a position label and an opaque colour are seeded so each summary row has a
        // value to show.
        prefs("POSITION2").edit().putInt("date_pos", 31).commit();
        prefs("StoreVal").edit().putString("date_text_position", "Top - Left Vertical").commit();
        prefs("date_select_color").edit().putInt("date_selected_color1", 0xFF00C853).commit();
        DateTimeActivity a = open();

        // The format row shows today rendered in the saved pattern 18, not the pattern itself.
        assertEquals(ordinal("EEEE, ", " MMMM yyyy"), text(a, R.id.date_format_hint));
        // The font style row previews the same date text.
        assertEquals(text(a, R.id.date_format_hint), text(a, R.id.date_font_style_hint));
        assertEquals("31", text(a, R.id.date_font_size_hint));
        assertEquals("Top - Left Vertical", text(a, R.id.date_pos_hint));
        // The colour appears as upper-case hex with the alpha byte first.
        assertEquals("#FF00C853", text(a, R.id.date_color_hint));
        // date_proStyle is visible, and the switched-off test uses it as a second way into the
        // font style screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.date_proStyle).getVisibility());

        SwitchCompat toggle = a.findViewById(R.id.date_toggle);
        // With no "status" stored, the switch starts off.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(prefs("date_toggle").getBoolean("status", false));
        toggle.performClick();
        // Reading with true as default proves false was written, not just the key removed.
        assertFalse(prefs("date_toggle").getBoolean("status", true));
    }

    @Test
    public void eachRowOpensItsScreenWithTheExtrasItReads() {
        // Stamp on and storage granted, so every row should start its screen directly.
        prefs("date_toggle").edit().putBoolean("status", true).commit();
        grantStorage();
        DateTimeActivity a = open();

        assertEquals(DateTimeFormatActivity.class.getName(), clickAndGetStarted(a, R.id.dateTimeFormat).getComponent().getClassName());
        assertEquals(DateFontSizeActivity.class.getName(), clickAndGetStarted(a, R.id.dateFontSize).getComponent().getClassName());
        assertEquals(DateFontStyleActivity.class.getName(), clickAndGetStarted(a, R.id.dateFontStyle).getComponent().getClassName());
        Intent position = clickAndGetStarted(a, R.id.dateStampPosition);
        assertEquals(StampPositionActivity.class.getName(), position.getComponent().getClassName());
        // The position screen gets "Val" true and the stamp name "DateTimeStamp" under the
        // "sequence_stamp" key.
        assertTrue(position.getBooleanExtra("Val", false));
        assertEquals("DateTimeStamp", position.getStringExtra("sequence_stamp"));
        Intent color = clickAndGetStarted(a, R.id.dateStampColor);
        assertEquals(ColorPickActivity.class.getName(), color.getComponent().getClassName());
        // The colour screen gets "dateTime_stamp", the value that makes ColorPickActivity save
        // into the date files.
        assertEquals("dateTime_stamp", color.getStringExtra("color_val"));
        Intent preview = clickAndGetStarted(a, R.id.DateTimeHomeFab);
        assertEquals(StampPositionActivity.class.getName(), preview.getComponent().getClassName());
        // The floating button opens the same position screen with "Val" false.
        assertFalse(preview.getBooleanExtra("Val", true));
    }

    @Test
    public void whileTheStampIsOffARowAsksToSwitchItOnFirst() {
        DateTimeActivity a = open();

        // No screen starts; a dialog asking to turn the stamp on appears instead.
        assertNull(clickAndGetStarted(a, R.id.dateTimeFormat));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining leaves the stamp off.
        assertFalse(prefs("date_toggle").getBoolean("status", false));

        assertNull(clickAndGetStarted(a, R.id.date_proStyle));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting writes status true, checks the switch and then opens the screen the row leads
        // to.
        assertTrue(prefs("date_toggle").getBoolean("status", false));
        assertTrue(((SwitchCompat) a.findViewById(R.id.date_toggle)).isChecked());
        assertEquals(DateFontStyleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storageRowsAskForThePermissionAndOpenOnceItIsGranted() {
        prefs("date_toggle").edit().putBoolean("status", true).commit();
        DateTimeActivity a = open();

        // Without the permissions, the row starts the system permission request instead of the
        // sub-screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", clickAndGetStarted(a, R.id.dateFontSize).getAction());
        assertEquals(DateTimeActivity.STORAGE_PERMISSION_FS, shadowOf(a).getLastRequestedPermission().requestCode);

        // Denying both shows a dialog; only its showing is checked before it is dismissed.
        a.onRequestPermissionsResult(DateTimeActivity.STORAGE_PERMISSION_FS,
                new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.dismiss();

        // Granting under the same request code opens the screen the row was for.
        a.onRequestPermissionsResult(DateTimeActivity.STORAGE_PERMISSION_FS,
                new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(DateFontSizeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
