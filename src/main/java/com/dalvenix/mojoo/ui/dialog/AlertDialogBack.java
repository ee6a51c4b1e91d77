/*
 * Builds its whole view in the constructor, so the caller can fill getContent and getTitleOK and
 * set the listener before show. Each button closes the dialog first and only then calls the
 * listener, if one is set. onCreate stretches the window to full size with a clear background, so
 * the layout alone draws the dialog and its dimmed area.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.ui.base.BaseDialog;
import com.google.android.ads.nativetemplates.TemplateViewMultiAds;

/**
 * Asks before leaving the editor. The caller sets the message (content), the confirm button's text
 * (titleOK) and the listener; the native ad area is shown or hidden by the caller.
 */
public class AlertDialogBack extends BaseDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final TextView content;
    private final TextView titleOK;
    private Listener actionListener;
    private TemplateViewMultiAds layoutAds;
    private FrameLayout frameAds;

    public AlertDialogBack(@NonNull Context context) {
        super(context);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        content = findViewById(R.id.tv_message_dialog_custom);
        titleOK = findViewById(R.id.tv_ok);
        layoutAds = findViewById(R.id.ln_ads_cs);
        frameAds = findViewById(R.id.ln_ads);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        titleOK.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full size and transparent, so nothing from the default dialog frame shows around the
        // layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void onCancelClick(View view) {
        // The dialog closes whether or not a listener is set, and before the listener acts.
        dismiss();
        if (actionListener != null) actionListener.onCancel();
    }

    private void onConfirmClick(View view) {
        dismiss();
        if (actionListener != null) actionListener.onConfirm();
    }

    public void showAds(AppCompatActivity activity) {
        // The ad frame is made visible before the native ad fills layoutAds through BaseDialog's
        // showAdsNative.
        frameAds.setVisibility(View.VISIBLE);
        showAdsNative(activity, layoutAds, 2130903043, 2130903065);
    }

    public void hideAds() {
        // GONE also frees the space the ads took, so the dialog shrinks to its message and
        // buttons.
        frameAds.setVisibility(View.GONE);
    }

    public TextView getContent() {
        return content;
    }

    public TextView getTitleOK() {
        return titleOK;
    }

    public Listener getActionListener() {
        return actionListener;
    }

    public void setActionListener(Listener actionListener) {
        this.actionListener = actionListener;
    }
}
