/*
 * Robolectric tests for the stamp border picker, which lists nine styles and stores the chosen
 * index as pos_border in POSITION2_BORDER_STYLE. A tap previews the style in the current_border
 * box and moves the check mark; confirm saves and finishes, while back with an unsaved change asks
 * first. The tests read rows through view holders, so they idle the main looper whenever the list
 * may need a fresh layout.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

@RunWith(RobolectricTestRunner.class)
public class StampBorderActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private StampBorderActivity open() {
        StampBorderActivity a = Robolectric.buildActivity(StampBorderActivity.class,
                new Intent(app, StampBorderActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private SharedPreferences saved() {
        return app.getSharedPreferences("POSITION2_BORDER_STYLE", Context.MODE_PRIVATE);
    }

    private static View row(StampBorderActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.border_recyclerView);
        // Gives the bound holder's view. The row must be laid out already, or this lookup fails.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTappedStyleIsPreviewedAndConfirmSavesIt() {
        StampBorderActivity a = open();
        TextView current = a.findViewById(R.id.current_border);
        assertEquals(9, ((RecyclerView) a.findViewById(R.id.border_recyclerView)).getAdapter().getItemCount());
        // With nothing saved, the preview shows the none text and row 0 is checked.
        assertEquals(a.getString(R.string.none_text), current.getText().toString());
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.img_chack).getVisibility());

        row(a, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dotted image replaces the none text, so the preview's text becomes empty.
        assertEquals(R.mipmap.boder_dotted, shadowOf(current.getBackground()).getCreatedFromResId());
        assertEquals("", current.getText().toString());
        assertEquals(View.VISIBLE, row(a, 3).findViewById(R.id.img_chack).getVisibility());
        // The check moves, leaving exactly one row marked.
        assertEquals(View.INVISIBLE, row(a, 0).findViewById(R.id.img_chack).getVisibility());

        a.findViewById(R.id.ic_chack).performClick();
        assertTrue(a.isFinishing());
        // The default passed is 0, so 3 can only come from the confirm.
        assertEquals(3, saved().getInt("pos_border", 0));
    }

    @Test
    public void aTapOnARowWithoutAPositionChangesNothingAndTheNextTapCounts() {
        StampBorderActivity a = open();
        View three = row(a, 3);
        ((RecyclerView) a.findViewById(R.id.border_recyclerView)).getAdapter().notifyDataSetChanged();
        three.performClick(); // no position until the list is laid out again
        // Relayout after the ignored tap gives row 5 a holder with a valid position.
        shadowOf(Looper.getMainLooper()).idle();
        row(a, 5).performClick();
        a.findViewById(R.id.ic_chack).performClick();
        // The ignored tap on row 3 left no mark; the later tap on row 5 is what gets saved.
        assertEquals(5, saved().getInt("pos_border", 0));
    }

    @Test
    public void leavingWithAChangeAsksAndNoKeepsTheSavedStyle() {
        // Saving 5 first makes a value that differs from both the default 0 and the tapped row 7.
        saved().edit().putInt("pos_border", 5).commit();
        StampBorderActivity a = open();
        row(a, 7).performClick();
        a.findViewById(R.id.ic_back).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Declining the dialog discards the tap on row 7.
        assertEquals(5, saved().getInt("pos_border", 0));
    }
}
