/*
 * Supplies the brand-kit list screen through BrandKitRepository. getAllBrandKitColor and
 * getAllBrandKitLogo fetch LiveData for kind 0 and kind 1 and store it in public fields that the
 * fragment observes. deleteBrandKit passes removals to the repository. Both list fields stay null
 * until their load method runs.
 */
package com.dalvenix.mojoo.ui.main.see_all_brandkit;

import androidx.lifecycle.LiveData;

import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class SeeAllBrandKitViewModel extends BaseViewModel {
    public LiveData<List<BrandKit>> mListColorBrandKit;
    public LiveData<List<BrandKit>> mListLogoBrandKit;
    public BrandKitRepository mBrandKitRepository;

    @Inject
    public SeeAllBrandKitViewModel(BrandKitRepository mBrandKitRepository) {
        this.mBrandKitRepository = mBrandKitRepository;
    }

    public void getAllBrandKitColor(){
        // Each call replaces the field with a new LiveData, and observers attached to the old one
        // do not move to it.
        mListColorBrandKit = mBrandKitRepository.getAllBrandKit(0);
    }

    public void getAllBrandKitLogo(){
        mListLogoBrandKit = mBrandKitRepository.getAllBrandKit(1);
    }

    public void deleteBrandKit(BrandKit brandKit){
        mBrandKitRepository.deleteBrandKit(brandKit);
    }
}
