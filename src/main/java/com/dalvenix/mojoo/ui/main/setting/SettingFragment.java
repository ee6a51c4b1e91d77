/*
 * Runs the settings screen. Once the view is created, it hides the rate entry if a stored flag
 * says so and attaches five click listeners. observerData keeps the current-language label in step
 * with the language list held by mainViewModel. Share, rate and language clicks first go through
 * checkTime(), while policy navigation does not. The rate dialog kept in mRateDialog is dismissed
 * in onStop, and static wrappers expose each handler to outside callers.
 */
package com.dalvenix.mojoo.ui.main.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.ListLanguage;
import com.dalvenix.mojoo.databinding.FragmentSettingBinding;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.utils.MethodUtils;

import company.librate.RateDialog;
import company.librate.utils.Utils;

public class SettingFragment extends BaseBindingFragment<FragmentSettingBinding, SettingViewModel> {
    /**
     * Starts as an empty instance and is replaced by each list the observer delivers.
     */
    private ListLanguage listLanguage = new ListLanguage();

    /**
     * Set on each rate click that passes checkTime() and null until then; it keeps its last value
     * after the dialog closes, so onStop checks it for null and for being shown.
     */
    private RateDialog mRateDialog;

    @Override
    public boolean hasCustomTransition() {
        return true;
    }

    @Override
    public boolean needInsetTop() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public Class<SettingViewModel> getViewModel() {
        return SettingViewModel.class;
    }

    @Override
    public void observerData() {
        // Tied to the view lifecycle owner, so callbacks follow the view rather than the fragment
        // and reach binding only while a view exists.
        mainViewModel.listLanguage.observe(getViewLifecycleOwner(), listL -> {
            applyLanguage(listL);
        });
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        init();
        onCLick();
    }

    // Hides the rate entry once the user has already rated the app
    private void init() {
        // The preferences file is named after the package, and a missing key_is_rate reads as
        // false, so the rate entry stays visible by default.
        SharedPreferences sharedPref = requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE);
        boolean isRate = sharedPref.getBoolean("key_is_rate", false);
        if (isRate) {
            disableRateView();
        }
    }

    private void disableRateView() {
        binding.tvRate.setVisibility(View.GONE);
    }

    private void applyLanguage(ListLanguage listLanguage) {
        this.listLanguage = listLanguage;
        // The selected position indexes straight into the list, so it must lie within the list's
        // bounds or get() throws.
        binding.tvCurrentLanguage.setText(listLanguage.getList().get(this.listLanguage.getPosLanguageSelected()).getNameLanguage());

    }

    @Override
    public void onPermissionGranted() {

    }

    private void onCLick() {
        binding.tvShare.setOnClickListener(view -> {
            handleShareClick(view);
        });

        binding.tvRate.setOnClickListener(view -> {
            handleRateClick(view);
        });

        binding.tvPolicy.setOnClickListener(view -> {
            handleNavigateWithoutCheck(view);
        });

        binding.tvFeedback.setOnClickListener(view -> {
            handleEmailClick(view);
        });

        binding.tvChooseLanguage.setOnClickListener(view -> {
            handleNavigateClick(view);
        });

    }


    private void handleEmailClick(View view) {
        Utils.sendEmail(requireContext(),requireContext().getString(R.string.nameRateApp));
    }

    private void handleRateClick(View view) {
        if(!checkTime()){
            return;
        }
        // A new dialog is built on each accepted click, replacing any earlier reference. The
        // listener hides tvRate for the current view, the same step init takes when the stored
        // flag is set.
        mRateDialog = new RateDialog(requireActivity(),requireContext().getString(R.string.nameRateApp),false, false);
        mRateDialog.setRateListener(() -> {
            disableRateView();
        });
        mRateDialog.show();
    }

    private void handleShareClick(View view) {
        if(!checkTime()){
            return;
        }
        // The shared text is the title string, then the store URL prefix, then this package name,
        // joined with no separator; the same title string is also passed as the separate title
        // argument.
        String textShare = getString(R.string.titleHomeEdt)
                + requireContext().getResources().getString(R.string.url_playstore)
                + requireContext().getPackageName();
        String title = getString(R.string.titleHomeEdt);
        MethodUtils.shareText(requireContext(), textShare, title);
    }

    private void handleNavigateClick(View view) {
        if(!checkTime()){
            return;
        }
        navigateScreen(null,R.id.languageFragment);
    }

    /**
     * Unlike the other handlers, this one skips checkTime(), so it navigates on every tap.
     */
    private void handleNavigateWithoutCheck(View view) {
        navigateScreen(null,R.id.policyFragment);

    }


    @Override
    public void onStop() {
        super.onStop();
        // The field is checked through a Dialog-typed local, and an open dialog is dismissed when
        // the fragment stops.
        Dialog rateDialog = mRateDialog;
        if (rateDialog != null && rateDialog.isShowing()) {
            mRateDialog.dismiss();
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onEmailClick(SettingFragment fragment, View view) {
        fragment.handleEmailClick(view);
    }

    public static void onRateClick(SettingFragment fragment, View view) {
        fragment.handleRateClick(view);
    }

    public static void hideRateView(SettingFragment fragment) {
        fragment.disableRateView();
    }

    public static void onNavigateClick(SettingFragment fragment, View view) {
        fragment.handleNavigateClick(view);
    }

    /**
     * Despite its name, this runs the share handler.
     */
    public static void handleViewClick(SettingFragment fragment, View view) {
        fragment.handleShareClick(view);
    }

    public static void onNavigateWithoutCheckClick(SettingFragment fragment, View view) {
        fragment.handleNavigateWithoutCheck(view);
    }

    public static void onLanguageObserved(SettingFragment fragment, ListLanguage listLanguage) {
        fragment.applyLanguage(listLanguage);
    }
}
