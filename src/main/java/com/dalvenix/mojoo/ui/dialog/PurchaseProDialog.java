/*
 * Shows a full-screen dialog selling a Pro upgrade with three plans (a monthly and a yearly
 * subscription and a lifetime purchase) above a horizontal strip of nine preview images. onCreate
 * requests no title and runs init. init inflates the binding, wires the buttons, builds the policy
 * links, fills prices from BillingManager's loaded models and attaches plan selection. Tapping a
 * plan row stores its BillingModel in billingSelected, which the buy button passes to
 * purchaseBilling. Opening the policy link sets isShowPolicy, which blocks dismiss until show
 * clears it.
 */
package com.dalvenix.mojoo.ui.dialog;

import app.animation.TypedDispatcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavOptions;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.TemplatePreviewBilling;
import com.dalvenix.mojoo.databinding.DialogPurchaseProBinding;
import com.dalvenix.mojoo.ui.adapter.TemplateProAdapter;
import com.dalvenix.mojoo.ui.base.BaseDialog;
import com.dalvenix.mojoo.ui.custom.MarginItemDecoration;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.renmerel.spark.billing.BillingManager;
import com.renmerel.spark.billing.BillingModel;
import com.js.mojoanimate.utils.FontManager;
import com.js.mojoanimate.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PurchaseProDialog extends BaseDialog {
    /**
     * Host activity; the purchase, refresh and policy paths cast it to MainActivity, so those
     * paths need that host.
     */
    private final Activity activity;
    private DialogPurchaseProBinding mProBinding;
    private final List<TemplatePreviewBilling> mList = new ArrayList<TemplatePreviewBilling>();
    private SharedPreferences mPrefs;
    /**
     * Subscription product ids read in init; index 0 is the plan selectMonthly picks, and index 1
     * is the plan selectYearly picks and the default selection.
     */
    private String[] skuSubs;
    /**
     * The last toast shown by showToast, kept so the next one can cancel it.
     */
    private Toast toast;
    /**
     * True while the policy screen opened from the policy link is showing; dismiss checks it.
     */
    private boolean isShowPolicy;
    /**
     * The plan the buy button purchases. It stays null until initSubsContent finds a yearly model
     * or a row is tapped; a tap on buy while it is null shows an error toast instead.
     */
    private BillingModel billingSelected = null;

    public PurchaseProDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void getListImage() {
        // Cleared first so a second onCreate does not append the nine entries again.
        mList.clear();
        mList.add(new TemplatePreviewBilling(getContext().getResources().getDrawable(2131231754), getContext().getString(2132018041)));
        mList.add(new TemplatePreviewBilling(getContext().getResources().getDrawable(2131231755), getContext().getString(2132017191)));
        mList.add(new TemplatePreviewBilling(getContext().getResources().getDrawable(2131231756), getContext().getString(2132017346)));
        mList.add(new TemplatePreviewBilling(getContext().getResources().getDrawable(2131231757), getContext().getString(2132018079)));
        mList.add(new TemplatePreviewBilling(getContext().getResources().getDrawable(2131231758), getContext().getString(2132017562)));
        mList.add(new TemplatePreviewBilling(getContext().getResources().getDrawable(2131231759), getContext().getString(2132017909)));
        mList.add(new TemplatePreviewBilling(getContext().getResources().getDrawable(2131231760), getContext().getString(2132017349)));
        mList.add(new TemplatePreviewBilling(getContext().getResources().getDrawable(2131231761), getContext().getString(2132017291)));
        mList.add(new TemplatePreviewBilling(getContext().getResources().getDrawable(2131231762), getContext().getString(2132018043)));
    }


    private void init() {
        // Prefs and skuSubs must be set before initSubsContent below, which reads both.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        skuSubs = activity.getResources().getStringArray(2130903080);
        mProBinding = DialogPurchaseProBinding.inflate(getLayoutInflater());
        setContentView(mProBinding.getRoot());
        mProBinding.imgCancelPro.setOnClickListener(view -> closeClicked(view));

        initPolicy();
        initSubsContent();
        // The "vi" language setting gets one FontManager typeface and every other value, including
        // the "en" default, gets another; initSubsContent makes the same choice for the
        // description text.
        String language = mPrefs.getString("pref_setting_language", "en");
        if (language.equals("vi")) {
            mProBinding.btBuy.setTypeface(FontManager.getInstance(getContext()).getTypeFace(207));
        } else {
            mProBinding.btBuy.setTypeface(FontManager.getInstance(getContext()).getTypeFace(16));
        }
        mProBinding.btBuy.setText(getContext().getString(2132017933));
        mProBinding.btBuy.setOnClickListener(v -> purchaseClicked(v));
        mProBinding.btRetry.setOnClickListener(v -> refreshClicked(v));
        // Selection listeners are attached last, after initSubsContent has preset billingSelected.
        onSelectSku();
    }

    private void initPolicy() {
        String policy = " " + getContext().getString(2132017932) + " ";
        String and = " " + getContext().getString(2132017258) + " ";
        // The text is the first label, a bar, then the second label, each label padded by one
        // space on both sides; the bar falls outside both spans.
        String sourceString = policy + "|" + and;

        SpannableString spannableString = new SpannableString(sourceString);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (activity != null) {
                    // Set before navigating so that closing this dialog while the policy screen
                    // shows is ignored.
                    setShowPolicy(true);
                    NavOptions.Builder navOptions = new NavOptions.Builder()
                            .setEnterAnim(android.R.anim.fade_in)
                            .setExitAnim(android.R.anim.fade_out)
                            .setPopEnterAnim(android.R.anim.fade_in)
                            .setPopExitAnim(2130772023);
                    // Only a MainActivity host navigates; other hosts still get isShowPolicy set.
                    if (activity instanceof MainActivity)
                        ((MainActivity) activity).mNavController.navigate(R.id.privacyPolicy2, null, navOptions.build());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Clears the background and underline; because setColor runs after linkColor is
                // assigned, the color passed to setColor is the one the text is drawn in.
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
                ds.linkColor = ContextCompat.getColor(getContext(), 2131099785);
                ds.setColor(ContextCompat.getColor(getContext(), 2131099800));
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The second link asks MainActivity to query the Pro status again; on any other
                // host it does nothing.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).queryCheckPro();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setHinting(Paint.HINTING_ON);
                ds.bgColor = Color.TRANSPARENT;
                ds.linkColor = ContextCompat.getColor(getContext(), 2131099785);
                ds.setColor(ContextCompat.getColor(getContext(), 2131099800));
            }
        };
        spannableString.setSpan(clickableSpan, 0, policy.length(), 0);
        // Worked example: if the padded first label is 9 characters, the first span covers 0 to 9
        // and the bar sits at index 9. The second span then runs from 10 to the end, because the
        // second label's length is subtracted from the total length.
        spannableString.setSpan(clickableSpan1, spannableString.length() - and.length(), spannableString.length(), 0);
        mProBinding.tvPolicy.setText(spannableString);
        // LinkMovementMethod is what lets the clickable spans receive taps.
        mProBinding.tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());

    }


    @SuppressLint({"SetTextI18n"})
    private void initSubsText(BillingModel itemDetailsSubs, DialogPurchaseProBinding dialogPurchaseProBinding) {
        // Display prices arrive as a list; the fallback text below joins them with a leading space
        // each, so a list [a, b] becomes " a b".
        List<String> priceForDisplay = BillingManager.INSTANCE.getPriceForDisplay(activity, null, itemDetailsSubs);
        StringBuilder price = new StringBuilder();
        for (String it : priceForDisplay) {
            price.append(" ").append(it);
        }
        String[] skuList = activity.getResources().getStringArray(2130903080);


        // The product id picks which plan row is filled: skuList[0], skuList[1] or the lifetime id
        // string. Any other id changes nothing.
        if (itemDetailsSubs.getProductId().equals(skuList[0])) {
            // With two or more prices, the first is shown on top and the second below it, struck
            // through, gray and 12sp; with fewer, the joined list is shown.
            if (priceForDisplay.size() >= 2) {
                SpannableStringBuilder priceTrial = new SpannableStringBuilder();
                SpannableString priceOld = new SpannableString(priceForDisplay.get(1));
                priceOld.setSpan(new StrikethroughSpan(), 0, priceOld.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceOld.setSpan(new ForegroundColorSpan(Color.GRAY), 0, priceOld.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceOld.setSpan(new AbsoluteSizeSpan(12, true), 0, priceOld.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                priceTrial.append(priceForDisplay.get(0)).append("\n");
                priceTrial.append(priceOld);
                dialogPurchaseProBinding.tvTotalPriceMonth.setText(priceTrial);
            } else {
                dialogPurchaseProBinding.tvTotalPriceMonth.setText(price.toString());
            }
        } else if (itemDetailsSubs.getProductId().equals(skuList[1])) {
            // A discount of exactly 0 shows a plain label; otherwise the label is followed by the
            // rounded percent, so 33.6 gives "34%".
            if (itemDetailsSubs.getDisCountPercent() == 0) {
                dialogPurchaseProBinding.bgSaleOffMonth.setText(activity.getString(2132017950));
            } else {
                dialogPurchaseProBinding.bgSaleOffMonth.setText(activity.getString(2132017984) + " " + Math.round(itemDetailsSubs.getDisCountPercent()) + "%");

            }
            // Needs three prices: the first in 10sp as a heading line, the second on the next
            // line, then the third struck through, gray and 12sp.
            if (priceForDisplay.size() >= 3) {
                SpannableStringBuilder priceTrial = new SpannableStringBuilder();

                SpannableString priceTitle = new SpannableString(priceForDisplay.get(0) + "\n");
                priceTitle.setSpan(new AbsoluteSizeSpan(10, true), 0, priceTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceTrial.append(priceTitle);

                SpannableString priceOld = new SpannableString(priceForDisplay.get(2));
                priceOld.setSpan(new StrikethroughSpan(), 0, priceOld.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceOld.setSpan(new ForegroundColorSpan(Color.GRAY), 0, priceOld.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceOld.setSpan(new AbsoluteSizeSpan(12, true), 0, priceOld.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                priceTrial.append(priceForDisplay.get(1)).append("\n");
                priceTrial.append(priceOld);

                dialogPurchaseProBinding.tvTotalPriceYearly.setText(priceTrial);
            } else {
                dialogPurchaseProBinding.tvTotalPriceYearly.setText(price.toString());

            }

        } else if (itemDetailsSubs.getProductId().equals(activity.getString(2132017941))) {
            // The lifetime row shows the one-time price string as given, without the spans used
            // for subscriptions.
            dialogPurchaseProBinding.tvTotalPriceLife.setText(itemDetailsSubs.getPricesOneTime());
        }
    }

    private void closeClicked(View view) {
        dismiss();
    }

    private void purchaseClicked(View view) {
        // When checkDoubleClick from BaseDialog returns false the tap ends here; refreshClicked
        // uses the same guard.
        if (!checkDoubleClick()) {
            return;
        }
        if (billingSelected == null) {
            showToast(activity.getString(2132017294));
        } else {
            // The host is passed both as the activity and cast to MainActivity for the purchase
            // call.
            BillingManager.INSTANCE.purchaseBilling(activity, billingSelected, (MainActivity) activity);
        }
    }

    private void refreshClicked(View view) {
        if (!checkDoubleClick()) {
            return;
        }
        // If billing is available the purchases are refreshed; otherwise an error toast shows and
        // the billing service connection is retried.
        if (BillingManager.INSTANCE.checkBillingAvailable()) {
            BillingManager.INSTANCE.refreshPurchase(false, false, (MainActivity) activity);

        } else {
            Toast.makeText(activity, activity.getString(2132017294), Toast.LENGTH_SHORT).show();
            BillingManager.INSTANCE.retryBillingServiceIfNeeded((MainActivity) activity);
        }
    }

    private void selectYearly(Drawable selected, Drawable unselected, View view) {
        String[] skuList = activity.getResources().getStringArray(2130903080);
        // The yearly plan is skuList[1], looked up as a "subs" product. The chosen row gets one
        // background resource and the other two rows get another.
        billingSelected = BillingManager.INSTANCE.findBillingModel(skuList[1], "subs");

        mProBinding.yearlyRadioButton.setImageDrawable(selected);
        mProBinding.monthlyRadioButton.setImageDrawable(unselected);
        mProBinding.lifetimeRadioButton.setImageDrawable(unselected);

        mProBinding.backgroundYear.setBackgroundResource(2131231088);
        mProBinding.backgroundMonth.setBackgroundResource(2131231089);
        mProBinding.backgroundLife.setBackgroundResource(2131231089);
    }


    private void selectMonthly(Drawable selected, Drawable unselected, View view) {
        String[] skuList = activity.getResources().getStringArray(2130903080);
        billingSelected = BillingManager.INSTANCE.findBillingModel(skuList[0], "subs");

        // onSelectSku passes the drawables swapped (unselected, selected), so the parameter named
        // selected holds the unselected icon. As a result yearly and lifetime show the unselected
        // icon and monthly the selected one.
        mProBinding.yearlyRadioButton.setImageDrawable(selected);
        mProBinding.monthlyRadioButton.setImageDrawable(unselected);
        mProBinding.lifetimeRadioButton.setImageDrawable(selected);

        mProBinding.backgroundYear.setBackgroundResource(2131231089);
        mProBinding.backgroundMonth.setBackgroundResource(2131231088);
        mProBinding.backgroundLife.setBackgroundResource(2131231089);
    }


    private void selectLifetime(Drawable selected, Drawable unselected, View view) {
        // The lifetime plan is looked up by a single string as an "inapp" product, not from the
        // subscription array.
        billingSelected = BillingManager.INSTANCE.findBillingModel(activity.getString(2132017941), "inapp");

        // Also called with swapped drawables, so yearly and monthly end up with the unselected
        // icon and lifetime with the selected one.
        mProBinding.yearlyRadioButton.setImageDrawable(selected);
        mProBinding.monthlyRadioButton.setImageDrawable(selected);
        mProBinding.lifetimeRadioButton.setImageDrawable(unselected);

        mProBinding.backgroundYear.setBackgroundResource(2131231089);
        mProBinding.backgroundMonth.setBackgroundResource(2131231089);
        mProBinding.backgroundLife.setBackgroundResource(2131231088);
    }

    private void onSelectSku() {
        // Both icons get the same tint and are shared by all three rows; the null checks only skip
        // the tinting.
        Drawable selected = ContextCompat.getDrawable(getContext(), 2131231682);
        if (selected != null) {
            selected.setTint(ContextCompat.getColor(getContext(), 2131099839));
        }

        Drawable unselected = ContextCompat.getDrawable(getContext(), 2131231716);
        if (unselected != null) {
            unselected.setTint(ContextCompat.getColor(getContext(), 2131099839));
        }

        // The yearly row passes (selected, unselected) while the monthly and lifetime rows pass
        // them reversed; each select method relies on that order.
        mProBinding.backgroundYear.setOnClickListener(v -> selectYearly(selected,unselected,v));
        mProBinding.backgroundMonth.setOnClickListener(v -> selectMonthly(unselected,selected,v));
        mProBinding.backgroundLife.setOnClickListener(v -> selectLifetime(unselected, selected, v));
    }

    private void showToast(String msg) {
        // Cancelling the previous toast keeps rapid messages from stacking up.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    // While the policy screen is open the dialog stays alive
    @Override
    public void dismiss() {
        // While isShowPolicy is true, every dismiss call does nothing, including the one from the
        // close button.
        if (!isShowPolicy) {
            // Posted before the dialog closes, so each real dismissal is announced on the default
            // EventBus.
            TypedDispatcher.postMessage("DISMISS_DIALOG_PRO", EventBus.getDefault());
            super.dismiss();
        }
    }

    public void setShowPolicy(boolean showPolicy) {
        isShowPolicy = showPolicy;
    }

    public void initSubsContent() {
        // Before onCreate the binding is null, so an early call does nothing.
        if (mProBinding == null) return;

        BillingManager billingManager = BillingManager.INSTANCE;
        // With no loaded billing models, the error view with the retry button is shown and the buy
        // button hidden. No prices or selection are set in that case.
        if (billingManager.getMLiveDataBillingModels().getValue() == null) {
            mProBinding.viewError.setVisibility(View.VISIBLE);
            mProBinding.btBuy.setVisibility(View.GONE);
            return;
        } else {
            mProBinding.viewError.setVisibility(View.GONE);
            mProBinding.btBuy.setVisibility(View.VISIBLE);
        }
        String language = mPrefs.getString("pref_setting_language", "en");
        if (language.equals("vi")) {
            mProBinding.tvPurchaseDes.setTypeface(FontManager.getInstance(getContext()).getTypeFace(207));
        } else {
            mProBinding.tvPurchaseDes.setTypeface(FontManager.getInstance(getContext()).getTypeFace(16));
        }
        // Each call resets the selection to the yearly subscription, skuSubs[1], whatever row was
        // tapped before.
        billingSelected = billingManager.findBillingModel(skuSubs[1], "subs");
        // Each initSubsText call fills only the row that matches the product it is given.
        initSubsText(billingManager.findBillingModel(skuSubs[0], "subs"), mProBinding);
        initSubsText(billingManager.findBillingModel(skuSubs[1], "subs"), mProBinding);
        initSubsText(billingManager.findBillingModel(activity.getString(2132017941), "inapp"), mProBinding);

    }

    @Override
    public void show() {
        super.show();
        // Reset after super.show, so a dialog reopened after the policy screen can be dismissed
        // again.
        isShowPolicy = false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before init calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        init();

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getListImage();
        TemplateProAdapter templateBillingAdapter = new TemplateProAdapter(mList);
        RecyclerView rvBilling = findViewById(R.id.rvBilling);
        // Items in the horizontal list are spaced by 10 converted to pixels for this context.
        rvBilling.addItemDecoration(new MarginItemDecoration(Utils.convertToPx(10, getContext())));
        rvBilling.setAdapter(templateBillingAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvBilling.setLayoutManager(layoutManager);

    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void handleCancelClick(PurchaseProDialog dialog, View view) {
        dialog.closeClicked(view);
    }

    public static void handleRefreshClick(PurchaseProDialog dialog, View view) {
        dialog.refreshClicked(view);
    }

    public static void handleViewClick(PurchaseProDialog dialog, View view) {
        dialog.purchaseClicked(view);
    }
}
