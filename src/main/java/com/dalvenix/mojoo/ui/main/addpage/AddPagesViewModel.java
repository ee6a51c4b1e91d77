/*
 * Empty Hilt view model for the add-pages screen; its data flows through mainViewModel instead.
 */
package com.dalvenix.mojoo.ui.main.addpage;

import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

@HiltViewModel
public class AddPagesViewModel extends BaseViewModel {


    @Inject
    public AddPagesViewModel() {
    }

}
