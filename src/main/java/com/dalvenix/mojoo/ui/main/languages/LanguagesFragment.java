package com.dalvenix.mojoo.ui.main.languages;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Language;
import com.dalvenix.mojoo.common.models.ListLanguage;
import com.dalvenix.mojoo.databinding.FragmentLanguagesBinding;
import com.dalvenix.mojoo.ui.adapter.LanguageAdapter;
import com.dalvenix.mojoo.utils.LocaleUtils;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * Language choice, on the first run after the splash and from Settings. On the first run the
 * choice applies at once and onboarding follows; from Settings the app restarts in the new
 * language.
 */
@AndroidEntryPoint
public class LanguagesFragment extends Hilt_LanguagesFragment<FragmentLanguagesBinding, LanguagesViewModel> {
    @Inject
    public SharedPreferences mPrefs;

    private LanguageAdapter mLanguageAdapter;
    private Language mLanguageSelected;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_languages;
    }

    @Override
    public Class<LanguagesViewModel> getViewModel() {
        return LanguagesViewModel.class;
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        // There is nothing to go back to on the first run.
        binding.imgBack.setVisibility(isFirstRun() ? View.GONE : View.VISIBLE);
        binding.imgBack.setOnClickListener(v -> onLanguageViewClick(this, v));
        binding.tvDone.setOnClickListener(v -> onLanguageViewClick(this, v));
    }

    @Override
    public void observerData() {
        mainViewModel.listLanguage.observe(getViewLifecycleOwner(), list -> onListLanguageChanged(this, list));
    }

    @Override
    public void onPermissionGranted() {
    }

    private boolean isFirstRun() {
        return !mPrefs.getBoolean("FIRST_CHANGE_LANGUAGE", false);
    }

    public static void onListLanguageChanged(LanguagesFragment fragment, ListLanguage listLanguage) {
        if (listLanguage == null || listLanguage.getList().isEmpty()) {
            return;
        }
        fragment.mLanguageAdapter = new LanguageAdapter(listLanguage, (pos, language) -> onLanguageSelected(fragment, fragment.mLanguageAdapter.getLanDefault(), pos, language));
        fragment.mLanguageSelected = fragment.mLanguageAdapter.getLanDefault();
        fragment.binding.rvLanguage.setAdapter(fragment.mLanguageAdapter);
    }

    /**
     * Moves the check to the tapped row; nothing is applied until Done.
     */
    public static void onLanguageSelected(LanguagesFragment fragment, Language languageDefault, int pos, Language language) {
        fragment.mLanguageSelected = language;
        fragment.mLanguageAdapter.setSelect(pos);
    }

    /**
     * The row click in its view form: the tapped row's place in the list is its position.
     */
    public static void onLanguageSelected(LanguagesFragment fragment, Language language, View view) {
        onLanguageSelected(fragment, fragment.mLanguageAdapter.getLanDefault(), fragment.binding.rvLanguage.getChildAdapterPosition(view), language);
    }

    public static void onLanguageViewClick(LanguagesFragment fragment, View view) {
        if (view.getId() == R.id.imgBack) {
            fragment.popBackStack();
            return;
        }
        if (!fragment.checkTime() || fragment.mLanguageSelected == null) {
            return;
        }
        String code = fragment.mLanguageSelected.getCodeLocale();
        if (fragment.isFirstRun()) {
            fragment.mPrefs.edit().putBoolean("FIRST_CHANGE_LANGUAGE", true).apply();
            LocaleUtils.applyLocalInFirst(fragment.requireActivity(), code);
            fragment.navigateScreen(null, R.id.onboardingFragment);
        } else if (!code.equals(fragment.mLanguageAdapter.getLanDefault().getCodeLocale())) {
            LocaleUtils.applyLocaleAndRestart(fragment.requireActivity(), code);
        } else {
            fragment.popBackStack();
        }
    }
}
