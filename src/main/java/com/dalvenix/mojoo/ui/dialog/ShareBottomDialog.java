/*
 * Shows a bottom sheet of share targets and turns each tap into one call on an optional
 * IChooseShareClick listener. The constructor inflates the layout, sets up the window and wires
 * the click handlers, so the views exist before any handler can run. Each share handler first
 * calls Utils.checkClick on its own bound view with 500, then forwards to the listener only if one
 * is set. Without a listener, taps do nothing except cancel, which dismisses in every case. Static
 * wrappers expose the same private handlers to callers outside the class.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.DialogShareBottomBinding;
import com.dalvenix.mojoo.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public class ShareBottomDialog extends BottomSheetDialog {

    /**
     * Assigned in initView during construction, before any listener is registered, so the handlers
     * read it without a null check.
     */
    DialogShareBottomBinding binding;

    /**
     * Null until setIChooseShareClick is called; share taps before then are dropped.
     */
    private IChooseShareClick mIChooseShareClick;

    public ShareBottomDialog(@NonNull Context context) {
        super(context);
        initView();
    }


    /**
     * Must run after binding is set; initView calls it last, after setContentView.
     */
    private void initListener() {
        binding.imgShareVideo.setOnClickListener(v -> {
            handleVideoClick(v);
        });

        binding.imgShareFb.setOnClickListener(v -> {
            handleFacebookClick(v);
        });

        binding.imgShareInsta.setOnClickListener(v -> {
            handleInstagramClick(v);
        });

        binding.imgShareTwitter.setOnClickListener(v -> {
            handleTwitterClick(v);
        });

        binding.tvWhatApp.setOnClickListener(v -> {
            handleWhatAppClick(v);
        });

        binding.imgShareTiktok.setOnClickListener(v -> {
            handleTiktokClick(v);
        });

        binding.imgCancelShare.setOnClickListener(v -> {
            handleCancelClick(v);
        });
    }

    private void initView() {
        // Inflated with no parent and attachToRoot false, so the root is attached by
        // setContentView below rather than here.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_share_bottom, null, false);

        // requestFeature has to come before setContentView, because a window throws once content
        // has been added; requireNonNull throws here if the dialog has no window.
        Objects.requireNonNull(getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // Stretches the sheet to the screen width while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(binding.getRoot());
        initListener();
    }

    /**
     * The view argument is unused; checkClick always gets the bound view, so a call through the
     * static wrapper with another view still targets this one.
     */
    private void handleVideoClick(View v) {
        Utils.checkClick(binding.imgShareVideo, 500);
        if (mIChooseShareClick != null) {
            mIChooseShareClick.onVideoShareClick();
        }
    }

    private void handleFacebookClick(View v) {
        Utils.checkClick(binding.imgShareFb, 500);
        if (mIChooseShareClick != null) {
            mIChooseShareClick.onFacebookShareClick();
        }
    }


    private void handleInstagramClick(View v) {
        Utils.checkClick(binding.imgShareInsta, 500);
        if (mIChooseShareClick != null) {
            mIChooseShareClick.onInstagramShareClick();
        }
    }


    private void handleTwitterClick(View v) {
        Utils.checkClick(binding.imgShareTwitter, 500);
        if (mIChooseShareClick != null) {
            mIChooseShareClick.onTwitterShareClick();
        }
    }

    private void handleWhatAppClick(View v) {
        Utils.checkClick(binding.tvWhatApp, 500);
        if (mIChooseShareClick != null) {
            mIChooseShareClick.onWhatAppShareClick();
        }
    }


    private void handleTiktokClick(View v) {
        Utils.checkClick(binding.imgShareTiktok, 500);
        if (mIChooseShareClick != null) {
            mIChooseShareClick.onTiktokShareClick();
        }
    }


    /**
     * Unlike the share handlers, checkClick runs only when a listener is set, and dismiss runs
     * either way, so cancel works even with no listener attached.
     */
    private void handleCancelClick(View v) {
        if (mIChooseShareClick != null) {
            Utils.checkClick(binding.imgCancelShare, 500);
        }
        dismiss();
    }


    /**
     * Can be called at any time after construction; passing null turns forwarding off again.
     */
    public void setIChooseShareClick(IChooseShareClick mIChooseShareClick) {
        this.mIChooseShareClick = mIChooseShareClick;
    }

    /**
     * One callback per share target; cancel has no callback and only dismisses the sheet.
     */
    public interface IChooseShareClick {
        void onVideoShareClick();
        void onFacebookShareClick();
        void onInstagramShareClick();
        void onTwitterShareClick();
        void onWhatAppShareClick();
        void onTiktokShareClick();
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onCancelClick(ShareBottomDialog dialog, View v) {
        dialog.handleCancelClick(v);
    }

    public static void onTiktokClick(ShareBottomDialog dialog, View v) {
        dialog.handleTiktokClick(v);
    }

    public static void onFacebookClick(ShareBottomDialog dialog, View v) {
        dialog.handleFacebookClick(v);
    }

    public static void onVideoClick(ShareBottomDialog dialog, View v) {
        dialog.handleVideoClick(v);
    }

    public static void onTwitterClick(ShareBottomDialog dialog, View v) {
        dialog.handleTwitterClick(v);
    }

    /**
     * Forwards to the Instagram handler.
     */
    public static void handleViewClick(ShareBottomDialog dialog, View v) {
        dialog.handleInstagramClick(v);
    }

    public static void onWhatAppClick(ShareBottomDialog dialog, View v) {
        dialog.handleWhatAppClick(v);
    }
}
