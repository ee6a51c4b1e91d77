/*
 * Routes clicks from screens, dialogs, an adapter holder, a rating view and an ad view through one
 * OnClickListener type. Each instance stores a target and a kind. onClick casts the target to the
 * class that kind names and calls a static handler with it and the clicked view. Nothing is
 * checked at construction, so the kind and target must be paired by whoever builds the listener,
 * and a bad pairing fails only when the view is clicked.
 */
package app.callback;

import android.content.Context;
import android.view.View;

import com.dalvenix.mojoo.ui.adapter.TemplateAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditPreviewView;
import com.dalvenix.mojoo.ui.custom.videotrimmer.VideoTrimmerView;
import com.dalvenix.mojoo.ui.dialog.BottomSheetRecord;
import com.dalvenix.mojoo.ui.dialog.DialogConfirmSelect;
import com.dalvenix.mojoo.ui.dialog.GetTextStyleProDialog;
import com.dalvenix.mojoo.ui.dialog.OptionBottomDialog;
import com.dalvenix.mojoo.ui.dialog.SaveDialog;
import com.dalvenix.mojoo.ui.dialog.ShareBottomDialog;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.eidtmedia.EditMediaFragment;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment;
import com.dalvenix.mojoo.ui.main.see_all.SeeAllFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.dalvenix.mojoo.ui.main.select_text.SelectTextStylesFragment;
import com.dalvenix.mojoo.ui.main.setting.SettingFragment;
import com.dalvenix.mojoo.ui.main.share.ShareFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.torvovex.trueads.common.NativeCollapsible;

import company.librate.RateView;

/**
 * ClickListenerDispatcher
 * Single dispatcher for OnClickListener.
 */
public final class ClickListenerDispatcher implements View.OnClickListener {
    /**
     * This is the object handed to the chosen handler. For kind 4 it only needs to be a Context.
     * For every other kind it must be an instance of the class named in that case.
     */
    public final Object target;
    /**
     * Selects one of 20 routes: kinds 0 to 23 (less 5, 7, 14, 17 and 18) plus the default.
     */
    public final int kind;

    /**
     * The pair is stored without checks, so one target can be wrapped several times with different
     * kinds to get separate listeners.
     */
    public ClickListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 24, or any value without a case, casts target to SeeAllFragment. A wrong kind
        // therefore shows up as ClassCastException on click.
        switch (kind) {
            // Every case calls one handler and returns, so no case falls through into the next.
            case 0:
                SelectPhotoFragment.onChooseMediaClick((SelectPhotoFragment) target, view);
                return;
            case 1:
                SelectTextStylesFragment.dispatchBackClick((SelectTextStylesFragment) target, view);
                return;
            case 2:
                SettingFragment.onEmailClick((SettingFragment) target, view);
                return;
            case 3:
                ShareFragment.onShareActionClick((ShareFragment) target, view);
                return;
            // Kind 4 is the only case that casts to Context rather than to a screen or dialog
            // class. Any Context subclass satisfies it.
            case 4:
                TemplateAdapter.ItemTemplateHolder.openStore((Context) target, view);
                return;
            case 6:
                EditPreviewView.handleNextClick((EditPreviewView) target, view);
                return;
            case 8:
                BottomSheetRecord.onCloseButtonClick((BottomSheetRecord) target, view);
                return;
            case 9:
                DialogConfirmSelect.onDuplicateClick((DialogConfirmSelect) target, view);
                return;
            case 10:
                GetTextStyleProDialog.onCloseClick((GetTextStyleProDialog) target, view);
                return;
            case 11:
                OptionBottomDialog.handleDeleteClick((OptionBottomDialog) target, view);
                return;
            case 12:
                SaveDialog.handleDiscardClick((SaveDialog) target, view);
                return;
            case 13:
                ShareBottomDialog.onTiktokClick((ShareBottomDialog) target, view);
                return;
            case 15:
                LanguagesFragment.onLanguageViewClick((LanguagesFragment) target, view);
                return;
            case 16:
                StickerFragment.retryLoadGif((StickerFragment) target, view);
                return;
            // Kind 19 targets an ad layout class rather than an app screen, so this dispatcher
            // serves ad views as well.
            case 19:
                NativeCollapsible.onCollapseClicked((NativeCollapsible) target, view);
                return;
            case 20:
                RateView.onBackClick((RateView) target, view);
                return;
            case 21:
                VideoTrimmerView.onTrimmerViewClick((VideoTrimmerView) target, view);
                return;
            case 22:
                BrandKitFragment.onSeeAllColorClick((BrandKitFragment) target, view);
                return;
            case 23:
                EditMediaFragment.dispatchCropClick((EditMediaFragment) target, view);
                return;
            // Kinds 5, 7, 14, 17 and 18, and negative kinds, land here as well. They therefore
            // need a SeeAllFragment target just as the default kind does.
            default:
                SeeAllFragment.onBackClicked((SeeAllFragment) target, view);
                return;
        }
    }
}
