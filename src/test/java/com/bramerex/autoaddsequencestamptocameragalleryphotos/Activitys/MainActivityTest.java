/*
 * Drives MainActivity and the screens it opens under Robolectric, checking the settings hub, the
 * bottom-tab permission flows, gallery stamping, back handling, the rating and banner dialogs and
 * the more-apps list. Each test builds the activity, then idles the main looper by hand, because
 * Robolectric runs posted work only when the looper is idled. For results that arrive over time,
 * such as the exit dialog's server app or the saved sequence number, waitFor is used instead. A
 * local HTTP server is started once per run, before any activity is built. Tests set app state
 * beforehand through SharedPreferences files and BillingClient.OWNED, which is cleared after every
 * test. They read results from the shadow application's queue of started intents and from
 * ShadowDialog's list of shown dialogs.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.DateTimeStamp.DateTimeActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp.SequenceStampActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Fragment.SettingFragment;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nguyenhoanglam.imagepicker.activity.ImagePickerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.AppServer;

/**
 * Every test runs with the shadow class declared in CameraActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.DeviceEnvironment.class)
public class MainActivityTest {

    /**
     * Static, so it outlives the per-test instances JUnit creates and lets startServer skip every
     * start after the first.
     */
    private static HttpServer server;
    /**
     * Store-page prefix; tests append a package name and compare the result with
     * Intent.getDataString().
     */
    private static final String MARKET = "market://details?id=";

    /**
     * A fresh directory for each test, removed afterwards; the gallery test uses it as external
     * storage.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** One stand-in server for the run, named by the setting (ApiClient keeps the first address). */
    static void startServer() throws Exception {
        if (server != null) return;
        // Port 0 lets the OS choose a free port, which is then read back from the bound address.
        server = AppServer.start(0, new File("stubs/server/data"));
        System.setProperty("sequencestamp.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Lets the main thread run, its clock going on with the real one, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 30-second deadline is measured in wall time, not on the looper's own clock.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // idleFor moves the looper clock 20 ms ahead and runs the tasks due by then, so
            // delayed posts fire; the sleep gives other threads real time to progress between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, but the server is only started on the first call.
        startServer();
    }

    @After
    public void clearOwned() {
        // OWNED is static, so without this a purchase added by setPaid would make later tests see
        // a paying user.
        BillingClient.OWNED.clear();
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // whatever was posted during startup before any assertion.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void click(View v) {
        // performClick returns true only when a click listener is set, so this also checks that
        // the view is wired.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View settings(MainActivity a, int id) {
        // Finds the id inside the fragment currently held in fragment_container; requireView
        // throws if that fragment has no view.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(id);
    }

    /** Taps the bottom navigation's item for this menu id. */
    private static void tab(MainActivity a, int id) {
        BottomNavigationView nav = a.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            // Relies on the navigation view's first child holding one item view per menu item, in
            // menu order, so menu index i is child i.
            if (nav.getMenu().getItem(i).getItemId() == id) click(((ViewGroup) nav.getChildAt(0)).getChildAt(i));
        }
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // queue, and null means nothing else was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String className(Intent i) {
        // Throws NullPointerException for an implicit intent, which has no component.
        return i.getComponent().getClassName();
    }

    /** The shown dialog holding a view with this id, the last one if several. */
    private static Dialog dialogWith(int id) {
        // The shown list also keeps dialogs that were later dismissed, which is why isShowing is
        // checked; scanning from the end picks the newest.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static long historyDialogs() {
        // Counts every dialog shown during the test, dismissed ones included, that holds the
        // version list.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.recycler_view_version_list) != null).count();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    private void setPaid() throws Exception {
        // A purchase whose JSON productId equals the app's in-app id, with an empty signature, so
        // the next start's purchase check finds it.
        BillingClient.OWNED.add(new Purchase("{\"productId\":\"" + app.getString(R.string.inappid) + "\"}", ""));
    }

    @Test
    public void startShowsSettingsHistoryOnceOverflowAndPremiumAndKeepsAFreeUserFree() {
        MainActivity a = start();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingFragment);
        assertEquals("Auto Numbering Stamp", ((TextView) a.findViewById(R.id.toolbar_title_main)).getText().toString());
        // On a first start the version history opens without any tap.
        Dialog history = dialogWith(R.id.recycler_view_version_list);
        RecyclerView versions = history.findViewById(R.id.recycler_view_version_list);
        assertEquals(4, versions.getAdapter().getItemCount());
        assertEquals("Version 1.3", ((TextView) versions.getChildAt(0).findViewById(R.id.main_version_txt)).getText().toString());

        // The overflow icon shows the back_option panel; tapping the privacy row hides it again
        // and starts PrivacyPolicy.
        click(a.findViewById(R.id.ic_more));
        assertEquals(View.VISIBLE, a.findViewById(R.id.back_option).getVisibility());
        assertEquals("1.7", ((TextView) a.findViewById(R.id.version_txt)).getText().toString());
        click(a.findViewById(R.id.lay_privacy));
        Intent privacy = started();
        assertEquals(PrivacyPolicy.class.getName(), className(privacy));
        assertEquals(View.GONE, a.findViewById(R.id.back_option).getVisibility());
        // Builds the started intent's target so its rendered text can be checked.
        PrivacyPolicy p = Robolectric.buildActivity(PrivacyPolicy.class, privacy).setup().get();
        assertTrue(shadowOf(p.getWindow().getDecorView()).innerText().contains("does not upload them"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.ic_premium).getVisibility());
        click(a.findViewById(R.id.ic_premium));
        assertEquals(PremiumScreenActivity.class.getName(), className(started()));
        // fullpro stays true, which marks the free version here, because the paid test expects
        // false.
        assertTrue(SharedPreferenceClass.getBoolean(a, "fullpro", true));

        // A second start within the same test must not add a second history dialog.
        start();
        assertEquals(1, historyDialogs());
    }

    @Test
    public void purchaseCheckMakesAPayingUserPro() throws Exception {
        // Added before start so the purchase check made at startup sees it.
        setPaid();
        // The first start stores fullpro as false; the hidden premium icon and ad card are checked
        // on a second start.
        assertFalse(SharedPreferenceClass.getBoolean(start(), "fullpro", true));
        MainActivity a = start();
        assertEquals(View.GONE, a.findViewById(R.id.ic_premium).getVisibility());
        assertEquals(View.GONE, settings(a, R.id.fl_adplaceholder).getVisibility());
    }

    @Test
    public void cameraTabAsksForItsPermissionsThenOpensTheCamera() {
        MainActivity a = start();
        tab(a, R.id.action_camera);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // The camera tab asks for all four permissions, in this order.
        assertEquals(Arrays.asList(CAMERA, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // Granted on the shadow as well, so any later permission check by the activity agrees with
        // the result passed below.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Robolectric does not deliver permission results itself, so the callback is called
        // directly.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), className(started()));
    }

    @Test
    public void aDeniedPermissionPointsToTheAppSettings() {
        MainActivity a = start();
        tab(a, R.id.action_gallery);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // The gallery tab asks for two permissions, and both are denied here.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.allow_for_smooth), text(d, android.R.id.message));
        // The positive button leads to the system's details screen for this app.
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
    }

    @Test
    public void galleryTabStampsEachPickedPhotoUnderDcimAndMovesTheSequenceOn() throws Exception {
        // External storage now points at the temporary folder, so Pictures and DCIM are created
        // under it.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        File pictures = storage.newFolder("Pictures");
        storage.newFolder("DCIM");
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            // Three blank 90x60 JPEGs for the picker to list.
            ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures, name));
        }
        // The sequence starts at 7; two stamped photos should leave it at 9, which is what the
        // wait and the stamp text check below.
        app.getSharedPreferences("Save3", 0).edit().putInt("seqNumI", 7).commit();
        // Turns the date stamp on, so its text view and its refresh are active.
        app.getSharedPreferences("date_toggle", 0).edit().putBoolean("status", true).commit();
        // Granted before the build, so the gallery tab can go straight to the picker.
        grantStorage();
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        tab(a, R.id.action_gallery);
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the intent back out.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (pick[0] = shadowOf(a).getNextStartedActivityForResult()) != null);

        // The real picker activity runs with MainActivity's intent; the first and third images are
        // chosen and confirmed with button1.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick[0].intent).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        picker.findViewById(android.R.id.button1).performClick();
        // Hands the picker's result code and intent to MainActivity as if the picker had returned.
        shadowOf(a).receiveResult(pick[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        File saved = new File(storage.getRoot(), "DCIM/Auto Numbering Stamp");
        waitFor(() -> app.getSharedPreferences("Save3", 0).getInt("seqNumI", 0) == 9);
        File[] files = saved.listFiles();
        // Exactly one file for each picked photo, saved under DCIM/Auto Numbering Stamp.
        assertEquals(2, files.length);
        // The saved image takes the width of the on-screen save layout.
        assertEquals(a.findViewById(R.id.relative_saveImageM).getWidth(), ImageIO.read(files[0]).getWidth());
        assertEquals("9", ((TextView) a.findViewById(R.id.textview_stamp_horizontal_0)).getText().toString());

        // The date stamp's once-a-second refresh ends with the screen.
        TextView date = a.findViewById(R.id.dateCam_textview_stamp_horizontal_2);
        c.pause().stop().destroy();
        // Cleared so that any refresh still running would show up as non-empty text.
        date.setText("");
        // Three seconds covers three of the once-a-second refreshes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", date.getText().toString());
    }

    @Test
    public void aDeviceWithoutAMobileRadioStartsAndGoesBack() {
        // A null NetworkInfo for TYPE_MOBILE models a device with no mobile radio; start and back
        // must still work.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        MainActivity a = start();
        a.onBackPressed();
        assertNotNull(dialogWith(R.id.exit));
    }

    @Test
    public void backOpensTheExitDialogWithAnAppFromTheServerForAFreeUserOnline() throws Exception {
        MainActivity a = start();
        a.onBackPressed();
        Dialog exit = dialogWith(R.id.exit);
        // The install button becomes visible once an app from the server has been loaded into the
        // dialog.
        waitFor(() -> exit.findViewById(R.id.exit_btnInstall).getVisibility() == View.VISIBLE);
        // Any one of the three apps in the server data may be picked, so the check accepts each of
        // them.
        assertTrue(Arrays.asList("Photo Notes", "GPS Map Stamp", "Scan Pages").contains(text(exit, R.id.exit_text_view_app_name)));
        assertEquals(View.GONE, exit.findViewById(R.id.exit_progress_bar).getVisibility());
        click(exit.findViewById(R.id.exit_btnInstall));
        assertTrue(started().getDataString().startsWith(MARKET + "com.example."));
        // Back shows the exit dialog again, and its exit button finishes the activity.
        a.onBackPressed();
        click(dialogWith(R.id.exit).findViewById(R.id.exit));
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherwiseBackMustBePressedTwiceWithinOneAndAHalfSeconds() {
        // fullpro false is the paid state, in which back shows no exit dialog.
        SharedPreferenceClass.setBoolean(app, "fullpro", false);
        MainActivity a = start();
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertNull(dialogWith(R.id.exit));
        // 1600 ms passes the 1.5 s window, so the next press only arms it again rather than
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPendingActionRunsAtStartAndRateAndShareRunFromTheSettingsRows() {
        // A pending "message" action in the Save preferences, with the text to show.
        app.getSharedPreferences("Save", 0).edit().putString("customKey", "message").putString("msg", "New fonts are in").commit();
        MainActivity a = start();
        assertNotNull(ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(android.R.id.message) != null
                && text(d, android.R.id.message).equals("New fonts are in")).findFirst().orElse(null));
        // The pending action is removed from Save once run, so it will not show again.
        assertTrue(app.getSharedPreferences("Save", 0).getAll().isEmpty());

        click(settings(a, R.id.shareApp));
        // Share goes through a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_app_message), share.getStringExtra(Intent.EXTRA_TEXT));

        click(settings(a, R.id.rateApp));
        Dialog stars = dialogWith(R.id.star5);
        // Five stars and the positive button lead to this app's store page and close the dialog.
        click(stars.findViewById(R.id.star5));
        click(stars.findViewById(R.id.textview_positive));
        assertEquals(MARKET + app.getPackageName(), started().getDataString());
        assertFalse(stars.isShowing());
    }

    @Test
    public void rateDialogThanksForOneToFourStarsAndAsksForAStarWithNone() {
        // A pending "rate" action opens the star dialog at start.
        app.getSharedPreferences("Save", 0).edit().putString("customKey", "rate").commit();
        start();
        Dialog stars = dialogWith(R.id.star5);
        // With no star chosen, the dialog stays open, shows a snackbar in its own window and
        // starts nothing.
        click(stars.findViewById(R.id.textview_positive));
        assertTrue(stars.isShowing());
        assertEquals(app.getString(R.string.rate_app_zero_star), ((TextView) stars.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertNull(started());
        // Three stars close the dialog with a thanks message and, unlike five stars, start no
        // store intent.
        click(stars.findViewById(R.id.star3));
        click(stars.findViewById(R.id.textview_positive));
        assertFalse(stars.isShowing());
        assertEquals(app.getString(R.string.thanks_for_rate), text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertNull(started());
    }

    @Test
    public void settingsRowsPreviewDateLabelBannersUpdatePromptAndAdCard() throws Exception {
        app.getSharedPreferences("date_toggle", 0).edit().putBoolean("status", true).commit();
        start();
        start();
        // A third start, the first at which the banners are shown.
        MainActivity a = start();
        assertEquals("On", ((TextView) settings(a, R.id.on_off)).getText().toString());
        assertEquals(View.GONE, settings(a, R.id.fl_adplaceholder).getVisibility());

        click(settings(a, R.id.sequenceStamp));
        assertEquals(SequenceStampActivity.class.getName(), className(started()));
        click(settings(a, R.id.date_time_stamp));
        assertEquals(DateTimeActivity.class.getName(), className(started()));
        click(settings(a, R.id.moreApps));
        assertEquals(MoreAppsActivity.class.getName(), className(started()));

        // The floating button asks for the storage pair; once they are granted it opens
        // StampPositionActivity with Val false.
        click(settings(a, R.id.HomeFab));
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        grantStorage();
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = started();
        assertEquals(StampPositionActivity.class.getName(), className(preview));
        assertFalse(preview.getBooleanExtra("Val", true));

        RecyclerView banners = (RecyclerView) settings(a, R.id.data_recycler_view);
        // Waits for all five banner rows to be laid out.
        waitFor(() -> banners.getAdapter() != null && banners.getChildCount() == 5);
        // The update prompt is found by its title view.
        AlertDialog update = (AlertDialog) dialogWith(androidx.appcompat.R.id.alertTitle);
        assertEquals("Update available", text(update, androidx.appcompat.R.id.alertTitle));
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MARKET + app.getPackageName(), started().getDataString());

        View first = banners.getChildAt(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        // Tapping the first banner's text shows its tip in a dialog.
        click(first.findViewById(R.id.banner_text));
        assertEquals("Tip: the sequence number goes up by one with every stamped photo.",
                text(ShadowDialog.getLatestDialog(), android.R.id.message));
    }

    @Test
    public void bannersStayHiddenBeforeTheThirdStartAndAClosedOneUntilItChanges() throws Exception {
        // Only key 2 is preset; it matches the second row, which stays hidden, while closing the
        // first row later writes key 1.
        app.getSharedPreferences("DateValue", 0).edit().putString("2", "2021-06-02 10:00:00").commit();
        MainActivity a = start();
        assertEquals("Off", ((TextView) settings(a, R.id.on_off)).getText().toString());
        RecyclerView banners = (RecyclerView) settings(a, R.id.data_recycler_view);
        waitFor(() -> banners.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(5, banners.getAdapter().getItemCount());
        // On a first start the list has five items but is laid out with zero height.
        assertEquals(0, banners.getHeight());

        // NUM 2 counts two earlier starts, so the next start is the third and shows the banners.
        app.getSharedPreferences("CountH", 0).edit().putInt("NUM", 2).commit();
        RecyclerView shown = (RecyclerView) settings(start(), R.id.data_recycler_view);
        waitFor(() -> shown.getAdapter() != null && shown.getChildCount() == 5);
        assertEquals(View.VISIBLE, shown.getChildAt(0).getVisibility());
        assertEquals(View.GONE, shown.getChildAt(1).getVisibility());

        click(shown.getChildAt(0).findViewById(R.id.icClose));
        // Confirming the close stores that row's date and drops it from the adapter, taking the
        // count from 5 to 4.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2021-06-01 10:00:00", app.getSharedPreferences("DateValue", 0).getString("1", null));
        assertEquals(4, shown.getAdapter().getItemCount());

        // Lets the list lay out again after the removal, before its rows are tapped by position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(shown.getChildAt(1).findViewById(R.id.banner_text));
        Dialog stars = dialogWith(R.id.star5);
        click(stars.findViewById(R.id.star2));
        // Two stars send feedback through a chooser as an email whose text carries the rating.
        click(stars.findViewById(R.id.textview_positive));
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Rating :2.0"));
        click(shown.getChildAt(2).findViewById(R.id.banner_text));
        assertEquals("https://www.example.com/sequence-stamp-help", started().getDataString());
    }

    @Test
    public void moreAppsListsTheServersAppsAndATapOpensTheAppOrItsStorePage() throws Exception {
        ComponentName installed = new ComponentName("com.example.scanpages", "com.example.scanpages.Main");
        // Registers an activity with a launcher filter, so the package manager reports the Scan
        // Pages package as installed and launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installed);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installed, launcher);
        click(settings(start(), R.id.moreApps));
        MoreAppsActivity m = Robolectric.buildActivity(MoreAppsActivity.class, started()).setup().get();
        RecyclerView list = m.findViewById(R.id.main_more_apps_list);
        // Waits for the three apps served by the local server.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("GPS Map Stamp", ((TextView) list.getChildAt(1).findViewById(R.id.text_view_app_name)).getText().toString());
        // A tap on an app that is not installed opens its store page.
        click(list.getChildAt(1));
        assertEquals(MARKET + "com.example.gpsmapstamp", started().getDataString());
        // For the installed app, the install button launches its activity instead.
        click(list.getChildAt(2).findViewById(R.id.btnInstall));
        assertEquals(installed, started().getComponent());
    }
}
