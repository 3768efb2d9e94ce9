/*
 * Robolectric tests for the sequence format editor, which stores its number, direction, prefix,
 * suffix and repeat in the Save3 preferences. Each test opens the screen with a plain intent,
 * edits fields or spinners, idles the main looper so that selection and snackbar callbacks run,
 * then checks Save3, whether the activity finished and which activity was started. Spinners use
 * Robolectric's real selection mode for the whole class, so every setSelection must be followed by
 * idle() before its effect can be seen. Free and paid paths are chosen by the fullpro flag in
 * SequenceStampPref.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.PremiumScreenActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SequenceFormatActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void spinnersSelectAsOnADevice() {
        // A spinner reports its selection after layout, not from inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void restoreSpinners() {
        // Cleared so the mode does not leak into other test classes in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private SequenceFormatActivity open() {
        // Started as the hub starts it: a plain intent.
        SequenceFormatActivity a = Robolectric.buildActivity(SequenceFormatActivity.class,
                new Intent(app, SequenceFormatActivity.class)).setup().get();
        // Lets the first spinner callbacks from setup run before a test starts changing fields.
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences save3() {
        return app.getSharedPreferences("Save3", Context.MODE_PRIVATE);
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares any CharSequence, so styled text such as a snackbar message still
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Depth-first search through every descendant. It stops at the first match and returns
        // false only after the whole tree is searched.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void savesTheFormatSoTheNextStampIsTheNumberEntered() {
        SequenceFormatActivity a = open();
        ((EditText) a.findViewById(R.id.seqNum)).setText("10");
        ((EditText) a.findViewById(R.id.prefix)).setText("No.");
        ((EditText) a.findViewById(R.id.suffix)).setText("-a");
        ((Spinner) a.findViewById(R.id.incDec)).setSelection(1);
        // Applies the direction selection before confirm reads it.
        idle();
        a.findViewById(R.id.ic_chack).performClick();

        assertTrue(a.isFinishing());
        SharedPreferences p = save3();
        // Decreasing: 11 is stored, so the next stamp is 11 - 1 = 10.
        assertEquals(11, p.getInt("seqNumI", 0));
        assertEquals("Decrease", p.getString("incDecS", ""));
        assertEquals("No.", p.getString("prifix", ""));
        assertEquals("-a", p.getString("suffix", ""));
        // The repeat spinner was not touched, so its default of 1 is saved.
        assertEquals(1, p.getInt("seqRepeatS", -1));

        SequenceFormatActivity again = open();
        // On reopening, the field shows the next stamp, 11 - 1 = 10, not the raw stored 11.
        assertEquals("10", ((EditText) again.findViewById(R.id.seqNum)).getText().toString());
        assertEquals("No.", ((EditText) again.findViewById(R.id.prefix)).getText().toString());
    }

    @Test
    public void anEmptyNumberIsRefusedWithASnackbar() {
        SequenceFormatActivity a = open();
        ((EditText) a.findViewById(R.id.seqNum)).setText("");
        a.findViewById(R.id.ic_chack).performClick();
        idle();

        assertFalse(a.isFinishing());
        // Nothing at all is written when the number is empty.
        assertFalse(save3().contains("seqNumI"));
        assertTrue(shows(a.getWindow().getDecorView(), a.getString(R.string.enter_seq_number_seekbar_msg)));
    }

    @Test
    public void aNumberPastTheIntRangeIsRefusedAndTheSavedFormatKept() {
        // A saved format to prove that a refused entry leaves it untouched.
        save3().edit().putInt("seqNumI", 4).putString("prifix", "P").commit();
        SequenceFormatActivity a = open();
        ((EditText) a.findViewById(R.id.seqNum)).setText("99999999999");
        a.findViewById(R.id.ic_chack).performClick();
        idle();

        assertFalse(a.isFinishing());
        // Both the number and the prefix keep their earlier values, so a refused entry writes none
        // of the fields.
        assertEquals(4, save3().getInt("seqNumI", 0));
        assertEquals("P", save3().getString("prifix", ""));
        assertTrue(shows(a.getWindow().getDecorView(), a.getString(R.string.enter_seq_number_seekbar_msg)));
    }

    @Test
    public void aFreeUsersRepeatOtherThanOneOpensThePremiumScreen() {
        SequenceFormatActivity a = open();
        ((Spinner) a.findViewById(R.id.seqRepeat)).setSelection(3);
        idle();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PremiumScreenActivity.class.getName(), next.getComponent().getClassName());
        a.findViewById(R.id.ic_chack).performClick();
        // The locked choice is not saved; the free default of 1 remains.
        assertEquals(1, save3().getInt("seqRepeatS", -1));
    }

    @Test
    public void aPaidUsersRepeatZeroLocksTheDirectionAndIsSaved() {
        // These tests treat fullpro=false as a paid user.
        app.getSharedPreferences("SequenceStampPref", Context.MODE_PRIVATE).edit()
                .putBoolean("fullpro", false).commit();
        SequenceFormatActivity a = open();
        ((Spinner) a.findViewById(R.id.seqRepeat)).setSelection(0);
        idle();

        // With repeat 0 the direction spinner is disabled and its label tv_c turns the disabled
        // colour.
        assertFalse(a.findViewById(R.id.incDec).isEnabled());
        assertEquals(a.getResources().getColor(R.color.colorBlackSubheadingDisable),
                ((TextView) a.findViewById(R.id.tv_c)).getCurrentTextColor());
        a.findViewById(R.id.ic_chack).performClick();
        // Unlike the free path, the paid choice of 0 reaches Save3.
        assertEquals(0, save3().getInt("seqRepeatS", -1));
    }

    @Test
    public void theInfoButtonOpensTheRepeatTable() {
        SequenceFormatActivity a = open();
        a.findViewById(R.id.img_info).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();

        // The info screen is built from the exact intent the button sent, so any extras it carries
        // arrive too.
        SequenceRepeatInfoActivity info = Robolectric.buildActivity(SequenceRepeatInfoActivity.class, next)
                .setup().get();
        idle();
        RecyclerView list = info.findViewById(R.id.recycler_view_info);
        // The repeat table has 13 rows. Row 0 is a header showing f_head.
        assertEquals(13, list.getAdapter().getItemCount());
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(info.getString(R.string.f_head), ((TextView) head.findViewById(R.id.head_txt)).getText().toString());
        // Row 2 is a data row: its first column shows 1, its third shows t_one, and its header
        // text is hidden.
        View one = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("1", ((TextView) one.findViewById(R.id.first_txt)).getText().toString());
        assertEquals(info.getString(R.string.t_one), ((TextView) one.findViewById(R.id.third_txt)).getText().toString());
        assertEquals(View.GONE, one.findViewById(R.id.head_txt).getVisibility());
    }

    @Test
    public void leavingWithChangesAsksAndNoKeepsTheSavedFormat() {
        SequenceFormatActivity a = open();
        ((EditText) a.findViewById(R.id.prefix)).setText("X");
        a.findViewById(R.id.ic_back).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button leaves without saving, so the typed prefix never reaches Save3.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertFalse(save3().contains("prifix"));
    }
}
