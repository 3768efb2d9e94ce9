/*
 * Edits the settings of a photo sequence stamp (starting number, increase or decrease direction,
 * repeat count 0–10, prefix and suffix) and stores them in the "Save3" preferences file. onResume
 * reads the saved values into the fields and spinners, then clears a "changeVal" flag in the
 * "changeValue" file. The spinner listeners and text watchers raise that flag whenever the user
 * edits something. Back navigation reads the flag to decide whether to offer a save, and saving
 * goes through checkVal, which validates input, rewrites "Save3" and sets "ONF" in the "toggle"
 * file. When the "fullpro" check is true, a native app-install ad is loaded into a frame, and
 * repeat choices other than 1 open PremiumScreenActivity instead.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.Sequencestamp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys.PremiumScreenActivity;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter.CategoryAdapter;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Adapter.CategoryRepeatAdapter;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.Category;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Model.CategoryRepeat;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Implements OnClickListener for the two toolbar icons that onclicks registers; the info icon has
 * its own anonymous listener.
 */
public class SequenceFormatActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText seqNum, prefixView, suffixView;
    private String incDecS;
    /**
     * savedDirection, prefix and suffix hold what onResume last read from "Save3". The direction
     * listener compares the current choice against savedDirection to decide the change flag.
     */
    String savedDirection, prefix, suffix;
    private String prifixS, suffixS;
    private Spinner incDec, seqRepeat;
    private CategoryAdapter categoryAdapter;
    private CategoryRepeatAdapter categoryrepeatAdapter;
    private Toolbar toolbar;
    private ImageView ic_chack, ic_back, img_info;
    private TextView toolbar_title, stepLabel, hint_seq_num, hint_seq_type, hint_seq_repeat, hint_prefix, hint_suffix, pro;
    /**
     * sequenceNumber and savedRepeat are read in onResume. savedRepeat serves both as the repeat
     * spinner position and as the baseline for the change flag.
     */
    int sequenceNumber, id, savedLimit, savedRepeat, limitI;
    /**
     * seqRepeatS is the repeat count picked in the spinner, and it is what checkVal saves. As an
     * int field it is 0 until a selection callback assigns it.
     */
    private int seqNumI, seqRepeatS;
    /**
     * nsp and sharedPreferences both open "Save3", so editors made from either write to the same
     * file.
     */
    private SharedPreferences nsp;
    private RelativeLayout linearLayout;
    /**
     * eChangeVal is reassigned by every listener that writes the "changeVal" flag. eToggle writes
     * "ONF" after a successful save.
     */
    private SharedPreferences.Editor editorR, eChangeVal, eToggle, editorR2;
    /**
     * spChangeVal and spToggle are assigned only in onResume, so every listener and checkVal that
     * uses them depends on a resume having run first.
     */
    private SharedPreferences sharedPreferences, spChangeVal, spToggle;
    FrameLayout frameLayout;
    /**
     * watching stops the text watchers from being added twice. flag is set in checkVal once the
     * number parses.
     */
    boolean flag, watching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sequence_format);
        // findViews must run before onclicks and setSupportActionBar, because both use the views
        // it looks up.
        findViews();
        onclicks();
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.seq_format));
    }

    /**
     * Position 0 is increment and position 1 is decrement. onResume, the focus listener and
     * onItemSelected all rely on that order.
     */
    private ArrayList<Category> getListCat() {
        ArrayList<Category> list = new ArrayList<>();
        list.add(new Category(getResources().getString(R.string.increment)));
        list.add(new Category(getResources().getString(R.string.decrement)));
        return list;
    }

    private ArrayList<CategoryRepeat> getListCatRepeat() {
        ArrayList<CategoryRepeat> list = new ArrayList<>();
        // There are eleven entries, 0 through 10 inclusive, so a spinner position equals its
        // repeat count. setSelection(savedRepeat) relies on this.
        for (int i = 0; i <= 10; i++) {
            list.add(new CategoryRepeat(i));
        }
        return list;
    }

    /**
     * Looks up every view the activity uses later. The info icon's listener is wired here rather
     * than in onclicks, and it opens SequenceRepeatInfoActivity without touching any saved state.
     */
    private void findViews() {
        stepLabel = findViewById(R.id.tv_c);
        seqNum = findViewById(R.id.seqNum);
        prefixView = findViewById(R.id.prefix);
        suffixView = findViewById(R.id.suffix);
        incDec = findViewById(R.id.incDec);
        seqRepeat = findViewById(R.id.seqRepeat);
        linearLayout = findViewById(R.id.linearL);
        toolbar = findViewById(R.id.toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_chack = findViewById(R.id.ic_chack);
        toolbar_title = findViewById(R.id.toolbar_title);
        frameLayout = findViewById(R.id.framelayout_home_ads);
        hint_seq_num = findViewById(R.id.hint_seq_num);
        hint_seq_type = findViewById(R.id.hint_seq_type);
        hint_seq_repeat = findViewById(R.id.hint_seq_repeat);
        hint_prefix = findViewById(R.id.hint_prefix);
        hint_suffix = findViewById(R.id.hint_suffix);
        pro = findViewById(R.id.pro);
        img_info = findViewById(R.id.img_info);

        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SequenceFormatActivity.this, SequenceRepeatInfoActivity.class);
                startActivity(i);
            }
        });

    }

    /**
     * Both icons route to this activity's onClick, which tells them apart by view ID.
     */
    private void onclicks() {
        ic_chack.setOnClickListener(this);
        ic_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the soft keyboard hidden when the window comes back on resume.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // When the "fullpro" check is true, the ad is requested and the pro label is shown.
        // Otherwise the label is removed from the layout with GONE.
        if (SharedPreferenceClass.getBoolean(this, "fullpro", HelperClass.IS_TRUE)) {
            advertiseViewSet();
            pro.setVisibility(View.VISIBLE);
        } else {
            pro.setVisibility(View.GONE);
        }

        ScrollView scrollView = findViewById(R.id.ScrollView1);
        scrollView.setVerticalScrollBarEnabled(false);

        // Adapters and their listeners are rebuilt on each resume, before the saved values are
        // read, so the setSelection calls below act on fresh adapters.
        spinnerSelectCat();
        spinnerSelectCatRepeat();
        sharedPreferences = getSharedPreferences("Save3", MODE_PRIVATE);
        nsp = getSharedPreferences("Save3", MODE_PRIVATE);

        // Worked example: with nothing saved yet, sequenceNumber is 0, savedDirection is
        // "Increase" and savedRepeat is 1. The number field therefore shows 1 and the repeat
        // spinner sits at position 1.
        sequenceNumber = nsp.getInt("seqNumI", 0);
        savedLimit = sharedPreferences.getInt("limitI", -9999);
        savedDirection = sharedPreferences.getString("incDecS", "Increase");
        savedRepeat = sharedPreferences.getInt("seqRepeatS", 1);
        prefix = sharedPreferences.getString("prifix", "");
        suffix = sharedPreferences.getString("suffix", "");

        // The saved direction is matched against the localized increment and decrement strings. If
        // it matches neither, the spinner stays at whatever position the new adapter starts with.
        if (savedDirection != null && savedDirection.equals(getResources().getString(R.string.increment))) {
            incDec.setSelection(0);
            Log.d("ID__", "inc");
        } else if (savedDirection != null && savedDirection.equals(getResources().getString(R.string.decrement))) {
            incDec.setSelection(1);
            Log.d("ID__", "dec");
        }

        // savedRepeat is used directly as a position, so a saved value outside 0–10 has no
        // matching entry.
        seqRepeat.setSelection(savedRepeat);

        // A repeat count of 0 disables the direction spinner from the start. Unlike the selection
        // listener, this path leaves stepLabel's colour alone.
        if (savedRepeat == 0) {
            incDec.setEnabled(false);
        } else {
            incDec.setEnabled(true);
        }

        // The field shows one step past the stored number. A stored 4 with "Increase" displays 5,
        // and a stored 6 with any other direction also displays 5. checkVal stores the reverse
        // offset, so saving and reopening shows the same number.
        if (savedDirection.equals("Increase")) {
            seqNum.setText(Integer.toString(sequenceNumber + 1));
        } else {
            seqNum.setText(Integer.toString(sequenceNumber - 1));
        }
        prefixView.setText(prefix);
        suffixView.setText(suffix);

        // The flag is reset only after the setText calls above. On later resumes the text watchers
        // are already attached, so those calls raise the flag and this write clears it again. On
        // the first resume the watchers are attached only afterwards.
        spChangeVal = getSharedPreferences("changeValue", MODE_PRIVATE);
        eChangeVal = spChangeVal.edit();
        eChangeVal.putBoolean("changeVal", false);
        eChangeVal.commit();
        eChangeVal.apply();
        // The watchers stay on the fields, so they are added on the first resume only.
        if (!watching) {
            textWatcher();
            watching = true;
        }
        // Runs on every resume. setOnFocusChangeListener replaces the previous listener, so unlike
        // the text watchers these do not pile up.
        focusedChange();

        // spToggle is opened here so that checkVal can later write "ONF". The value read here is
        // only logged.
        spToggle = getSharedPreferences("toggle", MODE_PRIVATE);
        Log.d("TOG__", spToggle.getBoolean("ONF", false) + "");
    }

    /**
     * Each field's hint turns blue while the field has focus and returns to the hint colour when
     * it loses focus. The two spinners also open their dropdown when they gain focus.
     */
    private void focusedChange() {

        seqNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hint_seq_num.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    hint_seq_num.setTextColor(getResources().getColor(R.color.edithint));
                }
            }
        });

        // Making the spinner focusable in touch mode lets the first tap give it focus. That fires
        // the listener below, which opens the dropdown with performClick.
        incDec.setFocusableInTouchMode(true);
        incDec.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The adapter and selection listener are rebuilt, and then savedDirection is
                    // selected again. Any unsaved direction chosen earlier in this visit is
                    // therefore replaced by the saved one.
                    spinnerSelectCat();
                    hint_seq_type.setTextColor(getResources().getColor(R.color.blue));
                    incDec.performClick();
                    if (savedDirection != null && savedDirection.equals(getResources().getString(R.string.increment))) {
                        incDec.setSelection(0);
                        Log.d("ID__", "inc");
                    } else if (savedDirection != null && savedDirection.equals(getResources().getString(R.string.decrement))) {
                        incDec.setSelection(1);
                        Log.d("ID__", "dec");
                    }
                    hideKeybord();
                } else {
                    hint_seq_type.setTextColor(getResources().getColor(R.color.edithint));
                }
            }
        });

        // Same pattern as the direction spinner: focus in touch mode lets the first tap open the
        // dropdown through the listener.
        seqRepeat.setFocusableInTouchMode(true);
        seqRepeat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    seqRepeat.performClick();
                    // The adapter is rebuilt here as well, so savedRepeat is selected again
                    // straight afterwards.
                    spinnerSelectCatRepeat();
                    seqRepeat.setSelection(savedRepeat);
                    hint_seq_repeat.setTextColor(getResources().getColor(R.color.blue));
                    hideKeybord();
                } else {
                    hint_seq_repeat.setTextColor(getResources().getColor(R.color.edithint));
                }
            }
        });

        prefixView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hint_prefix.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    hint_prefix.setTextColor(getResources().getColor(R.color.edithint));
                }
            }
        });

        suffixView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hint_suffix.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    hint_suffix.setTextColor(getResources().getColor(R.color.edithint));
                }
            }
        });

    }

    /**
     * Each call creates a new adapter and listener. onItemSelected turns the position into the
     * localized increment or decrement string in incDecS, which checkVal later validates and
     * saves.
     */
    private void spinnerSelectCat() {
        categoryAdapter = new CategoryAdapter(SequenceFormatActivity.this, R.layout.layout_select_category, getListCat());
        incDec.setAdapter(categoryAdapter);
        incDec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than 0 counts as decrement, matching the two entries from
                // getListCat.
                if (position == 0) {
                    incDecS = getResources().getString(R.string.increment);
                } else {
                    incDecS = getResources().getString(R.string.decrement);
                }
                Log.d("SEQ__", position + "");
                // The flag is set only when the chosen direction differs from savedDirection.
                // Picking the saved one again clears it.
                if (!savedDirection.equals(incDecS)) {
                    // Both spinner listeners write the same "changeVal" key. A later callback from
                    // the repeat spinner that matches savedRepeat can clear a flag raised here, so
                    // the last callback decides.
                    eChangeVal = spChangeVal.edit();
                    eChangeVal.putBoolean("changeVal", true);
                    eChangeVal.commit();
                    eChangeVal.apply();
                } else {
                    eChangeVal = spChangeVal.edit();
                    eChangeVal.putBoolean("changeVal", false);
                    eChangeVal.commit();
                    eChangeVal.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Turns the chosen position into seqRepeatS, sets whether the direction spinner is enabled,
     * and updates the change flag. It is called from onResume and again whenever the spinner gains
     * focus.
     */
    private void spinnerSelectCatRepeat() {
        categoryrepeatAdapter = new CategoryRepeatAdapter(SequenceFormatActivity.this, R.layout.layout_select_category_repeat, getListCatRepeat());
        seqRepeat.setAdapter(categoryrepeatAdapter);

        seqRepeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {

                // In this branch only position 1 is accepted. Any other position opens
                // PremiumScreenActivity and leaves seqRepeatS at its previous value, which is 0
                // before any selection has been made. The enable and flag logic below then runs on
                // that unchanged value.
                if (SharedPreferenceClass.getBoolean(SequenceFormatActivity.this, "fullpro", HelperClass.IS_TRUE)) {
                    if (p == 1) {
                        seqRepeatS = 1;
                    } else {
                        SequenceFormatActivity.this.startActivity(new Intent(SequenceFormatActivity.this, PremiumScreenActivity.class));

                    }
                } else {
                    // Positions map one to one onto repeat counts 0–10, because getListCatRepeat
                    // builds exactly those eleven entries. The default branch keeps savedRepeat.
                    switch (p) {
                        case 0:
                            seqRepeatS = 0;
                            break;
                        case 1:
                            seqRepeatS = 1;
                            break;
                        case 2:
                            seqRepeatS = 2;
                            break;
                        case 3:
                            seqRepeatS = 3;
                            break;
                        case 4:
                            seqRepeatS = 4;
                            break;
                        case 5:
                            seqRepeatS = 5;
                            break;
                        case 6:
                            seqRepeatS = 6;
                            break;
                        case 7:
                            seqRepeatS = 7;
                            break;
                        case 8:
                            seqRepeatS = 8;
                            break;
                        case 9:
                            seqRepeatS = 9;
                            break;
                        case 10:
                            seqRepeatS = 10;
                            break;
                        default:
                            seqRepeatS = savedRepeat;
                            break;

                    }
                }

                // A repeat count of 0 disables the direction spinner and greys its label. onResume
                // applies the same rule to savedRepeat.
                if (seqRepeatS == 0) {
                    incDec.setEnabled(false);
                    stepLabel.setTextColor(getResources().getColor(R.color.colorBlackSubheadingDisable));
                } else {
                    incDec.setEnabled(true);
                    stepLabel.setTextColor(getResources().getColor(R.color.black));
                }

                Log.d("SEQ__R", p + "");
                // The flag follows whether the current choice differs from savedRepeat.
                // Re-selecting the saved value clears it again.
                if (savedRepeat != seqRepeatS) {
                    eChangeVal = spChangeVal.edit();
                    eChangeVal.putBoolean("changeVal", true);
                    eChangeVal.commit();
                    eChangeVal.apply();
                } else {
                    eChangeVal = spChangeVal.edit();
                    eChangeVal.putBoolean("changeVal", false);
                    eChangeVal.commit();
                    eChangeVal.apply();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d("NOT__", "nothing..");
            }
        });
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view currently holds
     * focus.
     */
    private void hideKeybord() {
        InputMethodManager imm = (InputMethodManager) this.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Any text change in the three fields raises the flag, even a change back to the original
     * text. Only other writes lower it again: the reset in onResume, a spinner callback matching
     * its saved value, or a dialog button.
     */
    private void textWatcher() {

        seqNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("TXT__", "chng");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (seqNum != null) {
                    Log.d("Text", s + "");
                    eChangeVal = spChangeVal.edit();
                    eChangeVal.putBoolean("changeVal", true);
                    eChangeVal.commit();
                    eChangeVal.apply();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        prefixView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (prefixView != null) {
                    Log.d("Text", s + "");

                    eChangeVal = spChangeVal.edit();
                    eChangeVal.putBoolean("changeVal", true);
                    eChangeVal.commit();
                    eChangeVal.apply();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        suffixView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (suffixView != null) {
                    Log.d("Text", s + "");

                    eChangeVal = spChangeVal.edit();
                    eChangeVal.putBoolean("changeVal", true);
                    eChangeVal.commit();
                    eChangeVal.apply();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With the flag set, back shows a save prompt instead of leaving. Yes runs checkVal, which
     * leaves the screen only if the number parses. No leaves without saving.
     */
    @Override
    public void onBackPressed() {

        // spChangeVal is the "changeValue" file opened in onResume.
        Boolean b = spChangeVal.getBoolean("changeVal", false);
        Log.d("TEST__", b + "");
        if (b) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SequenceFormatActivity.this);
            builder.setMessage(getResources().getString(R.string.dialog_massage));

            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is cleared after checkVal even when validation fails. In that case
                    // the screen stays open, and the next back leaves without prompting.
                    checkVal();
                    eChangeVal = spChangeVal.edit();
                    eChangeVal.putBoolean("changeVal", false);
                    eChangeVal.commit();
                    eChangeVal.apply();
                    Log.d("TEST__", spChangeVal.getBoolean("changeVal", false) + "");
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    eChangeVal = spChangeVal.edit();
                    eChangeVal.putBoolean("changeVal", false);
                    eChangeVal.commit();
                    eChangeVal.apply();
                    dialog.dismiss();
                    Log.d("TEST__", spChangeVal.getBoolean("changeVal", false) + "");
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Validates the input and then saves it. Prefix and suffix are read and the keyboard is hidden
     * before any check. An empty number or an empty direction shows a Snackbar and writes nothing.
     */
    private void checkVal() {
        Log.d("ID__", incDecS + "");
        prifixS = prefixView.getText().toString();
        suffixS = suffixView.getText().toString();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The text is trimmed first, so a field holding only spaces counts as empty.
        if (!(seqNum.getText().toString().trim().length() > 0)) {
            Snackbar.make(linearLayout, getResources().getString(R.string.enter_seq_number_seekbar_msg), Snackbar.LENGTH_LONG).show();
        } else if (!(incDecS.length() > 0)) {
            Snackbar.make(linearLayout, getResources().getString(R.string.select_seq_type_seekbar_msg), Snackbar.LENGTH_LONG).show();
        } else {

            sharedPreferences = getSharedPreferences("Save3", MODE_PRIVATE);
            editorR = sharedPreferences.edit();
            // On commit this wipes every key in "Save3", not just the ones written below. Any key
            // not rewritten here, such as "limitI", falls back to its read default (-9999) on the
            // next onResume.
            editorR.clear();

            // editorR and editorR2 are two editors on the same "Save3" file. editorR commits first
            // with the typed number. editorR2 commits second, and its clear wipes editorR's writes
            // before its own puts land. So the offset value for "seqNumI" is what remains: typing
            // 5 with "Increase" leaves 4.
            nsp = getSharedPreferences("Save3", MODE_PRIVATE);
            editorR2 = nsp.edit();
            editorR2.clear();
            try {
                // Blank input was rejected above. Non-numeric input and values past the int range,
                // such as "99999999999", throw here, show the same message and save nothing.
                seqNumI = Integer.parseInt(seqNum.getText().toString().trim());
                editorR.putInt("seqNumI", seqNumI);
                flag=true;
                // Uses the same literal "Increase" that onResume tests. The stored number sits one
                // step before the typed one, and onResume adds that step back: 5 with "Increase"
                // stores 4, and 5 with any other direction stores 6.
                if (incDecS.equals("Increase")) {
                    editorR2.putInt("seqNumI", seqNumI - 1);
                } else {
                    editorR2.putInt("seqNumI", seqNumI + 1);
                }
                // flag was set just above, so the default back action runs as soon as the number
                // parses. The preference writes below still run afterwards in this same call.
                if(flag) {
                    super.onBackPressed();
                }
            } catch (NumberFormatException e) {
                Snackbar.make(linearLayout, getResources().getString(R.string.enter_seq_number_seekbar_msg), Snackbar.LENGTH_LONG).show();
                return;
            }

            // Prefix, suffix, direction and repeat count go into both editors, because each editor
            // clears the file when it commits.
            editorR.putString("prifix", prifixS);
            editorR.putString("suffix", suffixS);
            editorR.putString("incDecS", incDecS);
            editorR.putInt("seqRepeatS", seqRepeatS);
            editorR.commit();
            editorR.apply();

            editorR2.putString("prifix", prifixS);
            editorR2.putString("suffix", suffixS);
            editorR2.putString("incDecS", incDecS);
            editorR2.putInt("seqRepeatS", seqRepeatS);
            editorR2.commit();
            editorR2.apply();

            // "ONF" becomes true after every save that gets this far. spToggle must already be
            // open from onResume.
            eToggle = spToggle.edit();
            eToggle.putBoolean("ONF", true);
            eToggle.commit();
            eToggle.apply();
        }
    }

    /**
     * The back icon goes through onBackPressed, so the unsaved-change prompt applies to it too.
     * The check icon saves directly, without any prompt.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.ic_chack:
                checkVal();
                break;

        }
    }

    /**
     * Requests one native ad using the unit ID in R.string.native_bottom_ads. The app-install
     * handler is registered only when isNetWork reports a connection, but loadAd runs either way.
     * Failures are only logged.
     */
    private void advertiseViewSet() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_bottom_ads));

        if (isNetWork(this)) {

            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // A result that arrives after the activity has started finishing is dropped
                    // rather than inflated.
                    if (SequenceFormatActivity.this.isFinishing()) {
                        return;
                    }
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.partial_native_ads, null);
                    populateAppInstallAdView(appInstallAd, adView);
                    // Clears the frame before adding the new view. Each resume that loads an ad
                    // therefore swaps the old one out instead of stacking them.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }

        // Video assets in the ad start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();


        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();


        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("onAdFailedToLoad: ", errorCode + "");

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true if Wi-Fi or mobile is both available and connected. Otherwise it falls back to
     * the active network, and it returns false when that is null or not connected.
     */
    public static final boolean isNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // either type may be absent on devices without that radio
        if (wifi != null && wifi.isAvailable() && wifi.isConnected() || mobile != null && mobile.isAvailable() && mobile.isConnected()) {
            Log.i("Is Net work?", "isNetWork:in 'isNetWork_if' is N/W Connected:" + NetworkInfo.State.CONNECTED);
            return true;
        } else if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Binds the ad's assets into the inflated layout. Each asset view is registered on adView
     * first, and setNativeAd at the end attaches the ad to them.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));


        // Each asset is filled when present and hidden with INVISIBLE when absent, which keeps the
        // space it takes in the layout. Any exception also hides it, for example a cast to the
        // wrong view type or a null icon from getIcon.
        try {
            if (nativeAd.getHeadline() != null) {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            } else {
                ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);
        }

        try {
            if (nativeAd.getBody() != null) {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            } else {
                ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
        }
        try {
            if (nativeAd.getCallToAction() != null) {
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            } else {
                ((Button) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((Button) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        }
        try {
            if (nativeAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
            } else {
                ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ((ImageView) adView.getIconView()).setVisibility(View.INVISIBLE);
        }
        try {
            // The rating bar is the only asset view that is also set back to VISIBLE when a rating
            // is present.
            if (nativeAd.getStarRating() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } else {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }

        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
