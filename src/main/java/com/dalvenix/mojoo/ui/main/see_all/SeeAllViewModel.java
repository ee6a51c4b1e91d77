/*
 * Holds the AudioRepository that Hilt injects for the see-all screen and exposes it as a public
 * field, with no logic of its own.
 */
package com.dalvenix.mojoo.ui.main.see_all;

import com.dalvenix.mojoo.data.repository.AudioRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

@HiltViewModel
public class SeeAllViewModel extends BaseViewModel {
    public AudioRepository mRepository;

    @Inject
    public SeeAllViewModel(AudioRepository repository) {
        this.mRepository = repository;
    }

}
