/*
 * View model for the saved-designs screen that exposes the user's designs through LiveData.
 * getListFileMedia loads the list asynchronously and publishes it to listDesign. The other methods
 * pass lookups and deletions straight through to DesignRepository and DataServerRepository.
 * Subscriptions go into the inherited compositeDisposable, which the view model shares with
 * BaseViewModel.
 */
package com.dalvenix.mojoo.ui.main.mystories;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.repository.DataServerRepository;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class MyStoryViewModel extends BaseViewModel {
    /**
     * Holds the latest list loaded by getListFileMedia and stays empty until the first successful
     * load.
     */
    public MutableLiveData<List<Design>> listDesign = new MutableLiveData<>();

    public MutableLiveData<Boolean> showAds = new MutableLiveData<>();
    public final DesignRepository mDesignRepository;
    public final DataServerRepository mDataServerRepository;

    @Inject
    public MyStoryViewModel(DesignRepository repository, DataServerRepository dataServerRepository) {
        mDesignRepository = repository;
        mDataServerRepository = dataServerRepository;
    }

    /**
     * LiveData.setValue must run on the main thread, so the Single returned by the repository has
     * to emit there.
     */
    public void getListFileMedia(Activity app) {
        mDesignRepository.getListAllVideoImageString(app).subscribe(new SingleObserver<List<Design>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Adding the subscription to the shared container ties its disposal to the view
                // model.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull List<Design> designs) {
                listDesign.setValue(designs);
            }

            // On failure, listDesign keeps its previous value and observers get nothing.
            @Override
            public void onError(@NonNull Throwable e) {
            }
        });
    }

    /**
     * Deletes by object; deleteDesignById below deletes by numeric id.
     */
    public void deleteDesign(Design des) {
        mDesignRepository.deleteDesign(des);
    }

    public Design getDesignById(long id) {
        return mDesignRepository.getDesignById(id);
    }
    public void deleteDesignById(long id) {
        mDesignRepository.deleteDesign(id);
    }


    /**
     * Runs synchronously on the caller's thread and returns whatever the repository returns.
     */
    public Template getTemplateById(int id) {
        return mDataServerRepository.getTemplate(id);
    }
    public Template getTemplateByOldId(int old) {
        return mDataServerRepository.getTemplateByOldId(old);
    }
}
