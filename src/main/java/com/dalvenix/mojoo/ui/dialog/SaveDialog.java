/*
 * Shows a full-window dialog with a transparent background and four controls: save and discard
 * report a choice through OnDialogSaveListener, while the two close controls only dismiss.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvenix.mojoo.R;

/**
 * Asks what to save. The listener gets true for all pages and false for the current page only.
 * Both close buttons dismiss without calling it.
 */
public class SaveDialog extends Dialog {

    /**
     * Optional; with no listener set, save and discard only dismiss.
     */
    private OnDialogSaveListener onDialogSaveListener;

    public interface OnDialogSaveListener {
        void onSave(boolean isSave);
    }

    public SaveDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // The layout is set in the constructor, so the views exist as soon as the dialog is built.
        // The no-title feature is requested first, since it must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558500);
        TextView tvSave = findViewById(R.id.tvSave);
        TextView tvDelete = findViewById(R.id.tvDelete);
        TextView tvClose = findViewById(R.id.tvClose);
        tvClose.setOnClickListener(view -> cancelClicked(view));
        tvSave.setOnClickListener(view -> saveClicked(view));
        tvDelete.setOnClickListener(view -> discardClicked(view));
        findViewById(R.id.btnClose).setOnClickListener(view -> closeClicked(view));
    }

    private void cancelClicked(View view) {
        dismiss();
    }

    private void discardClicked(View view) {
        // Dismiss runs before the listener in both discard and save, so the listener is called
        // after the dialog has been asked to close.
        dismiss();
        if (onDialogSaveListener != null) {
            onDialogSaveListener.onSave(false);
        }
    }

    private void saveClicked(View view) {
        dismiss();
        if (onDialogSaveListener != null) {
            onDialogSaveListener.onSave(true);
        }
    }


    private void closeClicked(View view) {
        dismiss();


    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window size and background are applied here in onCreate, after init has already set the
        // content in the constructor.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * It is read at tap time, so it can be set or replaced at any point before a tap.
     */
    public void setOnDialogSaveListener(OnDialogSaveListener onDialogSaveListener) {
        this.onDialogSaveListener = onDialogSaveListener;
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void handleSaveClick(SaveDialog dialog, View view) {
        dialog.saveClicked(view);
    }

    public static void handleDiscardClick(SaveDialog dialog, View view) {
        dialog.discardClicked(view);
    }

    public static void handleCloseClick(SaveDialog dialog, View view) {
        dialog.closeClicked(view);
    }

    public static void handleCancelClick(SaveDialog dialog, View view) {
        dialog.cancelClicked(view);
    }
}
