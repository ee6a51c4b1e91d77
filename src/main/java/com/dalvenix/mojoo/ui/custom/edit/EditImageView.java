/*
 * A LinearLayout panel of edit options for the selected media item on a template: a still image, a
 * video, or a scene in effect mode. setEditIsPost rebuilds the options through
 * TypeEdit.typeEditPhoto from whether the item is a still image, its mute state, and whether the
 * template is in effect mode, meaning checkNotEffect returns false. Option taps go to
 * setEditImageListener. Depending on the mode, it either acts directly on the template's current
 * MojooImageView or hands the action to OnEditImageListener. Only updateImage and updateLoadImage
 * guard against a missing template view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnBackToMain;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.utils.TypeEdit;
import com.zalribex.model.Scene;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.view.MojooImageView;

public class EditImageView extends LinearLayout {
    private ItemEditAdapter itemEditAdapter;
    private OnBackToMain mOnBackToMain;
    private OnEditImageListener mOnEditImageListener;
    private TemplateView templateView;
    private AppCompatImageView backBtn;
    /**
     * True when the item being edited is a still image. It starts false, so the first option list
     * is built as if for a non-image item.
     */
    private boolean isPost = false;



    public interface OnEditImageListener {
        void onDeleteImage(MojooImageView selectBase);
        void onDuplicate();
        void onCut(boolean isVideo);
        void onOnOffAudio();
        void onFitImage(MojooImageView mojooImageView, boolean isFit);

        void onDeleteImageEffect();

        void onFitImageEffect();

        void onReplaceMediaEffect();

    }

    public EditImageView(Context context) {
        super(context);
        init();
    }

    public EditImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnBackToMain(OnBackToMain listener) {
        mOnBackToMain = listener;
    }
    public void setEditImageListener(OnEditImageListener listener) {
        mOnEditImageListener = listener;
    }
    public void setTemplateView(TemplateView templateView) {
        this.templateView = templateView;
    }

    /**
     * Outside effect mode, the id selects the template's current media view and the options are
     * rebuilt from that view. In effect mode, the scene with that id is looked up instead.
     */
    public void updateImage(long sceneId) {
        if (templateView == null) return;
        if (templateView.checkNotEffect()) {
            templateView.setCurrentMojooViewById(sceneId);
            updateListEdit();
        } else {
            updateListEditEffect(sceneId);
        }
    }
    /**
     * An image scene gets (true, true, true). A video scene passes its mute state as the second
     * argument, with effect mode set.
     */
    public void updateListEditEffect(long sceneId) {
        Scene scene = templateView.getSceneById(sceneId);
        if (scene.isImage()) {
            setEditIsPost(true, true, true);
        } else {
            setEditIsPost(false, scene.isMute(), true);
        }
    }
    /**
     * Always returns 0.
     */
    public int getHeightScale() {
        return 0;
    }
    /**
     * Only MojooImageView items change the options. A video passes (false, its mute state, false),
     * any other type passes (true, true, false), and a view of another class leaves the list as it
     * is.
     */
    public void updateListEdit() {
        BaseMojooView baseMojooView = templateView.getCurrentMojooView();
        if (baseMojooView instanceof MojooImageView) {
            if (((MojooImageView) baseMojooView).getType() == BaseMojooView.Type.VIDEO) {
                setEditIsPost(false, ((MojooImageView) baseMojooView).isMute(), false);
            } else {
                setEditIsPost(true, true, false);
            }
        }
    }


    public void updateLoadImage(BaseMojooView baseMojooView) {
        if (templateView == null) return;
        // An item with an empty media path asks the template to pick media for it. An item that
        // already has media simply becomes the current view.
        if (baseMojooView.getCurrentPathMedia().isEmpty()) {
            templateView.mojooImageSelectImage(baseMojooView, false);
        } else {
            templateView.setCurrentMojooView(baseMojooView);
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_image, this, true);
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(onClickListener);
        RecyclerView rcvEdit = findViewById(R.id.rcv_edit);
        itemEditAdapter = new ItemEditAdapter(getContext());
        itemEditAdapter.setTypeEdit(0);
        // The initial option list uses isPost false and the cut-media flag true, outside effect
        // mode, until setEditIsPost replaces it.
        itemEditAdapter.setListTypeEdit(TypeEdit.INSTANCE.typeEditPhoto(getContext(), isPost, true, false, false));
        itemEditAdapter.setOnTypeEditTextListener(this::setEditImageListener);
        rcvEdit.setAdapter(itemEditAdapter);

    }

    public void setDefault(Boolean isNotify) {
        itemEditAdapter.setDefault();
        if (mOnBackToMain != null)
        mOnBackToMain.onDefaultSelect(isNotify);
    }

    /**
     * Every call replaces the whole option list, so the flags from the last caller decide which
     * options show.
     */
    public void setEditIsPost(boolean isPost, boolean isViewCutMedia, boolean isEffectView) {
        this.isPost = isPost;
        itemEditAdapter.setListTypeEdit(TypeEdit.INSTANCE.typeEditPhoto(getContext(), isPost, isViewCutMedia, false, isEffectView));
    }

    /**
     * Field initializers run after super() but before the constructor calls init(), so this
     * listener already exists when init registers it. Only the back button is wired to it.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backBtn) {
                mOnBackToMain.onBackToMain();
            }
        }
    };

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setEditImageListener(ItemEdit item, int pos) {
        // Each case checks the mode itself. Duplicate (27) and cut with false (41) do something
        // only in effect mode, while cut with true (15) fires in both modes.
        switch (item.getType()) {
            case 37:
                 // In effect mode the listener toggles the audio. Otherwise the current media view
                 // is muted directly, and the option list is not rebuilt.
                 if (!templateView.checkNotEffect()){
                    mOnEditImageListener.onOnOffAudio();
                }else {
                     BaseMojooView baseMojooView = templateView.getCurrentMojooView();
                     if (baseMojooView instanceof MojooImageView) {
                         ((MojooImageView) baseMojooView).setMute();
                     }
                 }
                 break;
            case 27:
                if (!templateView.checkNotEffect()){
                    mOnEditImageListener.onDuplicate();
                }
                break;
            case 12:
                if (templateView.checkNotEffect()) {
                    BaseMojooView baseMojooView = templateView.getCurrentMojooView();
                    if (baseMojooView instanceof MojooImageView) {
                        // The view's current fit state is passed to the listener, which decides
                        // what the tap changes.
                        mOnEditImageListener.onFitImage((MojooImageView) baseMojooView, ((MojooImageView) templateView.getCurrentMojooView()).isSetFit());
                    }
                } else {
                    mOnEditImageListener.onFitImageEffect();
                }
                break;
            case 11:
                // The option highlight is reset and the back listener gets false before the media
                // is replaced.
                setDefault(false);
                if (templateView.checkNotEffect()){
                    BaseMojooView baseMojooView = templateView.getCurrentMojooView();
                    if (baseMojooView instanceof MojooImageView) {
                        templateView.mojooImageSelectImage(baseMojooView, true);
                    }
                } else {
                    mOnEditImageListener.onReplaceMediaEffect();
                }
                break;
            case 14:
                if (templateView.checkNotEffect()) {
                    BaseMojooView baseMojooView = templateView.getCurrentMojooView();
                    if (baseMojooView instanceof MojooImageView) {
                        // The view's media is removed first, then the listener gets the same view
                        // so it can update the rest of the editor.
                        baseMojooView.deleteImage();
                        mOnEditImageListener.onDeleteImage((MojooImageView) baseMojooView);
                    }
                } else {
                    mOnEditImageListener.onDeleteImageEffect();
                }
                break;
                case 41:
                    if (!templateView.checkNotEffect()) {
                        mOnEditImageListener.onCut(false);
                    }
                break;
            case 15:
                mOnEditImageListener.onCut(true);
                break;
        }
    }

    /**
     * Static entry point that lets outside code run the private option handler.
     */
    public static void invokeSetEditImageListener(EditImageView view, ItemEdit item, int pos) {
        view.setEditImageListener(item, pos);
    }
}
