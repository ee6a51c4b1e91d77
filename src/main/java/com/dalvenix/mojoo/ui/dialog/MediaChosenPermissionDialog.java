/*
 * Shows a bottom sheet offering three choices: cancelling, changing settings or selecting more
 * photos. The last two are passed to IChooseMediaPermissionClick. onCreate inflates the content
 * with data binding and wires the listeners, so the click bodies rely on binding having been set
 * there. The two action bodies call the callback directly, so set it with
 * setIChooseMediaPermissionClick before the sheet is shown.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.DialogMediaChosenPermissionBinding;
import com.dalvenix.mojoo.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MediaChosenPermissionDialog extends BottomSheetDialog {

    private DialogMediaChosenPermissionBinding binding;
    private IChooseMediaPermissionClick mChooseMediaPermissionClick;
    public MediaChosenPermissionDialog(@NonNull Context context) {
        // The default constructor applies the app's bottom-sheet style; the other two take their
        // theme or cancel settings from the caller.
        super(context, R.style.Du_BottomSheetStyle);
    }

    public MediaChosenPermissionDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public MediaChosenPermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_media_chosen_permission, null, false);
        setContentView(binding.getRoot());
        initListener();
    }

    private void initListener() {
        binding.tvCancel.setOnClickListener(view -> onCancelClickBody(view));
        binding.tvChangeSettings.setOnClickListener(view -> onChangeSettingsClickBody(view));
        binding.tvSelectMorePhotos.setOnClickListener(view -> handleViewClickBody(view));
    }

    public void setIChooseMediaPermissionClick(IChooseMediaPermissionClick mChooseMediaPermissionClick) {
        this.mChooseMediaPermissionClick = mChooseMediaPermissionClick;
    }

    public interface IChooseMediaPermissionClick {
        void onGoToSetting();
        void onChooseMorePhoto();
    }

    private void onCancelClickBody(View view) {
        // Passes the button and 500 to Utils.checkClick; dismiss then runs in every case.
        Utils.checkClick(binding.tvCancel,500);
        dismiss();
    }

    public static void onCancelClick(MediaChosenPermissionDialog dialog, View view) {
        dialog.onCancelClickBody(view);
    }

    private void onChangeSettingsClickBody(View view) {
        Utils.checkClick(binding.tvChangeSettings,500);
        // Opening settings only notifies the callback and leaves the sheet open.
        mChooseMediaPermissionClick.onGoToSetting();
    }

    public static void onChangeSettingsClick(MediaChosenPermissionDialog dialog, View view) {
        dialog.onChangeSettingsClickBody(view);
    }

    private void handleViewClickBody(View view) {
        Utils.checkClick(binding.tvSelectMorePhotos,500);
        // Choosing more photos also leaves the sheet open; closing it is left to the callback.
        mChooseMediaPermissionClick.onChooseMorePhoto();
    }

    public static void handleViewClick(MediaChosenPermissionDialog dialog, View view) {
        dialog.handleViewClickBody(view);
    }
}
