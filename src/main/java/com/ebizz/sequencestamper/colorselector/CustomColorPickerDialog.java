package com.ebizz.sequencestamper.colorselector;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

/**
 * Lets the user type a colour code (#RRGGBB or #AARRGGBB, the "#" may be left out). OK turns a
 * valid code into the colour and reports it with onOk; Cancel, back or a touch outside report
 * onCancel.
 */
public class CustomColorPickerDialog extends DialogFragment {

    public interface OnAmbilWarnaListener {
        void onCancel(CustomColorPickerDialog dialog);

        void onOk(CustomColorPickerDialog dialog, int color, int value);
    }

    private int color, value;
    private OnAmbilWarnaListener listener;

    public static CustomColorPickerDialog newInstance(Activity activity, int color, int value, OnAmbilWarnaListener listener) {
        CustomColorPickerDialog dialog = new CustomColorPickerDialog();
        dialog.color = color;
        dialog.value = value;
        dialog.listener = listener;
        // Kept across a rotation, so the listener is still there when OK is pressed.
        dialog.setRetainInstance(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_color_picker_dialog, container, false);
        final EditText code = view.findViewById(R.id.edittext_colorcode);
        code.setText(String.format("#%08X", color));
        view.findViewById(R.id.poscolor_dialog_cancel).setOnClickListener(v -> listener.onCancel(this));
        view.findViewById(R.id.poscolor_dialog_ok).setOnClickListener(v -> {
            String text = code.getText().toString().trim();
            try {
                color = Color.parseColor(text.startsWith("#") ? text : "#" + text);
            } catch (IllegalArgumentException e) {
                code.setError(getString(R.string.poscolor_code_invalid));
                return;
            }
            listener.onOk(this, color, value);
            dismiss();
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onCancel(this);
    }
}
