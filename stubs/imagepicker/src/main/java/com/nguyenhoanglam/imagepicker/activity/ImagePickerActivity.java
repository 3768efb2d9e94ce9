// Stands in for com.nguyenhoanglam.imagepicker's picker screen (the image picker library, which no
// registry here serves): lists the images on the storage, lets the user tick them and returns them.
package com.nguyenhoanglam.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the image files under DCIM and Pictures on the external storage, newest first, each by its
 * path on the storage. Its views, built in code, carry framework ids: the title android.R.id.title,
 * the list android.R.id.list and the Done button android.R.id.button1. Done returns the ticked
 * images with RESULT_OK as the Parcelable ArrayList extra "selectedImages"; back returns
 * RESULT_CANCELED.
 */
public class ImagePickerActivity extends Activity {

    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";
    static final String EXTRA_FOLDER_TITLE = "folderTitle";
    static final String EXTRA_IMAGE_TITLE = "imageTitle";
    static final String EXTRA_MULTI = "multi";
    static final String EXTRA_LIMIT = "limit";
    static final String EXTRA_ORIGIN = "origin";

    private final ArrayList<File> files = new ArrayList<>();
    private ListView listView;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean multi = intent.getBooleanExtra(EXTRA_MULTI, false);
        limit = multi ? intent.getIntExtra(EXTRA_LIMIT, Integer.MAX_VALUE) : 1;

        // Images are found by walking these two folders rather than by the MediaStore query the
        // library uses, so images kept elsewhere on the storage are not listed.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        addImages(dcim);
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byAge = Long.compare(b.lastModified(), a.lastModified());
                return byAge != 0 ? byAge : a.getPath().compareTo(b.getPath());
            }
        });
        String root = dcim.getParent() + File.separator;
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getPath().startsWith(root) ? file.getPath().substring(root.length()) : file.getPath());
        }

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setId(android.R.id.title);
        title.setTextSize(20);
        title.setText(intent.getStringExtra(EXTRA_FOLDER_TITLE) != null ? intent.getStringExtra(EXTRA_FOLDER_TITLE) : "Select images");
        layout.addView(title);

        TextView hint = new TextView(this);
        hint.setText(intent.getStringExtra(EXTRA_IMAGE_TITLE) != null ? intent.getStringExtra(EXTRA_IMAGE_TITLE) : "Tap to select");
        layout.addView(hint);

        TextView empty = new TextView(this);
        empty.setText("No images found on the storage");
        layout.addView(empty);

        listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        listView.setEmptyView(empty);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        ArrayList<Image> origin = intent.getParcelableArrayListExtra(EXTRA_ORIGIN);
        if (origin != null) {
            for (Image image : origin) {
                for (int i = 0; i < files.size(); i++) {
                    if (files.get(i).getPath().equals(image.getPath())) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > limit) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(ImagePickerActivity.this, "You can select up to " + limit + " images", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Image> selected = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        selected.add(new Image(files.get(i).getPath()));
                    }
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED_IMAGES, selected));
                finish();
            }
        });
        layout.addView(done);

        setContentView(layout);
    }

    /** Adds the image files in folder and its subfolders, leaving out hidden ones. */
    private void addImages(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                addImages(child);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                files.add(child);
            }
        }
    }
}
