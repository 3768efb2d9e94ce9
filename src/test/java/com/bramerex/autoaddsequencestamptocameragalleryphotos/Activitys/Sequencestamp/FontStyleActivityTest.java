/*
 * Robolectric tests for the font picker, run against a local HTTP server that serves the files in
 * stubs/server/data. The class starts one server for all tests and publishes its address in the
 * system property sequencestamp.server; one test swaps in its own server and then restores that
 * address. Tests reach the screen through a plain intent, idle the main looper so that posted work
 * and list layout finish, and then check the cached font list, the files saved under the app's
 * files directory and the chosen font in SharedPreferenceClass. In the offline tests the font list
 * comes only from the cache.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.PremiumScreenActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FontStyleActivityTest {

    /**
     * Shared by every test in the class: started once before the first test and stopped after the
     * last.
     */
    private static HttpServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0, new File("stubs/server/data"));
        // The port is read back from the running server, so the property carries whatever port it
        // actually listens on.
        System.setProperty("sequencestamp.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so no later class is left with a dead
        // address.
        System.clearProperty("sequencestamp.server");
        server.stop(0);
    }

    private FontStyleActivity open() {
        // Started as the hub starts it: a plain intent.
        return Robolectric.buildActivity(FontStyleActivity.class, new Intent(app, FontStyleActivity.class))
                .setup().get();
    }

    private static RecyclerView list(FontStyleActivity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view_single_item);
        // Idling here runs any pending layout, so the caller can read view holders right after
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Lets the main thread run until the download has saved the font list. */
    private void waitForTheFontList() throws InterruptedException {
        // Polls at most 400 times at 25 ms, about 10 seconds in all. Idling lets main-thread
        // callbacks from the download run. On timeout it returns quietly, and the assertions that
        // follow report the failure.
        for (int i = 0; i < 400 && SharedPreferenceClass.getDateFontList(app) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private void offline() {
        // With no active network the test supplies its font list through the saved cache, not the
        // server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void downloadsTheServersFontsAndAPaidUserChoosesOne() throws Exception {
        // Before it resumes, the screen lists the built-in font alone; resuming asks the server.
        ActivityController<FontStyleActivity> c = Robolectric.buildActivity(FontStyleActivity.class,
                new Intent(app, FontStyleActivity.class)).create();
        // Right after create the adapter holds one row, so the server list is fetched only once
        // the screen resumes.
        assertEquals(1, list(c.get()).getAdapter().getItemCount());
        FontStyleActivity a = c.start().postCreate(null).resume().visible().get();
        waitForTheFontList();

        String[] served = new File("stubs/server/data/font").list();
        ArrayList<String> cached = SharedPreferenceClass.getDateFontList(app);
        // The cache holds every served file plus the built-in font. Two files served would give 3.
        assertEquals(served.length + 1, cached.size());
        assertTrue(cached.containsAll(Arrays.asList(served)));
        for (String name : served) {
            // Byte lengths are compared, so a partial download of any served file fails here.
            assertEquals(new File("stubs/server/data/font", name).length(), new File(app.getFilesDir(), "font/" + name).length());
        }
        // The shared download dialog must reach 100 and then close.
        assertEquals(100, HelperClass.pDownloadDialog.getProgress());
        assertFalse(HelperClass.pDownloadDialog.isShowing());
        assertEquals(cached.size(), list(a).getAdapter().getItemCount());

        // These tests treat fullpro=false as a paid user, and only a paid user's confirm is saved.
        app.getSharedPreferences("SequenceStampPref", Context.MODE_PRIVATE).edit().putBoolean("fullpro", false).commit();
        // Row 2 is a downloaded font, since row 0 is the built-in one.
        list(a).findViewHolderForAdapterPosition(2).itemView.performClick();
        a.findViewById(R.id.ic_chack).performClick();
        assertTrue(a.isFinishing());
        // Confirm writes the tapped row's name, cached.get(2), under font_face_date.
        assertEquals(cached.get(2), SharedPreferenceClass.getString(app, "font_face_date", ""));
    }

    @Test
    public void aFontWhoseDownloadFailsLeavesNoFileBehind() throws Exception {
        File data = Files.createTempDirectory("fonts").toFile();
        new File(data, "font/Broken.otf").mkdirs(); // listed, but a folder, so its download is refused
        // A separate server over the temporary folder, so only this test sees the broken entry.
        HttpServer failing = AppServer.start(0, data);
        System.setProperty("sequencestamp.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            open();
            waitForTheFontList();
            assertTrue(SharedPreferenceClass.getDateFontList(app).contains("Broken.otf"));
            // The name stays in the list while no file, not even an empty one, is left behind.
            assertFalse(new File(app.getFilesDir(), "font/Broken.otf").exists());
        } finally {
            failing.stop(0);
            // Runs even when an assertion fails, so later tests still reach the shared server.
            System.setProperty("sequencestamp.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }
    }

    @Test
    public void aTapOnARowWithoutAPositionChangesNothingAndTheNextTapCounts() {
        offline();
        SharedPreferenceClass.saveDateFontList(app, new ArrayList<>(Arrays.asList("Roboto Regular.TTF", "Cached.otf")));
        FontStyleActivity a = open();
        RecyclerView rows = list(a);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        // Forces every bound holder to lose its adapter position until the next layout.
        rows.getAdapter().notifyDataSetChanged();
        first.performClick(); // neither has a position until the list is laid out again
        second.performClick();
        // list(a) idles first, so this holder is freshly bound and the tap is handled.
        list(a).findViewHolderForAdapterPosition(1).itemView.performClick();
        // A tap alone records the pending choice under font_face_date_new, and only the last
        // counted tap is kept.
        assertEquals("Cached.otf", SharedPreferenceClass.getString(app, "font_face_date_new", ""));
    }

    @Test
    public void aFreeUsersConfirmOpensThePremiumScreenAndLeavingAsks() {
        offline();
        SharedPreferenceClass.saveDateFontList(app, new ArrayList<>(Arrays.asList("Roboto Regular.TTF", "Cached.otf")));
        FontStyleActivity a = open();
        assertEquals(2, list(a).getAdapter().getItemCount());

        list(a).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Fresh preferences make this a free user, so confirm starts the premium screen rather
        // than saving.
        a.findViewById(R.id.ic_chack).performClick();
        assertEquals(PremiumScreenActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The default passed matches the built-in font, so this holds whether the key is absent or
        // still holds that font.
        assertEquals("Roboto Regular.TTF", SharedPreferenceClass.getString(app, "font_face_date", "Roboto Regular.TTF"));

        list(a).findViewHolderForAdapterPosition(1).itemView.performClick();
        // With an unsaved tap pending, back shows a dialog instead of closing.
        a.findViewById(R.id.ic_back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Declining the dialog finishes the screen and still writes no font.
        assertEquals("Roboto Regular.TTF", SharedPreferenceClass.getString(app, "font_face_date", "Roboto Regular.TTF"));
    }
}
