/*
 * A LinearLayout panel that edits a template's background. A bottom row of options, served by
 * ItemEditAdapter, opens a color bottom sheet, asks for an image from the device, or toggles one
 * of two horizontal lists of image or animated backgrounds. Choices are passed to an
 * OnColorBackgroundSelectListener. The shared `path` field keeps the current image or video so a
 * reopened list can highlight it again, and `checkEdit` records which list is open so that a
 * second tap closes it. The option handlers use the template view, the back listener and the
 * selection listener without null checks, so those setters need to run before the panel is used.
 */
package com.dalvenix.mojoo.ui.custom.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.databinding.ViewEditBackgroundBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnBackToMain;
import com.dalvenix.mojoo.ui.adapter.ColorBgAdapter;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.ui.dialog.BottomSheetColor;
import com.dalvenix.mojoo.utils.TypeEdit;

import java.util.ArrayList;
import java.util.List;

public class EditBackgroundView extends LinearLayout {
    private RecyclerView rcvColor;
    private RecyclerView rcvImageColor;
    private RecyclerView rcvAnimation;
    private List<String> mList;
    private List<String> mListAnimation;
    /**
     * Holds the chosen image or video background, or "" when none. It is cleared when a plain
     * color is picked or a selection is cancelled.
     */
    private String path = "";
    private List<String> listColor;
    private List<BrandKit> mListBrandkit;
    private ViewEditBackgroundBinding mViewEditBackgroundBinding;
    private ColorBgAdapter colorImageAdapter;
    private ColorBgAdapter animationAdapter;
    /**
     * Receives every background change. Some callbacks check it for null and others do not.
     */
    private OnColorBackgroundSelectListener onColorBackgroundSelectListener;
    // open panel: 1 image list, 4 animation list, -1 none
    private int checkEdit = -1;
    /**
     * Built once, on the first color tap after a color list exists, and then reused. Later calls
     * to setListColor therefore do not change its colors, although brand kits are pushed to it on
     * every open.
     */
    private BottomSheetColor mSheetColor;
    private ItemEditAdapter mItemEditAdapter;
    private OnBackToMain mOnBackToMain;
    private TemplateView mTemplateView;

    public EditBackgroundView(Context context) {
        super(context);
        init();
    }

    public EditBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTemplateView(TemplateView mTemplateView) {
        this.mTemplateView = mTemplateView;
    }

    public void setOnBackToMain(OnBackToMain listener) {
        mOnBackToMain = listener;
    }

    public List<String> getList() {
        return mList;
    }

    public void setList(List<String> list) {
        mList = list;
    }

    public void setBgSelect(String path) {
        this.path = path;
    }


    private void init() {
        // Inflates the layout into this view with attach set to true, so its children become this
        // LinearLayout's children.
        mViewEditBackgroundBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_edit_background, this, true);
        rcvColor = mViewEditBackgroundBinding.rcvColor;
        rcvImageColor = mViewEditBackgroundBinding.rcvImageColor;
        rcvAnimation = mViewEditBackgroundBinding.rcvAnimation;
        rcvColor.setAnimation(null);
        RecyclerView rcBottomEdit = mViewEditBackgroundBinding.rcvEdit;
        mItemEditAdapter = new ItemEditAdapter(getContext());
        // The option row is filled with the background option set, and its taps are routed to
        // setEditBackground.
        mItemEditAdapter.setListTypeEdit(TypeEdit.INSTANCE.typeEditBackground(getContext()));
        mItemEditAdapter.setTypeEdit(0);
        mItemEditAdapter.setOnTypeEditTextListener(this::setEditBackground);
        rcBottomEdit.setAdapter(mItemEditAdapter);
        // Turning off change animations stops selected items from cross-fading when their
        // highlight changes. The cast relies on the default animator being a SimpleItemAnimator.
        if (rcvColor.getItemAnimator() != null) {
            ((SimpleItemAnimator) rcvColor.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rcvColor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        onCLick();
    }

    private void onCLick() {
        mViewEditBackgroundBinding.backToMain.setOnClickListener(this::handleBackClick);
    }

    private void handleBackClick(View view) {
        mOnBackToMain.onBackToMain();
    }

    /**
     * Both lists are only stored here. The color sheet reads them on the next color tap, and the
     * brand kit list is later cast to ArrayList, so another List type would throw there.
     */
    public void setListColor(List<String> list, List<BrandKit> brandKits) {
        listColor = list;
        mListBrandkit = brandKits;
    }

    /**
     * Only the first call has any effect, because the adapter and its list are built once and
     * later lists are ignored.
     */
    public void setListImage(List<String> list) {
        if (colorImageAdapter == null) {
            rcvImageColor.setAnimation(null);
            if (rcvImageColor.getItemAnimator() != null) {
                ((SimpleItemAnimator) rcvImageColor.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            rcvImageColor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            colorImageAdapter = new ColorBgAdapter(getContext(), list, new ColorBgAdapter.OnColorAdapterListener() {
                @Override
                public void onColorSelect(int color) {

                }

                @Override
                public void onImageSelect(String path) {
                    // The path is passed on first. Then, only if the animation list exists, its
                    // highlight is cleared so just one list shows a selection, and this image is
                    // remembered in `path`.
                    imageSelect(path);
                    if (animationAdapter != null) {
                        animationAdapter.setId(-1);
                        colorImageAdapter.setBgSelect(path);
                        EditBackgroundView.this.path = path;
                    }
                }

                @Override
                public void onSelectVideo(String path) {

                }

                @Override
                public void onDeleteColor() {
                    onColorBackgroundSelectListener.onDeleteImage();
                }

                @Override
                public void onChooseColor() {

                }

                @Override
                public void onCancelColor() {
                    // Cancelling clears this list's highlight and the remembered path. cancelImage
                    // then clears both lists and tells the listener.
                    colorImageAdapter.setBgSelect("");
                    path = "";
                    cancelImage();
                }
            });
            rcvImageColor.setAdapter(colorImageAdapter);
        }

    }

    public void setListAnimationBg(List<String> list) {
        if (animationAdapter == null) {
            // Stored before the adapter is built, because initAdapterAnimation reads
            // mListAnimation instead of taking a parameter.
            mListAnimation = list;
            rcvAnimation.setAnimation(null);
            if (rcvAnimation.getItemAnimator() != null) {
                ((SimpleItemAnimator) rcvAnimation.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            rcvAnimation.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            initAdapterAnimation();
            animationAdapter.setVideo(true);
            rcvAnimation.setAdapter(animationAdapter);
        }
    }

    private void initAdapterAnimation() {
        // Mirrors the image list's callbacks. Only the video, delete and cancel callbacks do
        // anything here.
        animationAdapter = new ColorBgAdapter(getContext(), mListAnimation, new ColorBgAdapter.OnColorAdapterListener() {
            @Override
            public void onColorSelect(int color) {

            }

            @Override
            public void onImageSelect(String path) {

            }

            @Override
            public void onSelectVideo(String path) {
                videoSelect(path);
                // If the image list exists, its highlight is cleared and this video becomes the
                // remembered `path`.
                if (colorImageAdapter != null) {
                    colorImageAdapter.setId(-1);
                    animationAdapter.setBgSelect(path);
                    EditBackgroundView.this.path = path;
                }
            }

            @Override
            public void onDeleteColor() {
                onColorBackgroundSelectListener.onDeleteImage();
            }

            @Override
            public void onChooseColor() {

            }

            @Override
            public void onCancelColor() {
                animationAdapter.setBgSelect("");
                path = "";
                cancelImage();
            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setEditBackground(ItemEdit itemEdit, int positon) {
        // Dispatches on the tapped option's type. Types 31 and 30 first close any open list. Types
        // 28 and 29 toggle their own list, based on checkEdit.
        switch (itemEdit.getType()) {
            case 31:
                setDefault();
                mOnBackToMain.onDefaultSelect(true);
                if (listColor != null) {
                    if (mSheetColor == null) {
                        // The sheet starts from the stored color list. Confirming a color sends it
                        // to the listener and clears `path`, so neither media list stays
                        // highlighted when it is reopened.
                        mSheetColor = new BottomSheetColor(getContext(), Color.parseColor("#FFF9F6"), listColor, false, new BottomSheetColor.OnBottomSheetSelectListener() {
                            @Override
                            public void addColor(String color, int type) {

                            }

                            @Override
                            public void onClickOk(int color, int type, int color1) {
                                onColorBackgroundSelectListener.onColorBackgroundSelect(color);
                                path = "";

                            }
                        });
                    }
                    if (mListBrandkit != null) {
                        mSheetColor.setListBk((ArrayList<BrandKit>) mListBrandkit);
                    }
                    // A background containing "#" is parsed as a color and preselected in the
                    // sheet. If parsing fails, the sheet keeps its earlier selection. Any other
                    // background, such as a media path, gets selection -1 and the default opacity.
                    if (mTemplateView.getCurrentBackground().contains("#")) {
                        try {
                            int color = Color.parseColor(mTemplateView.getCurrentBackground());
                            mSheetColor.setColorSelect(color);
                        } catch (Exception e) {
                            //do nothing
                        }
                    } else {
                        mSheetColor.setColorSelect(-1);
                        mSheetColor.setDefaultOpacity();
                    }
                    mSheetColor.show();
                }
                break;
            case 30:
                setDefault();
                onColorBackgroundSelectListener.onGetImageFromDevice();
                break;
            case 28:
                // A second tap closes the list. For example, the first tap moves checkEdit from -1
                // to 1 and shows the list, and the next tap finds 1, calls setDefault, which sets
                // it back to -1, and reports the default state.
                if (checkEdit == 1) {
                    setDefault();
                    mOnBackToMain.onDefaultSelect(true);
                    break;
                }
                setDefault();
                checkEdit = 1;
                // Highlights this option at its position. The list then shows with the remembered
                // path selected, if the image adapter has been created.
                mItemEditAdapter.setId(positon, getResources().getDrawable(R.drawable.ic_btn_background_selected));
                if (rcvImageColor != null && colorImageAdapter != null) {
                    rcvImageColor.setVisibility(VISIBLE);
                    colorImageAdapter.setBgSelect(path);
                    // The height is read in a posted runnable rather than at once, because a list
                    // that was just switched from GONE may not have been laid out yet.
                    rcvImageColor.post(this::notifyImageScaleView);

                }
                break;
            case 29:
                // Same toggle as the image list, but it uses state 4 and the animation list.
                if (checkEdit == 4) {
                    setDefault();
                    mOnBackToMain.onDefaultSelect(true);
                    break;
                }
                setDefault();
                checkEdit = 4;
                mItemEditAdapter.setId(positon, getResources().getDrawable(R.drawable.ic_btn_animation_background_slected));
                if (rcvAnimation != null && animationAdapter != null) {
                    rcvAnimation.setVisibility(VISIBLE);
                    animationAdapter.setBgSelect(path);
                    rcvAnimation.post(this::notifyAnimationScaleView);
                }
                break;
        }
    }

    private void imageSelect(String path) {
        if (onColorBackgroundSelectListener != null) {
            onColorBackgroundSelectListener.onImageBackgroundSelect(path);
        }
    }

    private void videoSelect(String path) {
        if (onColorBackgroundSelectListener != null) {
            onColorBackgroundSelectListener.onVideoBackgroundSelect(path);
        }
    }

    /**
     * Clears the highlight in both lists, whichever one the cancel came from, so neither shows a
     * selection afterwards.
     */
    private void cancelImage() {
        if (colorImageAdapter != null) {
            colorImageAdapter.setId(-1);
        }

        if (animationAdapter != null) {
            animationAdapter.setId(-1);
        }

        if (onColorBackgroundSelectListener != null) {
            onColorBackgroundSelectListener.onCancel();
        }
    }

    /**
     * Hides all three lists and resets the option highlight. Resetting checkEdit to -1 means the
     * next tap on either list option opens it rather than closing it.
     */
    public void setDefault() {
        checkEdit = -1;
        rcvColor.setVisibility(GONE);
        rcvImageColor.setVisibility(GONE);
        rcvAnimation.setVisibility(GONE);
        mItemEditAdapter.setDefault();
    }

    /**
     * Tells the listener how tall the open list is. The listener is not null-checked here.
     */
    private void notifyImageScaleView() {
        onColorBackgroundSelectListener.onGetScaleView(rcvImageColor.getHeight());
    }

    private void notifyAnimationScaleView() {
        onColorBackgroundSelectListener.onGetScaleView(rcvAnimation.getHeight());
    }

    public void setOnColorBackgroundSelectListener(OnColorBackgroundSelectListener listener) {
        onColorBackgroundSelectListener = listener;
    }

    /**
     * Only the animation list is affected. The call does nothing until setListAnimationBg has
     * created that list.
     */
    public void setDisableClick(boolean isSelect) {
        if (animationAdapter != null) {
            animationAdapter.setDisableClick(isSelect);
        }
    }

    public interface OnColorBackgroundSelectListener {
        void onColorBackgroundSelect(int color);
        void onImageBackgroundSelect(String pathImage);
        void onGetImageFromDevice();
        void onDeleteImage();
        void onCancel();
        void onVideoBackgroundSelect(String path);

        void onGetScaleView(int heightScale);
    }

    /**
     * Static entry points that let outside code drive the private tap and back handlers.
     */
    public static void invokeSetEditBackground(EditBackgroundView view, ItemEdit itemEdit, int position) {
        view.setEditBackground(itemEdit, position);
    }

    public static void handleBackClick(EditBackgroundView view, View v) {
        view.handleBackClick(v);
    }
}
