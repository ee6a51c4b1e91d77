/*
 * Builds the audio edit panel, a LinearLayout. init inflates view_edit_music, wires the back
 * button, and fills an ItemEditAdapter with the music edit items. Tapping an item goes to
 * setEditAudioListener, which switches on the item's type. Volume opens a seek bar that reads from
 * the TemplateView's audio view and writes back to it. Mute toggles the AudioView found by
 * idAudio, and change and delete are passed on to listeners. The volume, change and delete paths
 * call their listeners without null checks, so the template view and listeners must be set before
 * items are tapped.
 */
package com.dalvenix.mojoo.ui.custom.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.databinding.ViewEditMusicBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnBackToMain;
import com.dalvenix.mojoo.interfaces.OnListenerTypeEdit;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.utils.TypeEdit;
import com.js.mojoanimate.audio.AudioView;

public class EditMusicView extends LinearLayout {
    /**
     * Time in milliseconds of the last click that checkTime accepted, used to drop rapid repeat
     * clicks.
     */
    private long lastClickTime = 0;
    private OnEditMusicViewListener onEditMusicViewListener;
    private OnBackToMain mOnBackToMain;
    private TemplateView mTemplateView;
    private ViewEditMusicBinding binding;
    private ItemEditAdapter itemEditAdapter;
    private OnListenerTypeEdit mOnListenerTypeEdit;
    /**
     * Reset to 0 by every accepted click while a music listener is registered, and read back
     * through getTimeStart.
     */
    private int timeStart = 0;
    /**
     * Set by setListTypeEdit and used by the mute action to look up the AudioView being edited.
     */
    private long idAudio;
    private AppCompatImageView backBtn;
    private boolean checkStart = true;
    /**
     * Guards init against running twice and keeps binding-dependent methods from touching an
     * uninflated layout.
     */
    private boolean isInit = false;

    public EditMusicView(Context context) {
        super(context);
        init();
    }

    public EditMusicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditMusicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private final OnClickListener onClickListener = v -> {
        if (!checkTime()) return;

        // This reset happens for any accepted click while a listener is set, before the
        // back-button check.
        if (onEditMusicViewListener != null) timeStart = 0;

        if (v == backBtn) {
            mOnBackToMain.onBackToMain();
        }
    };

    /**
     * Example: clicks at 1000 ms and 1400 ms give 400 < 500, so the second is rejected and
     * lastClickTime stays 1000. A click at 1500 then passes.
     */
    private boolean checkTime() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) return false;
        lastClickTime = currentTime;
        return true;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void init() {
        // Every constructor calls init, so the flag makes later calls no-ops and the layout is not
        // inflated twice.
        if (isInit) return;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_edit_music, this, true);
        RecyclerView recyclerView = binding.rvListEdit;

        backBtn = binding.backToMain;
        backBtn.setOnClickListener(onClickListener);

        itemEditAdapter = new ItemEditAdapter(getContext());
        itemEditAdapter.setTypeEdit(0);
        // The non-pro list is the starting point, and setListTypeEdit replaces it later with the
        // pro-aware one.
        itemEditAdapter.setListTypeEdit(TypeEdit.INSTANCE.typeEditMusic(getContext(), false));
        itemEditAdapter.setOnTypeEditTextListener((typeEdit, i) -> {

            setEditAudioListener(typeEdit, i);

        });
        recyclerView.setAdapter(itemEditAdapter);
        isInit = true;
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n", "NotifyDataSetChanged"})
    private void setEditAudioListener(ItemEdit typeEdit, int i) {
        switch (typeEdit.getType()) {
            case 20: // volume
                // The volume item works as a toggle: tapping it while the seek bar shows closes
                // the panel through setDefault(true).
                if (binding.csSeekBar.getVisibility() == VISIBLE) {
                    setDefault(true);
                } else {
                    onEditMusicViewListener.onEditVolume();
                    binding.csSeekBar.setVisibility(VISIBLE);

                    // Scales the 0–1 volume to a percentage, truncating: 0.75 gives 75 and 0.567
                    // gives 56. With no audio view it defaults to 100.
                    int aFloat = mTemplateView.getAudioView() != null ? (int) (mTemplateView.getAudioView().getVolume() * 100) : 100;
                    binding.sbSize.setProgress(aFloat);
                    binding.textViewSize.setText(aFloat + " %");

                    // The listener is replaced each time the panel opens. The label follows the
                    // drag live, but the template volume changes only when tracking stops.
                    binding.sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            binding.textViewSize.setText(seekBar.getProgress() + " %");
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            binding.textViewSize.setText(seekBar.getProgress() + " %");
                            mTemplateView.setAudioViewVolume(seekBar.getProgress());
                        }
                    });
                    itemEditAdapter.setId(i, getResources().getDrawable(2131231577));
                }
                break;
            case 37: // mute toggle
                // The mute toggle flips the stored state of the AudioView matching idAudio, and
                // does nothing if none is found.
                AudioView audioViewEdit = mTemplateView.getAudioViewEdit(idAudio);
                if (audioViewEdit != null) audioViewEdit.setMute(!audioViewEdit.isMute());
                break;
            case 11: // change audio
                // Closes the volume panel and clears the selection before asking the listener to
                // change the audio.
                setDefault(true);
                mOnListenerTypeEdit.onChangeAudio(true);
                break;
            case 14: // delete audio
                onEditMusicViewListener.onDeleteMusic();
                break;
        }
    }

    /**
     * Returns the seek bar container's height once inflated, and 0 before init.
     */
    public int getTopLocationScreen() {
        if (isInit) {
            return binding.csSeekBar.getHeight();
        }
        return 0;
    }

    public int getTimeStart() {
        return timeStart;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setCheckStart(boolean checkStart) {
        this.checkStart = checkStart;
    }

    /**
     * Hides the seek bar, clears the adapter selection and passes b on to onDefaultSelect. It does
     * nothing before init.
     */
    public void setDefault(Boolean b) {
        if (isInit) {
            binding.csSeekBar.setVisibility(GONE);
            itemEditAdapter.setDefault();
            if (mOnBackToMain != null) mOnBackToMain.onDefaultSelect(b);
        }
    }

    /**
     * Unlike setDefault, this only hides the seek bar and keeps the adapter selection.
     */
    public void setInvisibleTimeline() {
        if (isInit)
            binding.csSeekBar.setVisibility(GONE);
    }

    /**
     * Rebuilds the item list for the given pro flag and remembers which audio the mute action
     * targets.
     */
    public void setListTypeEdit(boolean isPro, long idAudio) {
        itemEditAdapter.setListTypeEdit(TypeEdit.INSTANCE.typeEditMusic(getContext(), isPro));
        this.idAudio = idAudio;
    }

    public void setOnBackToMain(OnBackToMain onBackToMain) {
        this.mOnBackToMain = onBackToMain;
    }

    public void setOnEditMusicViewListener(OnEditMusicViewListener onEditMusicViewListener) {
        this.onEditMusicViewListener = onEditMusicViewListener;
    }

    public void setOnListenerTypeEdit(OnListenerTypeEdit onListenerTypeEdit) {
        this.mOnListenerTypeEdit = onListenerTypeEdit;
    }

    /**
     * Stores the template and clears any selected item, which closes the link to a previous
     * template's state.
     */
    public void setTemplateView(TemplateView templateView) {
        if (isInit) {
            mTemplateView = templateView;
            if (itemEditAdapter != null) itemEditAdapter.setDefault();
        }
    }

    public interface OnEditMusicViewListener {
        void onEditVolume();

        void onDeleteMusic();
    }

    /**
     * Static entry point that runs the same item dispatch from outside the instance.
     */
    public static void applyEditAudio(EditMusicView view, ItemEdit typeEdit, int i) {
        view.setEditAudioListener(typeEdit, i);
    }
}
