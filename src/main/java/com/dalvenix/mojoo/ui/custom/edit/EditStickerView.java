/*
 * Builds the sticker edit panel, with three menu levels tracked in checkEdit. At -1 it shows the
 * top-level sticker actions, at 33 the animation submenu, and at 34–36 a second list of animations
 * for the in, overall or out phase. setEditSticker handles item taps: replace, delete and
 * duplicate act on the TemplateView's current view and notify OnEditStickerViewListener.
 * onAnimSelect applies the chosen animation name to the current MojooStickerView for the phase
 * stored in checkEdit. setBackAction steps up one level, or leaves the panel from the top, and the
 * back icon changes to match each level.
 */
package com.dalvenix.mojoo.ui.custom.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.databinding.ViewEditStickerBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnBackToMain;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.ui.adapter.ItemEditAnimationAdapter;
import com.dalvenix.mojoo.utils.TypeEdit;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.sticker.view.MojooStickerView;

import java.util.ArrayList;

public class EditStickerView extends LinearLayout {
    private OnBackToMain mOnBackToMain;
    private ViewEditStickerBinding binding;
    private OnEditStickerViewListener mOnEditStickerViewListener;
    private ItemEditAdapter itemEditAdapter;
    /**
     * The source of the current view for every action, so it must be set before items are tapped.
     */
    public TemplateView mTemplateView;
    private ItemEditAnimationAdapter adapterAnim;
    /**
     * Holds the current menu level or the last action type. setBackAction uses -1, 11, 14 and 27
     * to leave the panel, 33 to return to the top, and 34–36 to return to the animation menu.
     */
    private int checkEdit = -1;
    /**
     * Feeds the top-level item list. It stays false until setAnimEdit sets it.
     */
    private boolean isPost = false;

    public EditStickerView(Context context) {
        super(context);
        init();
    }

    public EditStickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditStickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_edit_sticker, this, true);
        RecyclerView recyclerView = findViewById(R.id.rvListEdit);
        final AppCompatImageView backBtn = findViewById(R.id.backToMain);
        backBtn.setOnClickListener(this::onBackClick);

        itemEditAdapter = new ItemEditAdapter(getContext());
        itemEditAdapter.setTypeEdit(0);
        // The first list is built with isPro true and the default isPost of false.
        itemEditAdapter.setListTypeEdit(TypeEdit.INSTANCE.typeEditSticker(getContext(), true, isPost));
        itemEditAdapter.setOnTypeEditTextListener(this::setEditSticker);
        recyclerView.setAdapter(itemEditAdapter);
    }

    private void onBackClick(View view) {
        setBackAction();
    }

    /**
     * Created lazily once and reused for all three phases, with only its data swapped.
     */
    private void initAdapterAnim() {
        if (adapterAnim == null) {
            adapterAnim = new ItemEditAnimationAdapter(getContext(), this::onAnimSelect);
        }
    }

    /**
     * Picks the animation phase from checkEdit and ignores every other state and any view that is
     * not a MojooStickerView. Choosing "ANIMATION_NONE" stores the value without a preview.
     * Example: with checkEdit 35, a pick sets the overall animation and previews the sticker.
     */
    private void onAnimSelect(String anim) {
        switch (checkEdit) {
            case 34: // animation in
                BaseMojooView baseMojooViewIn = mTemplateView.getCurrentMojooView();
                if (baseMojooViewIn instanceof MojooStickerView) {
                    MojooStickerView currentSticker = (MojooStickerView) baseMojooViewIn;
                    currentSticker.getJsImageAnimate().setTypeAnimationIn(anim);
                    if (!anim.equals("ANIMATION_NONE")) {
                        mOnEditStickerViewListener.onPreviewAnimSticker(currentSticker);
                    }
                }
                break;
            case 35: // animation overall
                BaseMojooView baseMojooViewOver = mTemplateView.getCurrentMojooView();
                if (baseMojooViewOver instanceof MojooStickerView) {
                    MojooStickerView currentSticker = (MojooStickerView) baseMojooViewOver;
                    currentSticker.getJsImageAnimate().setTypeAnimationOverAll(anim);
                    if (!anim.equals("ANIMATION_NONE")) {
                        mOnEditStickerViewListener.onPreviewAnimSticker(currentSticker);
                    }
                }
                break;
            case 36: // animation out
                BaseMojooView baseMojooViewOut = mTemplateView.getCurrentMojooView();
                if (baseMojooViewOut instanceof MojooStickerView) {
                    MojooStickerView currentSticker = (MojooStickerView) baseMojooViewOut;
                    currentSticker.getJsImageAnimate().setTypeAnimationOut(anim);
                    if (!anim.equals("ANIMATION_NONE")) {
                        mOnEditStickerViewListener.onPreviewAnimSticker(currentSticker);
                    }
                }
                break;
        }
    }

    /**
     * Hides the main list with INVISIBLE so it keeps its space, shows the animation list and sets
     * the level-3 back icon.
     */
    private void setAdapterAnimation(ArrayList<ItemEdit> items) {
        binding.rvListEdit.setVisibility(INVISIBLE);
        binding.rvEditElement.setVisibility(VISIBLE);

        if (adapterAnim != null) adapterAnim.setData(items);

        binding.rvEditElement.setAdapter(adapterAnim);
        setIconBackEdit3();
    }

    /**
     * Returns to the main list, removing the animation list with GONE, and sets the level-1 back
     * icon.
     */
    private void setEdit1() {
        binding.rvListEdit.setVisibility(VISIBLE);
        binding.rvEditElement.setVisibility(GONE);
        setIconBackEdit1();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setEditSticker(ItemEdit typeEdit, int i) {
        switch (typeEdit.getType()) {
            case 11: // replace sticker
                checkEdit = 11;
                setDefault();
                mOnEditStickerViewListener.onReplaceSticker();
                break;
            case 14: // delete sticker
                checkEdit = 14;
                // The listener gets the view before deleteView removes it from the template.
                // checkEdit stays 14, so the next back tap leaves the panel.
                if (mTemplateView.getCurrentMojooView() != null) {
                    BaseMojooView baseMojooView = mTemplateView.getCurrentMojooView();
                    mOnEditStickerViewListener.onDeleteSticker(baseMojooView);
                    mTemplateView.deleteView();
                }
                break;
            case 33: // animation menu
                checkEdit = 33;
                // Swaps the top list for the animation submenu items and shows the level-2 icon.
                setListAnim();
                setIconBackEdit2();
                break;
            case 34:
                checkEdit = 34;
                setIconBackEdit3();
                initAdapterAnim();
                setAdapterAnimation(TypeEdit.INSTANCE.listAnimationInPic());

                // Preselects the sticker's stored in-animation so the list opens on its current
                // choice.
                BaseMojooView baseMojooViewIn = mTemplateView.getCurrentMojooView();
                if (adapterAnim != null && baseMojooViewIn instanceof MojooStickerView) {
                    MojooStickerView currentSticker = (MojooStickerView) baseMojooViewIn;
                    adapterAnim.setPosSelect(currentSticker.getJsImageAnimate().getTypeAnimationIn());
                }
                break;
            case 35:
                checkEdit = 35;
                setIconBackEdit3();
                initAdapterAnim();
                setAdapterAnimation(TypeEdit.INSTANCE.listAnimationOverAllPic());
                BaseMojooView baseMojooViewOver = mTemplateView.getCurrentMojooView();
                if (adapterAnim != null && baseMojooViewOver instanceof MojooStickerView) {
                    MojooStickerView currentSticker = (MojooStickerView) baseMojooViewOver;
                    adapterAnim.setPosSelect(currentSticker.getJsImageAnimate().getTypeAnimationOverAll());
                }
                break;
            case 36:
                checkEdit = 36;
                setIconBackEdit3();
                initAdapterAnim();
                setAdapterAnimation(TypeEdit.INSTANCE.listAnimationOutPic());
                BaseMojooView baseMojooViewOut = mTemplateView.getCurrentMojooView();
                if (adapterAnim != null && baseMojooViewOut instanceof MojooStickerView) {
                    MojooStickerView currentSticker = (MojooStickerView) baseMojooViewOut;
                    adapterAnim.setPosSelect(currentSticker.getJsImageAnimate().getTypeAnimationOut());
                }
                break;
            case 27: // duplicate sticker
                checkEdit = 27;
                // Only a MojooStickerView is duplicated and reported to the listener, but the
                // selection is reset for any current view.
                if (mTemplateView.getCurrentMojooView() != null) {
                    BaseMojooView baseMojooView = mTemplateView.getCurrentMojooView();
                    setDefault();
                    if (baseMojooView instanceof MojooStickerView) {
                        mTemplateView.duplicateSticker((MojooStickerView) baseMojooView, 0L);
                        mOnEditStickerViewListener.onDuplicateSticker();
                    }
                }
        }
    }

    /**
     * The back icon has one image per level: this one for the top list, the next for the animation
     * menu, and the third for an animation list.
     */
    private void setIconBackEdit1() {
        binding.backToMain.setImageResource(2131232111);
    }

    private void setIconBackEdit2() {
        binding.backToMain.setImageResource(2131232112);
    }

    private void setIconBackEdit3() {
        binding.backToMain.setImageResource(2131232113);
    }

    /**
     * Forces the main list visible before replacing its items with the animation submenu.
     */
    private void setListAnim() {
        setEdit1();
        itemEditAdapter.setListTypeEdit(TypeEdit.INSTANCE.typeEditStickerAnim(getContext()));
    }

    /**
     * Shows the main list with a top-level list built from both flags. checkEdit is not reset
     * here.
     */
    public void setAnimEdit(boolean isPro, boolean isPost) {
        this.isPost = isPost;
        setEdit1();
        itemEditAdapter.setListTypeEdit(TypeEdit.INSTANCE.typeEditSticker(getContext(), isPro, isPost));
    }

    /**
     * Example trace: at 35, back shows the main list and sets 33. Back again rebuilds the top list
     * with isPro true and sets -1. A third back calls onBackToMain.
     */
    public void setBackAction() {

        if (checkEdit == -1 || checkEdit == 11 || checkEdit == 14 ||
                checkEdit == 27) {
            if (mOnBackToMain != null) {
                mOnBackToMain.onBackToMain();
            }
        } else {
            switch (checkEdit) {
                case 34:
                case 35:
                case 36:
                    setIconBackEdit2();
                    binding.rvListEdit.setVisibility(VISIBLE);
                    binding.rvEditElement.setVisibility(GONE);
                    checkEdit = 33;
                    break;
                case 33:
                    setIconBackEdit1();
                    // The rebuild always passes isPro true together with the stored isPost.
                    itemEditAdapter.setListTypeEdit(TypeEdit.INSTANCE.typeEditSticker(getContext(), true, isPost));
                    checkEdit = -1;
                    break;
            }
        }
    }

    /**
     * Does nothing until a template has been set.
     */
    public void setCurrentSticker(long id) {
        if (mTemplateView == null) return;
        mTemplateView.setCurrentMojooViewById(id);
    }

    /**
     * Clears the selection, notifies onDefaultSelect(true) and returns checkEdit to the top level.
     */
    public void setDefault() {
        itemEditAdapter.setDefault();
        if (mOnBackToMain != null) {
            mOnBackToMain.onDefaultSelect(true);
        }
        checkEdit = -1;
    }

    /**
     * Same reset as setDefault, but without notifying the back listener.
     */
    public void setDefaultSelect() {
        itemEditAdapter.setDefault();
        checkEdit = -1;
    }

    public void setOnBackToMain(OnBackToMain onBackToMain) {
        this.mOnBackToMain = onBackToMain;
    }

    public void setOnEditStickerViewListener(OnEditStickerViewListener mOnEditStickerViewListener) {
        this.mOnEditStickerViewListener = mOnEditStickerViewListener;
    }

    public void setTemplateView(TemplateView view) {
        this.mTemplateView = view;
    }

    public interface OnEditStickerViewListener {
        void onDuplicateSticker();
        void onDeleteSticker(BaseMojooView currentStickerView);
        void onPreviewAnimSticker(MojooStickerView currentStickerView);
        void onReplaceSticker();
    }

    /**
     * Static entry points so code outside the instance can trigger the private back and animation
     * handlers.
     */
    public static void handleBackClick(EditStickerView view, View v) {
        view.onBackClick(v);
    }

    public static void handleAnimSelect(EditStickerView view, String anim) {
        view.onAnimSelect(anim);
    }
}
