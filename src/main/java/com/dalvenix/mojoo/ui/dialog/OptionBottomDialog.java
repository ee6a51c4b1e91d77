/*
 * Shows a full-window bottom sheet with a transparent background and three options: duplicate,
 * share and delete. Each tap is forwarded to the IChooseOptionClick listener. A caller stores the
 * design with setStateByDesign and the listener with setIChooseOptionClick. onCreate then inflates
 * the view binding, applies one asset font to all three options, reapplies the stored design state
 * and wires the clicks. Only the duplicate option depends on the design, and only it passes the
 * design back to the listener.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.databinding.DialogStoryOptionBinding;
import com.dalvenix.mojoo.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class OptionBottomDialog extends BottomSheetDialog {

    public OptionBottomDialog(@NonNull Context context) {
        super(context, 2132083072);
    }

    public OptionBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public OptionBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private DialogStoryOptionBinding binding;
    /**
     * Set by setStateByDesign, possibly before onCreate runs; it is handed to onDuplicateClick as
     * it stands at the moment of the tap.
     */
    private Design currentDesign;
    /**
     * No null check guards its use in the click handlers, so setIChooseOptionClick must be called
     * before any option can be tapped.
     */
    private IChooseOptionClick mIChooseOptionClick;


    public interface IChooseOptionClick {
        void onShareClick();

        void onDuplicateClick(Design design);

        void onDeleteClick();

    }

    private void initListener() {

        binding.tvOptDuplicate.setOnClickListener(view -> duplicateClicked(view));

        binding.tvOptShare.setOnClickListener(view -> shareClicked(view));

        binding.tvOptDelete.setOnClickListener(view -> deleteClicked(view));


    }


    private void duplicateClicked(View view) {
        // Utils.checkClick is given the tapped button and 500 before the listener is called; the
        // share and delete handlers repeat the same two steps for their own buttons.
        Utils.checkClick(binding.tvOptDuplicate, 500);
        mIChooseOptionClick.onDuplicateClick(currentDesign);
    }

    private void shareClicked(View view) {
        Utils.checkClick(binding.tvOptShare, 500);
        mIChooseOptionClick.onShareClick();
    }

    private void deleteClicked(View view) {
        Utils.checkClick(binding.tvOptDelete, 500);
        mIChooseOptionClick.onDeleteClick();
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature is requested before setContentView below, because window features
        // must be requested before content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, 2131558502, null, false);
        setContentView(binding.getRoot());

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SVN-Gilroy Regular.otf");
        binding.tvOptDuplicate.setTypeface(typeface);
        binding.tvOptShare.setTypeface(typeface);
        binding.tvOptDelete.setTypeface(typeface);

        // Replays whatever setStateByDesign stored before the binding existed, since setStateEdit
        // skipped the views then.
        setStateByDesign(currentDesign);

        initListener();

    }

    public void setIChooseOptionClick(IChooseOptionClick mIChooseOptionClick) {
        this.mIChooseOptionClick = mIChooseOptionClick;
    }

    public void setStateByDesign(Design design) {
        currentDesign = design;
        // Example: a design whose id is -1 gives alpha 0.3 and a disabled duplicate option, and so
        // does a null design; any other id gives alpha 1 and enables it.
        if (currentDesign == null || currentDesign.getIdDesign() == -1) {
            setStateEdit(0.3f, false);
        } else {
            setStateEdit(1f, true);
        }
    }

    public void setStateEdit(float alpha, boolean shouldEnable) {
        // Before onCreate the binding is null, so the alpha and enabled state are dropped here and
        // applied later by onCreate.
        if (binding != null) {
            binding.tvOptDuplicate.setAlpha(alpha);
            binding.tvOptDuplicate.setEnabled(shouldEnable);
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void handleDeleteClick(OptionBottomDialog dialog, View view) {
        dialog.deleteClicked(view);
    }

    public static void handleDuplicateClick(OptionBottomDialog dialog, View view) {
        dialog.duplicateClicked(view);
    }

    public static void handleShareClick(OptionBottomDialog dialog, View view) {
        dialog.shareClicked(view);
    }
}
