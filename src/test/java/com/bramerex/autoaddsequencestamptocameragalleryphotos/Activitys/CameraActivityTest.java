/*
 * Robolectric tests of the camera screen, with external storage pointed at a temporary folder.
 * Each test seeds the activity's preference files and starts the screen through start(). It then
 * drives the screen with clicks, touches or a picture from takePicture, and checks views, stored
 * preferences and written files. click and takePicture idle the main looper after acting, so
 * posted work has run before any assertion. setUp leaves the sequence at 41 with prefix A- and
 * suffix /Z, which the expected stamp texts build on.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.engine.CameraEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.DeviceEnvironment.class)
public class CameraActivityTest {

    /**
     * Public directories as a device builds them: the name is appended to the storage root, even
     * with a leading slash (Robolectric's own shadow would resolve "/DCIM/..." from the file
     * system's root).
     */
    @Implements(Environment.class)
    public static class DeviceEnvironment extends ShadowEnvironment {
        /**
         * Environment.getExternalStorageDirectory returns the folder set in setUp, so DCIM and
         * everything under it resolve inside the temporary folder.
         */
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            return new File(Environment.getExternalStorageDirectory(), type);
        }
    }

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so a file saved by
     * one test never reaches another.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        // DCIM must exist before a test can put a file at DCIM/Auto Numbering Stamp or the screen
        // can save under it.
        new File(storage.getRoot(), "DCIM").mkdir();
        // commit writes synchronously, so the values are in place before the activity reads them;
        // with 41 stored, the stamp shows A-42/Z.
        app.getSharedPreferences("Save3", 0).edit().putInt("seqNumI", 41).putString("prifix", "A-")
                .putString("suffix", "/Z").commit();
    }

    /** Starts the screen the way MainActivity's camera tab does. */
    private CameraActivity start() {
        Intent intent = new Intent(app, CameraActivity.class);
        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper then runs anything the screen posted while starting.
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void click(CameraActivity a, int id) {
        // performClick runs the listener directly, and the idle that follows runs whatever work it
        // posted.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera device's part: CameraView hands its listeners a w x h JPEG after the shutter. */
    private static void takePicture(CameraActivity a, int w, int h) throws Exception {
        click(a, R.id.record_button);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // PictureResult.Stub's constructor is not accessible from here, so reflection makes one to
        // carry the JPEG bytes.
        Constructor<PictureResult.Stub> stub = PictureResult.Stub.class.getDeclaredConstructor();
        stub.setAccessible(true);
        PictureResult.Stub result = stub.newInstance();
        result.data = jpeg.toByteArray();
        // The CameraView's private engine callback is fetched and told a picture was taken, the
        // point where a real camera would deliver the JPEG.
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        ((CameraEngine.Callback) callbacks.get(a.findViewById(R.id.camera))).dispatchOnPictureTaken(result);
        // Advancing the clock by 1.1 s also runs main-thread tasks posted with a delay of up to
        // that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static Bitmap shown(CameraActivity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.image1)).getDrawable()).getBitmap();
    }

    private static int visibility(CameraActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private int seq() {
        // The number last stored by the screen, read from the same Save3 file that setUp seeds; 0
        // if none is stored.
        return app.getSharedPreferences("Save3", 0).getInt("seqNumI", 0);
    }

    @Test
    public void previewShowsBothStampsAtTheirSavedPlaceAndStyle() {
        // pos_check 3 selects vertical stamp view 1 instead of horizontal view 0, and the H and V
        // progress values become its right and bottom margins; pos and date_pos are the two text
        // sizes.
        app.getSharedPreferences("StoreVal", 0).edit().putInt("pos_check", 3).putInt("H_progress", 7)
                .putInt("V_progress", 9).putInt("date_pos_check", 4).commit();
        app.getSharedPreferences("POSITION2", 0).edit().putInt("pos", 30).putInt("date_pos", 18).commit();
        app.getSharedPreferences("select_color", 0).edit().putInt("selected_color1", Color.BLUE).commit();
        app.getSharedPreferences("date_select_color", 0).edit().putInt("date_selected_color1", Color.GREEN).commit();
        app.getSharedPreferences("POSITION2_BORDER_STYLE", 0).edit().putInt("pos_border", 1).commit();
        // With this toggle on, the date stamp is visible in horizontal view 2, where
        // date_pos_check 4 places it.
        app.getSharedPreferences("date_toggle", 0).edit().putBoolean("status", true).commit();

        CameraActivity a = start();

        TextView stamp = a.findViewById(R.id.textview_stamp_vertical_1);
        assertEquals(View.VISIBLE, stamp.getVisibility());
        assertEquals(View.GONE, visibility(a, R.id.textview_stamp_horizontal_0));
        assertEquals("A-42/Z", stamp.getText().toString());
        assertEquals(30f, stamp.getTextSize(), 0.1f);
        assertEquals(Color.BLUE, stamp.getCurrentTextColor());
        assertTrue(stamp.getBackground() instanceof GradientDrawable);
        ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams) a.findViewById(R.id.v2).getLayoutParams();
        assertEquals(7, place.rightMargin);
        assertEquals(9, place.bottomMargin);

        TextView date = a.findViewById(R.id.dateCam_textview_stamp_horizontal_2);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), date.getText().toString());
        assertEquals(18f, date.getTextSize(), 0.1f);
        assertEquals(Color.GREEN, date.getCurrentTextColor());
    }

    @Test
    public void acceptedPictureIsSavedWithItsStampsAndTheSequenceMovesOn() throws Exception {
        CameraActivity a = start();
        // A 40×30 picture switches the screen to its preview: the image and control panel show and
        // the top panel hides.
        takePicture(a, 40, 30);
        assertEquals(View.VISIBLE, visibility(a, R.id.image1));
        assertEquals(View.VISIBLE, visibility(a, R.id.preview_control_panel));
        assertEquals(View.GONE, visibility(a, R.id.topscreenpannel));
        // relative_saveImage holds the photo and the stamp but not the buttons, so rendering it
        // gives the saved picture without controls.
        View saved = a.findViewById(R.id.relative_saveImage);
        assertTrue(isInside(saved, a.findViewById(R.id.image1)));
        assertTrue(isInside(saved, a.findViewById(R.id.textview_stamp_horizontal_0)));
        assertFalse(isInside(saved, a.findViewById(R.id.preview_control_panel)));

        click(a, R.id.confirm_media_result);

        File[] files = new File(storage.getRoot(), "DCIM/Auto Numbering Stamp").listFiles();
        assertEquals(1, files.length);
        BufferedImage image = ImageIO.read(files[0]);
        // The file has the size of the rendered view, not of the 40×30 JPEG, which shows that the
        // saved picture is a render of relative_saveImage.
        assertEquals(saved.getWidth(), image.getWidth());
        assertEquals(saved.getHeight(), image.getHeight());
        // One save moves 41 to 42, and the stamp then shows the next number, A-43/Z.
        assertEquals(42, seq());
        assertEquals(View.GONE, visibility(a, R.id.image1));
        assertEquals("A-43/Z", ((TextView) a.findViewById(R.id.textview_stamp_horizontal_0)).getText().toString());
    }

    @Test
    public void aPictureThatCannotBeWrittenLeavesNoFileAndSaysSo() throws Exception {
        File folder = new File(storage.getRoot(), "DCIM/Auto Numbering Stamp");
        assertTrue(folder.createNewFile()); // a file in the folder's place: nothing can be written there
        CameraActivity a = start();
        takePicture(a, 40, 30);
        click(a, R.id.confirm_media_result);
        // The screen reports the failure with a toast, and DCIM still holds only the blocking
        // file, so no partial photo was left.
        assertEquals("The photo could not be saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(storage.getRoot(), "DCIM").list().length);
    }

    /**
     * Walks up from v's parent, so a view never counts as inside itself; the loop ends at the
     * root, whose parent is not a View.
     */
    private static boolean isInside(View parent, View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) return true;
        }
        return false;
    }

    @Test
    public void rotateTurnsByQuartersWhateverTheStampPlaceAndRetakeReturnsToTheCamera() throws Exception {
        // The rotate counter once started at the stamp place; from place 5 the photo never turned.
        app.getSharedPreferences("StoreVal", 0).edit().putInt("pos_check", 5).commit();
        CameraActivity a = start();
        takePicture(a, 40, 30);
        // The 40-wide picture is shown 30 wide, so it is already turned a quarter; each Rotate
        // swaps width and height again.
        assertEquals(30, shown(a).getWidth());
        click(a, R.id.rotation_media);
        assertEquals(40, shown(a).getWidth());
        click(a, R.id.rotation_media);
        assertEquals(30, shown(a).getWidth());

        // Retake leaves the preview without saving, so the sequence stays at 41. The next capture
        // restarts the Rotate count, so one Rotate gives 40 wide as before.
        click(a, R.id.re_take_media);
        assertEquals(View.GONE, visibility(a, R.id.image1));
        assertEquals(View.GONE, visibility(a, R.id.preview_control_panel));
        assertEquals(View.VISIBLE, visibility(a, R.id.topscreenpannel));
        assertEquals(View.VISIBLE, visibility(a, R.id.record_panel));
        assertEquals(41, seq());
        takePicture(a, 40, 30);
        click(a, R.id.rotation_media);
        assertEquals(40, shown(a).getWidth());

        // A front capture is shown mirrored, and Rotate turns that mirrored picture.
        CameraActivity front = start();
        click(front, R.id.front_back_camera_switcher);
        takePicture(front, 40, 30);
        Bitmap mirrored = shown(front);
        float[] matrix = new float[9];
        shadowOf(mirrored).getCreatedFromMatrix().getValues(matrix);
        // A -1 x scale in the matrix the preview bitmap was made with is the horizontal mirror.
        assertEquals(-1, matrix[Matrix.MSCALE_X], 0);
        click(front, R.id.rotation_media);
        // Rotate builds its bitmap from the mirrored one on screen, so the mirror is kept.
        assertSame(mirrored, shadowOf(shown(front)).getCreatedFromBitmap());
    }

    @Test
    public void flashCyclesAutoOnOffAndIsSaved() {
        CameraActivity a = start();
        CameraView camera = a.findViewById(R.id.camera);
        ImageView icon = a.findViewById(R.id.flash_switch_view);
        // With no saved mode, the camera starts on AUTO.
        assertEquals(Flash.AUTO, camera.getFlash());
        assertEquals(R.drawable.ic_auto, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Flash[] modes = {Flash.ON, Flash.OFF, Flash.AUTO};
        String[] saved = {"On", "Off", "Auto"};
        int[] icons = {R.drawable.ic_flash, R.drawable.ic_flash_off, R.drawable.ic_auto};
        for (int i = 0; i < 3; i++) {
            // Clicks alternate between the flash row and its icon, so both are shown to advance
            // ON, OFF, AUTO, each saved as On, Off or Auto in flash_mode.
            click(a, i == 1 ? R.id.flash_switch_view : R.id.linear_flash);
            assertEquals(modes[i], camera.getFlash());
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(saved[i], a.getSharedPreferences("flash_mode", 0).getString("flash", null));
        }

        app.getSharedPreferences("flash_mode", 0).edit().putString("flash", "Off").commit();
        assertEquals(Flash.OFF, ((CameraView) start().findViewById(R.id.camera)).getFlash());
    }

    @Test
    public void gridAndRatioDialogsApplyAndSaveTheChoice() {
        CameraActivity a = start();
        click(a, R.id.grid_linear);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Choosing gridid2 closes the dialog, sets a 3×3 grid and stores 1 under gridline in
        // SequenceStampPref.
        ShadowDialog.getLatestDialog().findViewById(R.id.gridid2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Grid.DRAW_3X3, ((CameraView) a.findViewById(R.id.camera)).getGrid());
        assertEquals(1, app.getSharedPreferences("SequenceStampPref", 0).getInt("gridline", -1));

        click(a, R.id.ratio_linear);
        android.app.Dialog ratio = ShadowDialog.getLatestDialog();
        assertTrue(ratio.isShowing());
        // Before any ratio is stored, imageview_rid7 is the visible one in the dialog.
        assertEquals(View.VISIBLE, ratio.findViewById(R.id.imageview_rid7).getVisibility());
        // rid1 stores position 0, labels the choice 1:1 and gives the camera view equal width and
        // height.
        ratio.findViewById(R.id.rid1).performClick();
        assertFalse(ratio.isShowing());
        assertEquals(0, app.getSharedPreferences("ratio_pos", 0).getInt("ratio_pos", -1));
        assertEquals("1:1", ((TextView) a.findViewById(R.id.ratio_selection)).getText().toString());
        ViewGroup.LayoutParams size = a.findViewById(R.id.camera).getLayoutParams();
        assertEquals(size.width, size.height);
    }

    @Test
    public void tapTogglesThePanelsAndTheOtherControlsWork() {
        CameraActivity a = start();
        CameraView camera = a.findViewById(R.id.camera);
        for (int expected : new int[]{View.GONE, View.VISIBLE}) {
            // Down and up 50 ms apart and within two pixels count as a tap on the camera: the
            // first tap hides both panels and the second shows them again.
            long t = SystemClock.uptimeMillis();
            camera.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
            camera.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 52, 51, 0));
            assertEquals(expected, visibility(a, R.id.topscreenpannel));
            assertEquals(expected, visibility(a, R.id.record_panel));
        }

        click(a, R.id.front_back_camera_switcher);
        assertEquals(Facing.FRONT, camera.getFacing());
        click(a, R.id.galler);
        // getNextStartedActivity returns the intent the gallery click asked to start, without
        // starting anything.
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        click(a, R.id.linear_setting);
        assertTrue(a.isFinishing());
        assertTrue(app.getSharedPreferences("resumeFragment", 0).getBoolean("Valfrag", false));
    }

    /** Saves n times from 41 with the given setting; returns the stored number after each save. */
    private int[] saves(boolean paid, int repeat, String direction, int n) {
        // fullpro true means not purchased, so it is stored as the opposite of paid.
        app.getSharedPreferences("SequenceStampPref", 0).edit().putBoolean("fullpro", !paid).commit();
        app.getSharedPreferences("Save3", 0).edit().putInt("seqNumI", 41).putInt("seqRepeatS", repeat)
                .putString("incDecS", direction).commit();
        // INCREMENT is cleared so nothing an earlier call stored there carries into this run.
        app.getSharedPreferences("INCREMENT", 0).edit().clear().commit();
        CameraActivity a = start();
        int[] after = new int[n];
        for (int i = 0; i < n; i++) {
            // Confirm is pressed without taking a picture, and each press counts as one save for
            // the sequence.
            click(a, R.id.confirm_media_result);
            after[i] = seq();
        }
        return after;
    }

    @Test
    public void sequenceRuleKeepsStepsOrRepeatsAndFreeUsersAlwaysStepByOne() {
        // Paid users: repeat 0 keeps 41; repeat 1 steps by one in the chosen direction (42, 43 or
        // 40, 39); repeat 3 keeps 41 for two saves and moves to 42 on the third.
        assertEquals("[41, 41]", Arrays.toString(saves(true, 0, "Increase", 2)));
        assertEquals("[42, 43]", Arrays.toString(saves(true, 1, "Increase", 2)));
        assertEquals("[40, 39]", Arrays.toString(saves(true, 1, "Decrease", 2)));
        assertEquals("[41, 41, 42, 42]", Arrays.toString(saves(true, 3, "Increase", 4)));
        // Free users step up by one on every save, whatever repeat holds.
        assertEquals("[42, 43]", Arrays.toString(saves(false, 0, "Increase", 2)));
        assertEquals("[42, 43]", Arrays.toString(saves(false, 3, "Increase", 2)));
    }
}
