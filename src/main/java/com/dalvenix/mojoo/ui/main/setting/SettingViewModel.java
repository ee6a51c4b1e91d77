/*
 * Holds the TemplateRepository that Hilt passes to the constructor, and adds no state or behavior
 * beyond what BaseViewModel provides.
 */
package com.dalvenix.mojoo.ui.main.setting;

import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

@HiltViewModel
public class SettingViewModel extends BaseViewModel {

    public TemplateRepository mRepository;
    @Inject
    public SettingViewModel(TemplateRepository mRepository) {
        this.mRepository = mRepository;
    }

}
