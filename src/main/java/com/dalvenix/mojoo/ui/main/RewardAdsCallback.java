/*
 * Handles the reward-ad callbacks for a free template unlock started by TemplateDialogListener,
 * reaching MainActivity through that listener. A failed show clears App.showAdsFull and shows a
 * toast; closing the ad clears it too, closes the template dialog if open, posts
 * BACK_FROM_ADS_FREE and starts the activity's ten-second cooldown. A reward marks the template
 * currently selected in the view model as unlocked.
 */
package com.dalvenix.mojoo.ui.main;

import app.animation.TypedDispatcher;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.Template;
import com.torvovex.trueads.multiads.RewardAdsListener;

import org.greenrobot.eventbus.EventBus;

public final class RewardAdsCallback implements RewardAdsListener {
        public final TemplateDialogListener templateListener;

        public RewardAdsCallback(TemplateDialogListener outer) {
            this.templateListener = outer;
        }

        @Override
        public void onPrepareShowRewardAds(int networkCode) {
        }

        @Override
        public void onRewardAdsShowFailed(int typeAds) {
            App.getInstance().showAdsFull = false;
            Toast.makeText(templateListener.mainActivity, R.string.no_ads, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onRewardAdsClose(int adType) {
            App.getInstance().showAdsFull = false;
            if (MainActivity.peekTemplateProDialog(templateListener.mainActivity) != null && MainActivity.peekTemplateProDialog(templateListener.mainActivity).isShowing()) {
                MainActivity.peekTemplateProDialog(templateListener.mainActivity).dismiss();
            }
            TypedDispatcher.postMessage("BACK_FROM_ADS_FREE", EventBus.getDefault());
            // Starting the cooldown makes onGetTemplateFree refuse new reward ads for about ten
            // seconds.
            templateListener.mainActivity.startCountingDelayAds();
        }

        @Override
        public void onRewardAdsClicked(int adType) {

        }

        @Override
        public void onAdRevenuePaid(@NonNull MaxAd maxAd) {

        }

        @Override
        public void onAdsRewarded(int adType, @Nullable MaxReward reward, int width_or_height) {
            // A finishing activity records no reward.
            if (templateListener.mainActivity.isFinishing()) {
                return;
            }

            Template template = templateListener.mainActivity.viewModel.mLiveDataSelectTemplate.getValue();
            if (template != null) {
                // The template name is the tinyDB key, and the rewarded state is also stored
                // through the view model.
                templateListener.mainActivity.tinyDB.putBoolean(template.getTemplateName(), true);
                templateListener.mainActivity.viewModel.updateTemplateRewarded(template);
                Template templateLocal = templateListener.mainActivity.viewModel.getTemplateDB(template.getIdTemplate());
                // Only when the template exists locally are both the local row and the selected
                // instance marked purchased and saved; otherwise only the name flag and the
                // rewarded update are kept.
                if (templateLocal != null) {
                    templateLocal.setPurchase(true);
                    template.setPurchase(true);
                    templateListener.mainActivity.viewModel.updateTemplate(templateLocal);
                }
            }
        }
    }
