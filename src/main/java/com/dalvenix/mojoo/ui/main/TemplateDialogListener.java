/*
 * Bridges the template dialog's buttons to MainActivity: buying opens the purchase dialog and
 * posts OPEN_DIALOG_PURCHASE, the free option shows a reward ad handled by RewardAdsCallback, and
 * dismissal posts DISMISS_TEMPLATE_DIALOG.
 */
package com.dalvenix.mojoo.ui.main;

import app.animation.TypedDispatcher;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog;
import com.torvovex.trueads.multiads.MultiAdsControl;

import org.greenrobot.eventbus.EventBus;

public final class TemplateDialogListener implements GetTemplateProDialog.OnDialogGetTemplateListener {
        public final MainActivity mainActivity;

        public TemplateDialogListener(MainActivity outer) {
            this.mainActivity = outer;
        }

        @Override
        public void onPurchasePro() {

            if (!mainActivity.isFinishing()) {
                mainActivity.showPurchaseDialogPro();
                TypedDispatcher.postMessage("OPEN_DIALOG_PURCHASE", EventBus.getDefault());
            }
        }

        @Override
        public void onGetTemplateFree() {
            // During the cooldown checkTimeDelayAds shows the wait toast and no ad is requested;
            // showAdsFull stays set until RewardAdsCallback reports a failed show or a close.
            if (mainActivity.checkTimeDelayAds()) return;
            App.getInstance().showAdsFull = true;
            MultiAdsControl.INSTANCE.showReward(mainActivity, mainActivity.getString(R.string.SHOW_REWARD), new RewardAdsCallback(this));
        }

        @Override
        public void onDismissTemplateDialog() {
            TypedDispatcher.postMessage("DISMISS_TEMPLATE_DIALOG", EventBus.getDefault());
        }
    }
