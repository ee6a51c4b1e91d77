/*
 * Confirms deleting a story by showing its thumbnail, loaded with Glide, along with a title, a
 * question and Yes and No buttons in custom fonts. The constructor builds the view and starts a
 * load with an empty thumb; setThumb stores the real path and loads again. Yes and taps on the
 * flMain container go to IDeleteStoryClick, while No dismisses the dialog itself.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.DialogDeleteStoryBinding;
import com.dalvenix.mojoo.utils.Utils;

import java.util.Objects;

public class DeleteStoryDialog extends Dialog {

    private final Context mContext;
    private DialogDeleteStoryBinding binding;
    private String thumb = "";
    private IDeleteStoryClick mIDeleteStoryClick;

    public DeleteStoryDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Does not dismiss; the listener decides. setIDeleteStoryClick must be called before the user
     * can tap, because the listener is used without a null check.
     */
    private void onYesClick(View view) {
        Utils.checkClick(binding.tvDeleteYes, 500);
        mIDeleteStoryClick.clickAcceptDelete();
    }

    private void onNoClick(View view) {
        Utils.checkClick(binding.tvDeleteNo, 500);
        dismiss();
    }

    private void onOutsideClick(View view) {
        mIDeleteStoryClick.clickOutside();
    }

    private void setThumbImage() {
        // Returns early for calls made before initView has inflated the binding.
        if (binding == null) return;
        Glide.with(getContext())
                .asBitmap()
                .load(thumb)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The progress bar is hidden only here, once a bitmap arrives.
                        binding.pbLoadImage.setVisibility(View.GONE);
                        binding.ivStoryDelete.setImageBitmap(resource);
                    }
                });
    }

    public void initView() {
        // Both typefaces are created from asset files on every construction.
        Typeface typeface = Typeface.createFromAsset(
                mContext.getAssets(),
                "fonts/SVN-Gilroy Medium.otf");
        Typeface typeface2 = Typeface.createFromAsset(
                mContext.getAssets(),
                "fonts/SVN-Gilroy Regular.otf");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_delete_story, null, false);
        // Must come before setContentView, since the window accepts feature requests only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        // Full width, with the height wrapping the content.
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.tvDeleteTitle.setTypeface(typeface);
        binding.tvDeleteQuestion.setTypeface(typeface2);
        binding.tvDeleteYes.setTypeface(typeface2);
        binding.tvDeleteNo.setTypeface(typeface2);
        setThumbImage();
        binding.tvDeleteYes.setOnClickListener(this::onYesClick);
        binding.tvDeleteNo.setOnClickListener(this::onNoClick);
        binding.flMain.setOnClickListener(this::onOutsideClick);
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
        setThumbImage();
    }

    public void setIDeleteStoryClick(IDeleteStoryClick iDeleteStoryClick) {
        mIDeleteStoryClick = iDeleteStoryClick;
    }

    public interface IDeleteStoryClick {
        void clickAcceptDelete();

        void clickOutside();
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onYesClick(DeleteStoryDialog dialog, View view) {
        dialog.onYesClick(view);
    }

    public static void onOutsideClick(DeleteStoryDialog dialog, View view) {
        dialog.onOutsideClick(view);
    }

    public static void handleViewClick(DeleteStoryDialog dialog, View view) {
        dialog.onNoClick(view);
    }
}
