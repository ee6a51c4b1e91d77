/*
 * Builds a centred confirmation dialog with a caller-supplied title, one button that closes it and
 * one that hands control to the listener given at construction. Call init before the dialog is
 * shown: it inflates the layout, sizes the window and wires both buttons. setTitle finds the title
 * view by id, so it also needs init to have run. The static onCancelClick and onDuplicateClick
 * forward to the same private bodies that the button listeners use.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.DialogConfirmSelectBinding;

import java.util.Objects;

public class DialogConfirmSelect extends Dialog {
    private final OnClickDuplicateListener onClickDuplicateListener;

    public DialogConfirmSelect(@NonNull Context context, OnClickDuplicateListener onClickDuplicateListener) {
        super(context);
        this.onClickDuplicateListener = onClickDuplicateListener;
    }

    public void init(String title) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogConfirmSelectBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_confirm_select, null, false);
        setContentView(binding.getRoot());
        // Window width is 80% of the screen width in pixels, truncated to an int. For example, a
        // 1080-pixel-wide display gives 864.
        int width = (int) ((getContext().getResources().getDisplayMetrics().widthPixels) * 0.8);
        Objects.requireNonNull(getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears the default window background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        binding.tvTitle.setText(title);
        binding.tvContinue.setOnClickListener(v -> onCancelClickBody(v));
        binding.tvDuplicate.setOnClickListener(v -> onDuplicateClickBody(v));
    }

    public void setTitle(String title){
        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    public interface OnClickDuplicateListener {
        void onDuplicateClips();
    }

    private void onCancelClickBody(View v) {
        // The continue button only closes the dialog and reports nothing to the listener.
        dismiss();
    }

    public static void onCancelClick(DialogConfirmSelect dialog, View view) {
        dialog.onCancelClickBody(view);
    }

    /**
     * The duplicate button only notifies the listener and does not dismiss the dialog itself.
     */
    private void onDuplicateClickBody(View v) {
        onClickDuplicateListener.onDuplicateClips();
    }

    public static void onDuplicateClick(DialogConfirmSelect dialog, View view) {
        dialog.onDuplicateClickBody(view);
    }
}
