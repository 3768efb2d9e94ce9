/*
 * Tests DateTimeFormatActivity, which lists 67 date patterns, each rendered as today, and
 * highlights the stored choice in blue. The tapped row's index is saved to "pos_date" in
 * POSITION2_FONT_STYLE. Confirm saves and finishes. Back finishes at once when nothing changed and
 * otherwise asks, saving only on the positive button. A tap on a row whose adapter position is
 * unknown is ignored.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp;

import static com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp.DateTimeActivityTest.ordinal;
import static com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp.DateTimeActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateTimeFormatActivityTest {

    private DateTimeFormatActivity open() {
        return Robolectric.buildActivity(DateTimeFormatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DateTimeFormatActivity.class)).setup().get();
    }

    /** Scrolls the list to a row, lays it out and returns that row's text. */
    private static TextView row(DateTimeFormatActivity a, int position) {
        // Scrolling first brings rows beyond the first screen into range. Measuring and laying out
        // at 480 by 800 then binds them, so a holder exists for the position.
        RecyclerView list = a.findViewById(R.id.recycler_view_date_time);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int blue(DateTimeFormatActivity a) {
        return a.getResources().getColor(R.color.blue);
    }

    @Test
    public void listsThePatternsAsTodayAndConfirmSavesTheChosenOne() {
        prefs("POSITION2_FONT_STYLE").edit().putInt("pos_date", 16).commit(); // d17 "ddth MMM yyyy"
        DateTimeFormatActivity a = open();

        assertEquals(67, ((RecyclerView) a.findViewById(R.id.recycler_view_date_time)).getAdapter().getItemCount());
        // Index 16 is pattern 17, shown with today's ordinal day, and it is highlighted because it
        // was stored.
        assertEquals(ordinal("", " MMM yyyy"), row(a, 16).getText().toString());
        assertEquals(blue(a), row(a, 16).getCurrentTextColor());
        // Row 5 renders today as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row(a, 5).getText().toString());

        row(a, 5).performClick();
        // Tapping moves the highlight: the new row turns blue and the stored one loses it.
        assertEquals(blue(a), row(a, 5).getCurrentTextColor());
        assertFalse(blue(a) == row(a, 16).getCurrentTextColor());
        a.findViewById(R.id.ic_chack).performClick();
        // The saved value is the adapter index, 5, not a pattern string.
        assertEquals(5, prefs("POSITION2_FONT_STYLE").getInt("pos_date", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTapOnARowWithoutAPositionChangesNothingAndTheNextTapCounts() {
        DateTimeFormatActivity a = open();
        // Row 5 is bound and laid out here, holding a valid position.
        TextView five = row(a, 5);
        ((RecyclerView) a.findViewById(R.id.recycler_view_date_time)).getAdapter().notifyDataSetChanged();
        five.performClick(); // no position until the list is laid out again
        // Laying out again restores positions, so this tap is the one that counts.
        row(a, 3).performClick();
        a.findViewById(R.id.ic_chack).performClick();
        // 3 is saved, so the earlier tap on row 5 left no selection behind.
        assertEquals(3, prefs("POSITION2_FONT_STYLE").getInt("pos_date", -1));
    }

    @Test
    public void leavingAsksOnlyAfterAChangeAndSavesOnlyOnYes() {
        DateTimeFormatActivity unchanged = open();
        unchanged.onBackPressed();
        // No dialog appears when nothing was changed; the screen simply finishes.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(unchanged.isFinishing());

        DateTimeFormatActivity no = open();
        row(no, 3).performClick();
        no.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still 0 rather than 3: the negative button finishes without saving.
        assertEquals(0, prefs("POSITION2_FONT_STYLE").getInt("pos_date", 0));
        assertTrue(no.isFinishing());

        DateTimeFormatActivity yes = open();
        row(yes, 3).performClick();
        yes.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button saves the tapped index before finishing.
        assertEquals(3, prefs("POSITION2_FONT_STYLE").getInt("pos_date", 0));
        assertTrue(yes.isFinishing());
    }
}
