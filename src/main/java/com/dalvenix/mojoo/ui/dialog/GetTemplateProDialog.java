/*
 * Shows a full-screen preview of a locked template with a native ad, an optional reward-based free
 * button and a buy-pro button, and reports choices through OnDialogGetTemplateListener. Callers
 * set the listener, then call show(Template, activity). dismiss stops the preview animation and
 * always calls onDismissTemplateDialog, so it expects a listener to be set. Effect templates show
 * a still thumbnail loaded with Glide; other templates render in TemplateView, whose size is
 * measured on the first show and reused after that. The free and pro clicks pass through
 * checkDoubleClick before reaching the listener.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.base.BaseDialog;
import com.google.android.ads.nativetemplates.TemplateViewMultiAds;
import com.torvovex.trueads.admob.rewardad.RewardAdAdmob;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import app.animation.TypedDispatcher;
import app.compat.ValueParser;

public class GetTemplateProDialog extends BaseDialog {

    private TemplateView templateView;
    private LinearLayout getTemplate;
    private TemplateViewMultiAds layoutAds;
    private OnDialogGetTemplateListener onDialogGetTemplateListener;
    /**
     * Cached size of the template preview, zero until the first non-effect show measures it. The
     * same values are passed to Glide as the thumbnail target size.
     */
    private int width, height;
    private AppCompatImageView imageView;

    public GetTemplateProDialog(@NonNull Context context) {
        super(context);
    }

    @SuppressLint("MissingInflatedId")
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_get_template);

        templateView = findViewById(R.id.templateView);
        getTemplate = findViewById(R.id.getTemplate);
        imageView = findViewById(R.id.imageView);
        LinearLayout getPro = findViewById(R.id.getPro);
        RelativeLayout actionBack = findViewById(R.id.actionBack);
        View viewAds = findViewById(R.id.viewAds);

        actionBack.setOnClickListener(v -> onCloseClick(this, v));

        // Consumes clicks on the ad area so they do not reach the views behind it
        viewAds.setOnClickListener(v -> {

        });
        getTemplate.setOnClickListener(v -> onGetTemplateFreeClickBody(v));
        getPro.setOnClickListener(v -> handleViewClickBody(v));

        // A tap outside cancels the dialog, which also ends in the overridden dismiss and its
        // listener call.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        templateView.stopAnimation();
        onDialogGetTemplateListener.onDismissTemplateDialog();
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnDialogGetTemplateListener(OnDialogGetTemplateListener onDialogGetTemplateListener) {
        this.onDialogGetTemplateListener = onDialogGetTemplateListener;
    }

    public void show(Template template, AppCompatActivity activity) {
        // Shows first so that onCreate has run and every view used below has been found.
        show();
        visibleAds(activity);

        // The free button appears only when the template is a reward one and a rewarded ad is
        // available at this moment.
        if (template.isReward() && RewardAdAdmob.INSTANCE.isRewardedAvailable()) {
            getTemplate.setVisibility(View.VISIBLE);
        } else {
            getTemplate.setVisibility(View.GONE);
        }

        // Resets the thumbnail to hidden on each show; only effect templates make it visible
        // again.
        imageView.setVisibility(View.GONE);
        if (template.getTemplateItem() != null && template.getTemplateItem().isEffect()) {
            imageView.setVisibility(View.VISIBLE);
            // With an empty item list, the thumbnail view is made visible but nothing is loaded
            // into it.
            if (!template.getTemplateItem().getItems().isEmpty()) {
                String pathImage = getPathImage(template);
                // Loads as a bitmap, centre-cropped to the cached preview size, and shows
                // empty_cover if loading fails.
                Glide.with(getContext()).asBitmap().load(pathImage).centerCrop().override(width, height).error(R.drawable.empty_cover).into(imageView);
            }

        } else {
            // Width 0 means the preview has never been measured. The view is made INVISIBLE rather
            // than GONE so it still takes part in layout, and the posted runnable then reads its
            // real size.
            if (width == 0) {
                templateView.setVisibility(View.INVISIBLE);
                templateView.post(() -> showTemplate(this, template));
            } else {
                templateView.setVisibility(View.INVISIBLE);
                // The size is already known, so the posted runnable reuses it instead of measuring
                // again.
                templateView.post(() -> showTemplateWithSize(this, template));
            }

        }
    }

    public void visibleAds(AppCompatActivity activity) {
        // The ad container is looked up once and kept for later shows.
        if (layoutAds == null)
            layoutAds = (TemplateViewMultiAds) findViewById(R.id.layoutAds);
        showAdsNative(activity, layoutAds, 2130903044, 2130903066);
    }

    private String getPathImage(Template template) {
        String pathImage = "";

        // Reads the second item's scene, so the template needs at least two items; otherwise the
        // method returns an empty path.
        if (template.getTemplateItem() != null && template.getTemplateItem().getItems().size() > 1 && template.getTemplateItem().getItems().get(1).getScene() != null) {
            // Example trace: a scene path "thumbs/a.webp" becomes "thumbs/a". The method then
            // tries template_thumb/thumbs/a.jpeg under the app's files directory, then the .png
            // file, and otherwise returns "thumbs/a" unchanged for Glide. replace removes every
            // ".webp" in the path, not just a trailing one.
            String fileName = template.getTemplateItem().getItems().get(1).getScene().getPath().replace(".webp", "");
            String path = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + fileName + ".jpeg";
            String pathPng = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + fileName + ".png";
            if (ValueParser.fileExists(path)) {
                pathImage = path;
            } else if (ValueParser.fileExists(pathPng)) {
                pathImage = pathPng;
            } else {
                pathImage = fileName;
            }
        }
        return pathImage;

    }

    public interface OnDialogGetTemplateListener {
        void onGetTemplateFree();

        void onPurchasePro();

        void onDismissTemplateDialog();
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void ignoreClick(View view) {
        // Consumes the click, as the ad area listener does.
    }

    private void onGetTemplateFreeClickBody(View v) {
        // When checkDoubleClick returns false, the click is dropped and the listener is not
        // called.
        if (!checkDoubleClick()) {
            return;
        }
        if (onDialogGetTemplateListener != null) {
            onDialogGetTemplateListener.onGetTemplateFree();
        }
    }

    public static void onGetTemplateFreeClick(GetTemplateProDialog dialog, View view) {
        dialog.onGetTemplateFreeClickBody(view);
    }

    private void handleViewClickBody(View v) {
        if (!checkDoubleClick()) {
            return;
        }
        if (onDialogGetTemplateListener != null) {
            onDialogGetTemplateListener.onPurchasePro();
            // After the listener runs, posts SHOW_DIALOG_PRO on the default EventBus through
            // TypedDispatcher. This happens only when a listener is set.
            TypedDispatcher.postMessage("SHOW_DIALOG_PRO", EventBus.getDefault());
        }
    }

    public static void handleViewClick(GetTemplateProDialog dialog, View view) {
        dialog.handleViewClickBody(view);
    }

    public static void onCloseClick(GetTemplateProDialog dialog, View view) {
        // The back button goes through the overridden dismiss, so the animation stops and the
        // listener is told.
        dialog.dismiss();
    }

    /**
     * Measures the preview once it is laid out and keeps the size for later shows. Skips the work
     * if the dialog was dismissed before the posted runnable ran.
     */
    public static void showTemplate(GetTemplateProDialog dialog, Template template) {
        if (dialog.templateView.isAttachedToWindow()) {
            dialog.width = dialog.templateView.getWidth();
            dialog.height = dialog.templateView.getHeight();
            dialog.templateView.setTemplate(dialog.width, dialog.height, true, template, true, null);
            dialog.templateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the size cached by an earlier showTemplate without measuring again. As in showTemplate,
     * nothing happens if the dialog was dismissed before the runnable ran.
     */
    public static void showTemplateWithSize(GetTemplateProDialog dialog, Template template) {
        if (dialog.templateView.isAttachedToWindow()) {
            dialog.templateView.setTemplate(dialog.width, dialog.height, true, template, true, null);
            dialog.templateView.setVisibility(View.VISIBLE);
        }
    }
}
