/*
 * Serves font files from a local HTTP server and checks that DateFontStyleActivity downloads the
 * listed fonts into its files directory. It checks that the names are recorded after the bundled
 * "Roboto Regular.TTF" and that one row per font shows today's date. It also checks that confirm
 * saves the chosen name. The server's address reaches the app through the "sequencestamp.server"
 * system property, set once for the class and swapped for a while by the failure test. A download
 * that fails must leave no file. Without a stored "fullpro" value, both confirm and a "yes" on
 * leaving open PremiumScreenActivity instead of saving.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.PremiumScreenActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DateFontStyleActivityTest {

    /**
     * Holds the served font files; its parent folder is handed to the server as the data root.
     */
    private static final File FONTS = new File("stubs/server/data/font");
    /**
     * Shared by every test of the class; started once before them and stopped after them.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back from the bound address for
        // the property.
        server = AppServer.start(0, FONTS.getParentFile());
        System.setProperty("sequencestamp.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so nothing run after this class points at a stopped server.
        System.clearProperty("sequencestamp.server");
        server.stop(0);
    }

    /** Opens the screen as the hub does and waits until the fonts the server lists are cached. */
    private static DateFontStyleActivity openAndLoadFonts() throws InterruptedException {
        DateFontStyleActivity a = Robolectric.buildActivity(DateFontStyleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DateFontStyleActivity.class)).setup().get();
        // Polls up to 400 times at 25 ms, about 10 seconds, idling the main looper each round so
        // results posted back from the downloads run. It returns even if the list never appears,
        // leaving the failure to the assertions.
        for (int i = 0; i < 400 && SharedPreferenceClass.getDateFontList(a) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    private static TextView row(DateFontStyleActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.recycler_view_single_item_date);
        // Measuring and laying out at a fixed 480 by 800 makes the list bind its visible rows. A
        // row outside that area has no holder, and reading its itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheDownloadedFontsAndAPaidConfirmSavesTheChosenOne() throws Exception {
        // "fullpro" false is the state in which confirm saves. The last test leaves it unset and
        // is sent to the premium screen.
        SharedPreferenceClass.setBoolean(RuntimeEnvironment.getApplication(), "fullpro", false);
        DateFontStyleActivity a = openAndLoadFonts();

        String[] served = FONTS.list();
        // File.list gives no set order, so the served names are sorted into the order the app is
        // expected to record.
        Arrays.sort(served);
        // The bundled font leads the list, ahead of the downloaded ones.
        List<String> expected = new ArrayList<>(Arrays.asList("Roboto Regular.TTF"));
        expected.addAll(Arrays.asList(served));
        assertEquals(expected, SharedPreferenceClass.getDateFontList(a));
        for (String name : served) {
            // Each cached copy under files/font must have the served file's length, so a partial
            // download would fail here.
            assertEquals(new File(FONTS, name).length(), new File(a.getFilesDir(), "font/" + name).length());
        }
        assertEquals(expected.size(), ((RecyclerView) a.findViewById(R.id.recycler_view_single_item_date)).getAdapter().getItemCount());
        // Row 0 previews today's date as dd/MM/yyyy and is already highlighted in blue before any
        // tap.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), row(a, 0).getText().toString());
        assertEquals(a.getResources().getColor(R.color.blue), row(a, 0).getCurrentTextColor());

        row(a, 2).performClick();
        a.findViewById(R.id.ic_chack).performClick();
        // The saved value is the font's file name, the third entry of the recorded list.
        assertEquals(expected.get(2), SharedPreferenceClass.getString(a, "date_font_face_date", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFontWhoseDownloadFailsLeavesNoFileBehind() throws Exception {
        File data = Files.createTempDirectory("fonts").toFile();
        new File(data, "font/Broken.otf").mkdirs(); // listed, but a folder, so its download is refused
        // A second server for this test only, serving the temporary folder instead of the stub
        // fonts.
        HttpServer failing = AppServer.start(0, data);
        System.setProperty("sequencestamp.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            DateFontStyleActivity a = openAndLoadFonts();
            // The broken entry is still recorded in the list even though its file could not be
            // fetched.
            assertTrue(SharedPreferenceClass.getDateFontList(a).contains("Broken.otf"));
            assertFalse(new File(a.getFilesDir(), "font/Broken.otf").exists());
        } finally {
            failing.stop(0);
            // Points the property back at the class server so the remaining tests keep downloading
            // from it.
            System.setProperty("sequencestamp.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }
    }

    @Test
    public void aFreeUsersSaveByConfirmOrOnLeavingOpensThePremiumScreen() throws Exception {
        DateFontStyleActivity a = openAndLoadFonts();
        // A tap selects a font; with no "fullpro" stored, confirm leads to the premium screen
        // instead of saving.
        row(a, 1).performClick();
        a.findViewById(R.id.ic_chack).performClick();
        assertEquals(PremiumScreenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        row(a, 2).performClick();
        // The tapped row counts as a change, so leaving asks, and "yes" again leads to the premium
        // screen.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PremiumScreenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Reading with the bundled name as default still returns it, so neither tapped font was
        // saved.
        assertEquals("Roboto Regular.TTF", SharedPreferenceClass.getString(a, "date_font_face_date", "Roboto Regular.TTF"));
    }
}
