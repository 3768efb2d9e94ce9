// Stands in for com.nguyenhoanglam.imagepicker's ImagePicker (the image picker library, which no
// registry here serves): the builder that opens the picker screen, ImagePickerActivity.
package com.nguyenhoanglam.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

/**
 * The screen lists every image file on the storage in one list, so folderMode, showCamera and
 * imageDirectory are taken but change nothing.
 */
public class ImagePicker {

    private final Activity activity;
    private final Intent intent;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, ImagePickerActivity.class);
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker folderTitle(String folderTitle) {
        intent.putExtra(ImagePickerActivity.EXTRA_FOLDER_TITLE, folderTitle);
        return this;
    }

    public ImagePicker imageTitle(String imageTitle) {
        intent.putExtra(ImagePickerActivity.EXTRA_IMAGE_TITLE, imageTitle);
        return this;
    }

    public ImagePicker multi() {
        intent.putExtra(ImagePickerActivity.EXTRA_MULTI, true);
        return this;
    }

    public ImagePicker limit(int limit) {
        intent.putExtra(ImagePickerActivity.EXTRA_LIMIT, limit);
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker imageDirectory(String imageDirectory) {
        return this;
    }

    /** Images to show as already ticked. */
    public ImagePicker origin(ArrayList<Image> images) {
        intent.putParcelableArrayListExtra(ImagePickerActivity.EXTRA_ORIGIN, images);
        return this;
    }

    /** May be called from any thread; the screen is started on the UI thread. */
    public void start(final int requestCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }
}
