/*
 * Gives the font screen access to FontRepository. The favourites list is returned as the
 * repository's LiveData, while each insert or delete is wrapped in a Completable and handed to
 * ExtractorDispatcher.subscribeOnIo. Completable.fromRunnable holds the runnable until the
 * Completable is subscribed. The delete lambdas call back in through the static dispatch methods,
 * which forward to the private do methods.
 */
package com.dalvenix.mojoo.ui.main.font;

import app.animation.ExtractorDispatcher;

import app.events.EventDispatchRunnable;

import androidx.lifecycle.LiveData;

import com.dalvenix.mojoo.data.model.FontModel;
import com.dalvenix.mojoo.data.repository.FontRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class FontViewModel extends BaseViewModel {

    /**
     * Set by Hilt through the injected constructor.
     */
    public FontRepository mFontRepository;

    @Inject
    public FontViewModel(FontRepository fontRepository) {
        this.mFontRepository = fontRepository;
    }

    // CẦU NỐI ĐỂ CÁC RUNNABLE BÊN NGOÀI GỌI VÀO VIEWMODEL
    public static void dispatchDeleteFavorite(FontViewModel model, FontModel font) {
        model.doDeleteFavorite(font);
    }

    public static void dispatchInsertFavorite(FontViewModel model, FontModel font) {
        model.doInsertFavorite(font);
    }

    public static void dispatchDeleteFontById(FontViewModel model, String path) {
        model.doDeleteFontById(path);
    }

    /**
     * Returns the repository's LiveData unchanged.
     */
    public LiveData<List<FontModel>> getAllFont() {
        return mFontRepository.getAllFont();
    }

    private void doInsertFavorite(FontModel font) {
        mFontRepository.insertFavoriteFont(font);
    }

    private void doDeleteFavorite(FontModel font) {
        mFontRepository.deleteFavoriteFont(font);
    }

    private void doDeleteFontById(String path) {
        mFontRepository.deleteFavoriteFontById(path);
    }

    public void insertFontFavorite(FontModel font) {
        // Nothing runs until the Completable is subscribed, which is left to subscribeOnIo.
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(new EventDispatchRunnable(this, font, 17)));
    }

    public void deleteFontFavorite(FontModel font) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> dispatchDeleteFavorite(this, font)));
    }

    public void deleteFontById(String path) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> dispatchDeleteFontById(this, path)));
    }


}
