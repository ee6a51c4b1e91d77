/*
 * Hilt-injected view model for the languages screen that holds the TemplateRepository passed to
 * its constructor and adds no behaviour beyond BaseViewModel.
 */
package com.dalvenix.mojoo.ui.main.languages;

import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

@HiltViewModel
public class LanguagesViewModel extends BaseViewModel {
    public TemplateRepository mRepository;

    @Inject
    public LanguagesViewModel(TemplateRepository TemplateRepository) {
        this.mRepository = TemplateRepository;
    }

}
