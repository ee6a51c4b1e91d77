/*
 * A Hilt-injected view model that passes the fragment's load request straight to
 * TemplateDataRepository.getTemplates. It holds no state besides the repository, so each
 * loadTemplate call returns whatever LiveData the repository builds for that page key, TinyDB and
 * ignore-pro flag.
 */
package com.dalvenix.mojoo.ui.main.see_all_category;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.repository.paging.TemplateDataRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

@HiltViewModel
public class SeeAllCategoryViewModel extends BaseViewModel {
    public TemplateDataRepository mDataServerRepository;

    @Inject
    public SeeAllCategoryViewModel(TemplateDataRepository mDataServerRepository) {
        this.mDataServerRepository = mDataServerRepository;
    }

    /**
     * currentPage arrives as the category position times 1000.
     */
    public LiveData<PagingData<Template>> loadTemplate(int currentPage, TinyDB mTinyDB, boolean isIgnorePro) {
        return mDataServerRepository.getTemplates(currentPage, mTinyDB, isIgnorePro);
    }

}
