/*
 * Shows one photo, given by a path and pixel size in the fragment arguments, in a crop editor and
 * sends the edited bitmap back through the shared main view model. When the view is created,
 * setUpImage loads the photo with Glide and posts a task on viewScale. Once that view has been
 * laid out, the task reaches handleLayoutPosted, which computes a fit ratio and resizes
 * photoViewEdit to it. Clicks and the posted task reach the private handlers through listener and
 * runnable objects built with the fragment. A recreated instance pops itself instead of restoring
 * the editor.
 */
package com.dalvenix.mojoo.ui.main.eidtmedia;

import app.callbacks.BackClickListener;

import app.callback.ClickListenerDispatcher;
import app.callback.ViewClickRouter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.FragmentEditMediaBinding;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.utils.mediautils.GlideHelper;
import com.js.mojoanimate.overlay.animate.DispatchRunnable;

public class EditMediaFragment extends BaseBindingFragment<FragmentEditMediaBinding, EditMediaViewModel> {

    /**
     * Source image path and pixel size, read from the arguments in onCreatedView; calTlPhoto and
     * setUpPhotoEdit size the editor from them.
     */
    private String pathImage = "";
    private int widthPhoto = 0;
    private int heightPhoto = 0;

    // DONE: TÍNH TOÁN TỈ LỆ HIỂN THỊ ẢNH
    private float calTlPhoto() {
        // Portrait or square photos take the smaller of the two ratios so both sides fit: a
        // 1000x2000 photo in a 500x800 view gives min(800/2000, 500/1000) = 0.4, so 400x800.
        // Landscape photos fit only the width: a 2000x1000 photo in a 500-wide view gives 0.25, so
        // 500x250, and the height is not checked. The local w holds the view's height and h its
        // width. Both branches read viewScale sizes, which are zero until it has been laid out.
        if (heightPhoto >= widthPhoto) {
            int w = binding.viewScale.getHeight();
            int h = binding.viewScale.getWidth();
            float tl1 = w * 1.0f / heightPhoto;
            float tl2 = h * 1.0f / widthPhoto;
            return Math.min(tl1, tl2);
        } else {
            int h = binding.viewScale.getWidth();
            return h * 1.0f / widthPhoto;
        }
    }

    // CẦU NỐI ĐỂ CÁC LISTENER/RUNNABLE BÊN NGOÀI GỌI VÀO FRAGMENT
    public static void dispatchCropClick(EditMediaFragment fragment, View view) {
        fragment.handleCropClick(view);
    }

    public static void dispatchBackClick(EditMediaFragment fragment, View view) {
        fragment.handleBackClick(view);
    }

    public static void dispatchDoneClick(EditMediaFragment fragment, View view) {
        fragment.handleDoneClick(view);
    }

    public static void dispatchLayoutPosted(EditMediaFragment fragment) {
        fragment.handleLayoutPosted();
    }

    // DONE: THIẾT LẬP TỈ LỆ HIỂN THỊ CƠ SỞ CHO ẢNH
    private void setUpPhotoEdit(float mTL) {
        // Both sides are scaled by one ratio, so the aspect ratio is kept, and the result is
        // truncated to whole pixels. requestLayout is needed because the layout params are changed
        // in place.
        binding.photoViewEdit.getLayoutParams().width = (int) (widthPhoto * mTL);
        binding.photoViewEdit.getLayoutParams().height = (int) (heightPhoto * mTL);
        binding.photoViewEdit.requestLayout();
    }

    // DONE: THỰC HIỆN LƯU LẠI BITMAP ĐÃ CẮT
    private void handleDoneClick(@NonNull View view) {
        // At a zoom below 1.0 the click does nothing; otherwise the bitmap captured from the view
        // is published before leaving the screen.
        if (binding.photoViewEdit.getScale() >= 1.0f) {
            mainViewModel.bitmapImage.setValue(binding.photoViewEdit.getBitmapFromView());
            requireActivity().onBackPressed();
        }
    }

    // DONE: BẮT SỰ KIỆN NHẤN QUAY LẠI
    private void handleBackClick(@NonNull View view) {
        requireActivity().onBackPressed();
    }

    // DONE: BẮT SỰ KIỆN NHẤN CẮT ẢNH
    private void handleCropClick(@NonNull View view) {
        setOnClickCrop();
    }

    // DONE: ĐỔI MÀU ICON VÀ CHỮ CỦA NÚT CẮT
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setColorIcon(String color) {
        // SRC_IN keeps the icon's shape from its alpha and paints it in the given colour, so one
        // drawable serves both button states. Color.parseColor throws on a malformed string.
        int rgb = Color.parseColor(color);
        Drawable drawable = requireContext().getDrawable(R.drawable.ic_crop);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(rgb, PorterDuff.Mode.SRC_IN));
        }
        // If the drawable is null, the top icon is cleared but the text is still recoloured.
        binding.tvCrop.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
        binding.tvCrop.setTextColor(rgb);
    }

    // DONE: SỰ KIỆN CẮT ẢNH
    private void setOnClickCrop() {
        // Toggles crop mode. An active crop is removed and the button turns black; otherwise a
        // crop frame is drawn, editing is enabled and the button takes the highlight colour.
        if (binding.photoViewEdit.isCrop()) {
            binding.photoViewEdit.removeCrop(false);
            setColorIcon("#000000");
        } else {
            binding.photoViewEdit.drawCrop();
            binding.photoViewEdit.setEnableEdit();
            setColorIcon("#D16A1D");
        }
    }

    // DONE: SET UP UI
    private void setUpImage() {

        // Posting defers the sizing to a later main-thread pass, because calTlPhoto needs
        // viewScale's real width and height.
        setUpLayoutEdit();
        GlideHelper.Companion.loadImageDefault(binding.photoViewEdit, pathImage, requireContext(),
                widthPhoto, heightPhoto);
        // Starts the crop button in its inactive colour before any click.
        setColorIcon("#000000");
        binding.tvCrop.setOnClickListener(new ClickListenerDispatcher(this, 23));
    }

    // DONE: CẬP NHẬT TỈ LỆ KHI FRAGMENT CÒN GẮN VỚI ACTIVITY
    private void handleLayoutPosted() {
        // The posted task runs later, when the fragment may already be detached, so sizing only
        // happens while it is still added.
        boolean added = isAdded();
        if (added) {
            setUpTlPhoto();
        }
    }

    // DONE: THIẾT LẬP LAYOUT CHỈNH SỬA
    private void setUpLayoutEdit() {
        binding.viewScale.post(new DispatchRunnable(this, 9));
    }

    // DONE: THIẾT LẬP LAYOUT CƠ SỞ
    private void setUpTlPhoto() {
        float tl = calTlPhoto();
        setUpPhotoEdit(tl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_media;
    }

    @Override
    public Class<EditMediaViewModel> getViewModel() {
        return EditMediaViewModel.class;
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void observerData() {
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {


        // A recreated fragment pops itself instead of rebuilding the editor. onSaveInstanceState
        // always writes a marker entry, so saved state is there to detect.
        if (savedInstanceState != null) {
            popBackStack();
            return;
        }
        // Missing keys fall back to an empty path and zero sizes.
        if (getArguments() != null) {
            pathImage = requireArguments().getString("PATH_IMAGE", "");
            widthPhoto = requireArguments().getInt("WIDTH_PHOTO", 0);
            heightPhoto = requireArguments().getInt("HEIGHT_PHOTO", 0);
        }


        //title
        binding.tvTitle.setText("");
        binding.tvDone.setVisibility(View.VISIBLE);
        binding.tvDone.setOnClickListener(new BackClickListener(this, 17));
        binding.ivBack.setOnClickListener(new ViewClickRouter(this, 13));

        setUpImage();

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The marker only makes sure some state is saved, so onCreatedView can tell a recreation
        // apart.
        outState.putString("onSaveInstanceState", "onSaveInstanceState");
    }
}
