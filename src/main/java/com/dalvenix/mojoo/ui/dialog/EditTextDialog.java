/*
 * Shows a full-screen text entry dialog. When the done button is pressed with non-blank input, it
 * returns the text through OnDialogEditTextListener; otherwise it shows a short toast. Views are
 * looked up in onCreate, so setText works only after the dialog has been created, typically by
 * showing it. Every call to dismiss, including those from the done and cancel buttons, goes
 * through the override, which hides the soft keyboard first. setText fills the field, focuses it,
 * moves the cursor to the end and opens the keyboard after a short delay.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.interfaces.OnDialogEditTextListener;
import com.dalvenix.mojoo.utils.Utils;

public class EditTextDialog extends Dialog {
    private ImageView actionDone, actionCancel;
    private EditText edtEdit;
    /**
     * Kept for the input method service, the toast text and the keyboard helper in Utils.
     */
    private final Context context;
    private OnDialogEditTextListener onDialogEditTextListener;

    public EditTextDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_text);
        actionCancel = findViewById(R.id.actionCancel);
        actionDone = findViewById(R.id.actionDone);
        edtEdit = findViewById(R.id.edit_text);

        actionDone.setOnClickListener(onClickListener);
        actionCancel.setOnClickListener(onClickListener);
    }

    public void disMissEditText(){
        dismiss();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before super.dismiss, while the edit field is still attached to its
        // window and its token is current.
        hideKeyboard();
        super.dismiss();
    }

    public void hideKeyboard() {
        // edtEdit stays null until onCreate has run. Dismissing a dialog that was never created
        // therefore skips the keyboard call.
        if (edtEdit != null) {
            InputMethodManager o = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            o.hideSoftInputFromWindow(edtEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == actionDone) {
                // With no listener set, the done button does nothing at all, not even closing the
                // dialog.
                if (onDialogEditTextListener != null) {
                    // The blank check trims, but the listener gets the untrimmed text. For
                    // example, "  hi " passes and is delivered as "  hi ", while "   " shows the
                    // toast and keeps the dialog open.
                    if (!edtEdit.getText().toString().trim().isEmpty()) {
                        onDialogEditTextListener.onDone(edtEdit.getText().toString());
                        dismiss();
                    } else {
                        Toast.makeText(context, context.getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (view == actionCancel) {
                dismiss();
            }
        }
    };

    public void setOnDialogEditTextListener(OnDialogEditTextListener onDialogEditTextListener) {
        this.onDialogEditTextListener = onDialogEditTextListener;
    }

    public void setText(String text) {
        edtEdit.setText(text);
        edtEdit.requestFocus();
        // Puts the cursor after the last character. text must be non-null because its length is
        // read here.
        edtEdit.setSelection(text.length());
        // A Handler made with no looper argument uses the calling thread's looper, so call this
        // method from a thread that has one. The keyboard opens 200 ms after the focus request
        // above.
        new Handler().postDelayed(() -> {
            Utils.showKeyboard(context);
        }, 200);
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void showKeyboard(EditTextDialog dialog) {
        // Opens the keyboard through the dialog's stored context, with no focus request or delay.
        Utils.showKeyboard(dialog.context);
    }
}
