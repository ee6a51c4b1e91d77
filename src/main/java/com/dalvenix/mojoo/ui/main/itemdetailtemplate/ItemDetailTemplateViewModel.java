/*
 * Holds the TemplateRepository given to the constructor by Hilt and exposes it as the public field
 * mRepository; it adds no other state or logic.
 */
package com.dalvenix.mojoo.ui.main.itemdetailtemplate;

import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

@HiltViewModel
public class ItemDetailTemplateViewModel extends BaseViewModel {
    public TemplateRepository mRepository;
    @Inject
    public ItemDetailTemplateViewModel(TemplateRepository templateRepository) {
        mRepository = templateRepository;
    }
}
