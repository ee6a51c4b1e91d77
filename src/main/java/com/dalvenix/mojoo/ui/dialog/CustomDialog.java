/*
 * Full-screen confirmation dialog with a title, a message, Cancel and OK buttons and an optional
 * native ad area. Callers set the text and an OnDialogCustomListener; either button dismisses the
 * dialog first and then notifies the listener if one is set. visibleAds and invisibleAdsLayout
 * look up the ad views lazily and show or hide the ad frame.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.ui.base.BaseDialog;
import com.google.android.ads.nativetemplates.TemplateViewMultiAds;

public class CustomDialog extends BaseDialog {

    private OnDialogCustomListener onDialogCustomListener;
    private TextView tvMessage, tvTitle;
    private TemplateViewMultiAds layoutAds;
    private FrameLayout frameLayout;

    public CustomDialog(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Runs from the constructor, so the text views and button handlers exist before any setter is
     * called; the no-title request must come before setContentView.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        tvMessage = findViewById(R.id.tv_message_dialog_custom);
        tvTitle = findViewById(R.id.tv_title_dialog_custom);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvOk = findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(this::onCancelClick);
        tvOk.setOnClickListener(this::onOkClick);
    }

    private void onCancelClick(View view) {
        // The dialog is dismissed even when no listener has been set.
        dismiss();
        if (onDialogCustomListener != null)
            onDialogCustomListener.onClickCancel();
    }

    private void onOkClick(View view) {
        dismiss();
        if (onDialogCustomListener != null)
            onDialogCustomListener.onClickOk();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FLAG_NOT_FOCUSABLE keeps the window from taking input focus, so key and keyboard input
        // go to the window beneath.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Reads the is_pro flag from default shared preferences on each call; when it is true the ad
     * frame is hidden, otherwise the frame is shown and a native ad is requested into layoutAds.
     */
    public void visibleAds(AppCompatActivity activity) {
        // Views are looked up once and cached in fields, so later calls to either ad method reuse
        // them.
        if (layoutAds == null) {
            layoutAds = findViewById(R.id.ln_ads_cs);
        }
        if (frameLayout == null) {
            frameLayout = findViewById(R.id.ln_ads);
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        boolean is_pro = settings.getBoolean("is_pro", false);
        if (is_pro) {
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            showAdsNative(activity, layoutAds, 2130903043, 2130903065);
        }
    }

    public void invisibleAdsLayout() {
        if (layoutAds == null) {
            layoutAds = findViewById(R.id.ln_ads_cs);
        }
        if (frameLayout == null) {
            frameLayout = findViewById(R.id.ln_ads);
        }
        frameLayout.setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setOnDialogCustomListener(OnDialogCustomListener onDialogCustomListener) {
        this.onDialogCustomListener = onDialogCustomListener;
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public interface OnDialogCustomListener {
        void onClickCancel();

        void onClickOk();
    }


    /**
     * Opens the app's store page through the market scheme, and falls back to the store's web page
     * when no activity handles that scheme.
     */
    private void gotoApp(String appId) {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));

        } catch (ActivityNotFoundException anfe) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onOkClick(CustomDialog dialog, View view) {
        dialog.onOkClick(view);
    }

    public static void onCancelClick(CustomDialog dialog, View view) {
        dialog.onCancelClick(view);
    }
}
