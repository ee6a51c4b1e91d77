/*
 * Hilt-provided view model that looks up a saved design by its long id and a template by its int
 * id. It does this by delegating each lookup to one of two injected repositories, and it keeps no
 * state beyond them.
 */
package com.dalvenix.mojoo.ui.main.detail_my_story;

import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.repository.DataServerRepository;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

@HiltViewModel
public class DetailMyStoryViewModel extends BaseViewModel {

    public final DesignRepository mDesignRepository;
    public final DataServerRepository mDataServerRepository;

    @Inject
    public DetailMyStoryViewModel(DesignRepository designRepository,
                                  DataServerRepository dataServerRepository) {
        this.mDesignRepository = designRepository;
        this.mDataServerRepository = dataServerRepository;
    }

    public Design getDesignById(long id) {
        return mDesignRepository.getDesignById(id);
    }

    /**
     * Templates come from the server-data repository, not from the design repository used above.
     */
    public Template getTemplateById(int id) {
        return mDataServerRepository.getTemplate(id);
    }

}
