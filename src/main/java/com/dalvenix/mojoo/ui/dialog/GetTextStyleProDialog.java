/*
 * Shows a full-screen preview of a locked text style as a running text animation, with a native
 * ad, an optional reward-based free button with its description, and a buy-pro button. Choices are
 * reported through OnDialogGetTextStyleListener. show(TextStyleModel, activity) is the entry
 * point: it shows the dialog first so onCreate has found the views, then chooses which buttons
 * appear and starts the animation. dismiss stops that animation. Clicks from the view listeners
 * and from the static forms run the same private bodies, and the free and pro bodies are gated by
 * checkDoubleClick.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.TextStyleModel;
import com.dalvenix.mojoo.ui.base.BaseDialog;
import com.google.android.ads.nativetemplates.TemplateViewMultiAds;
import com.torvovex.trueads.admob.rewardad.RewardAdAdmob;
import com.js.mojoanimate.TextAnimationManager;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class GetTextStyleProDialog extends BaseDialog {
    private JSTextView jsTextView;
    private LinearLayout actionGetTextStyle;
    private TextView tvDescription;
    private TemplateViewMultiAds layoutAds;
    private OnDialogGetTextStyleListener onDialogGetTextStyleListener;

    public GetTextStyleProDialog(@NonNull Context context) {
        super(context);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_get_text_style);

        jsTextView = findViewById(R.id.jsTextView);
        actionGetTextStyle = findViewById(R.id.getTextStyle);
        tvDescription = findViewById(R.id.tvDescription);
        LinearLayout getPro = findViewById(R.id.getPro);

        RelativeLayout actionBack = findViewById(R.id.actionBack);

        actionBack.setOnClickListener(v -> onCloseClickBody(v));

        actionGetTextStyle.setOnClickListener(v -> onGetTextStyleFreeClickBody(v));
        getPro.setOnClickListener(v -> onPurchaseProClickBody(v));

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // Stops the animation that show started, so each show and dismiss pair starts and stops it
        // once.
        jsTextView.stopAnimation();
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnDialogGetTextStyleListener(OnDialogGetTextStyleListener onDialogGetTextStyleListener) {
        this.onDialogGetTextStyleListener = onDialogGetTextStyleListener;
    }

    public void show(TextStyleModel textStyleModel, AppCompatActivity activity) {
        // Must come first: the views used below are assigned only in onCreate, which runs during
        // the first show.
        show();

        visibleAds(activity);

        // The description and the free button are shown or hidden together. They appear only for a
        // reward style while a rewarded ad is available.
        if (textStyleModel.isReward() && RewardAdAdmob.INSTANCE.isRewardedAvailable()) {
            actionGetTextStyle.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
        } else {
            tvDescription.setVisibility(View.GONE);
            actionGetTextStyle.setVisibility(View.GONE);
        }

        // A new animation is built from the model's style on every show and replaces the one the
        // view held before.
        JSTextAnimate jsTextAnimate = TextAnimationManager.getInstance().getTextAnimateByStyle(textStyleModel.getTextStyle(), 0, getContext(), 0, 0);
        jsTextAnimate.setInit(true);
        jsTextView.setJsTextAnimate(jsTextAnimate, true);
        jsTextView.startAnimation();
    }

    public void visibleAds(AppCompatActivity activity) {
        if (layoutAds == null)
            layoutAds = (TemplateViewMultiAds) findViewById(R.id.layoutAds);
        showAdsNative(activity, layoutAds, 2130903045, 2130903067);
    }

    public interface OnDialogGetTextStyleListener {
        void onGetTextStyleFree();

        void onPurchasePro();
    }

    private void onCloseClickBody(View v) {
        dismiss();
    }

    public static void onCloseClick(GetTextStyleProDialog dialog, View view) {
        dialog.onCloseClickBody(view);
    }

    private void onGetTextStyleFreeClickBody(View v) {
        if (!checkDoubleClick()) {
            return;
        }
        // With no listener set, the click is ignored and the dialog stays open.
        if (onDialogGetTextStyleListener != null) {
            onDialogGetTextStyleListener.onGetTextStyleFree();
        }
    }

    public static void onGetTextStyleFreeClick(GetTextStyleProDialog dialog, View view) {
        dialog.onGetTextStyleFreeClickBody(view);
    }

    private void onPurchaseProClickBody(View v) {
        if (!checkDoubleClick()) {
            return;
        }
        // The pro button only notifies the listener and posts no event. The dialog stays open
        // unless the listener closes it.
        if (onDialogGetTextStyleListener != null) {
            onDialogGetTextStyleListener.onPurchasePro();
        }
    }

    public static void onPurchaseProClick(GetTextStyleProDialog dialog, View view) {
        dialog.onPurchaseProClickBody(view);
    }
}
