/*
 * Hosts one AppLovin MaxNativeAdView, built from a binder over the layout that typeAds selects,
 * and hands out its asset views by id. Both constructors build the view at once with the current
 * type. reInflateViewWithAdsUiConfig rebuilds it for another type, and destroyMaxAd clears a shown
 * ad while keeping the view. The shimmer methods drive the loading placeholder inside the layout.
 * hideShowAdsView toggles the ad view and the collapsible indicator handled by the parent class.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The AppLovin native template: a MaxNativeAdView bound to the layout of its type (see Utils),
 * which shows a shimmer while its ad loads.
 */
public class TemplateViewApplovin extends AdsLayoutWrap implements IGetContentAds {
    /**
     * Default type 1 binds the medium layout with media; only type 2 picks the small one.
     */
    private int typeAds = 1;
    private boolean enableAdsLocal = true;
    private boolean shimmerAnimation = true;
    private MaxNativeAdView nativeAdView;

    public TemplateViewApplovin(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateTemplate();
    }

    /**
     * Built in code by TemplateViewMultiAds, with the attributes of the multi-network view.
     */
    public TemplateViewApplovin(Context context, TypedArray attributes) {
        super(context);
        if (attributes != null) {
            // Missing attributes take the defaults given here, such as auto release on and
            // priority 0. Null attributes leave every setting at the parent's default.
            setNetwork(attributes.getString(R.styleable.TemplateView_network));
            setAutoRelease(attributes.getBoolean(R.styleable.TemplateView_auto_release, true));
            setPriority(attributes.getInt(R.styleable.TemplateView_priority, 0));
            setExcludePriority(attributes.getBoolean(R.styleable.TemplateView_exclude_priority, false));
            setAutoReleaseOnDetachView(attributes.getBoolean(R.styleable.TemplateView_auto_release_on_detach, false));
        }
        inflateTemplate();
    }

    private void inflateTemplate() {
        removeAllViews();
        // The binder tells MaxNativeAdView which view ids in the chosen layout receive the title,
        // body, advertiser, icon, media, call to action and options. These are the same ids the
        // getters below look up, so binding and lookup see the same views.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(Utils.INSTANCE.getLayoutIdFromTypeApplovin(typeAds))
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setAdvertiserTextViewId(R.id.advertiser)
                .setIconImageViewId(R.id.ad_app_icon)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .build();
        // The view is built from the binder rather than inflated here, so removeAllViews above is
        // what drops the previous one on a rebuild.
        nativeAdView = new MaxNativeAdView(binder, getContext());
        // A fixed id lets code find the ad view with findViewById(R.id.max_native_ad_view),
        // whichever layout is bound.
        nativeAdView.setId(R.id.max_native_ad_view);
        addView(nativeAdView);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Type 0 keeps the current layout; another type binds its layout in place of this one.
     */
    public void reInflateViewWithAdsUiConfig(int type) {
        if (type != 0 && type != typeAds) {
            typeAds = type;
            inflateTemplate();
        }
    }

    public MaxNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public int getTypeAds() {
        return typeAds;
    }

    /**
     * Only stores the type without rebuilding the view. A later reInflateViewWithAdsUiConfig with
     * the same type is then skipped, because it equals typeAds.
     */
    public void setTypeAds(int typeAds) {
        this.typeAds = typeAds;
    }

    public boolean getEnableAdsLocal() {
        return enableAdsLocal;
    }

    public void setEnableAdsLocal(boolean enableAdsLocal) {
        this.enableAdsLocal = enableAdsLocal;
    }

    public boolean getShimmerAnimation() {
        return shimmerAnimation;
    }

    public void setShimmerAnimation(boolean shimmerAnimation) {
        this.shimmerAnimation = shimmerAnimation;
    }

    /**
     * Drops the ad's assets from the view, which stays for the next ad.
     */
    public void destroyMaxAd() {
        if (nativeAdView != null) {
            nativeAdView.recycle();
        }
    }

    private ShimmerFrameLayout getShimmer() {
        // Null when no view is built or the layout lacks a shimmer container, and then the shimmer
        // methods do nothing.
        return nativeAdView == null ? null : nativeAdView.findViewById(R.id.shimmer_view_container);
    }

    public void showShimmer() {
        showShimmer(true);
    }

    public void showShimmer(boolean animation) {
        ShimmerFrameLayout shimmer = getShimmer();
        if (shimmer != null) {
            shimmer.showShimmer(animation && shimmerAnimation);
            if (!(animation && shimmerAnimation)) {
                // With animation true but shimmerAnimation false, the shimmer is shown still, and
                // stopShimmer halts any animation already running.
                shimmer.stopShimmer();
            }
        }
    }

    public void hideShimmer() {
        ShimmerFrameLayout shimmer = getShimmer();
        if (shimmer != null) {
            shimmer.hideShimmer();
        }
    }

    public void hideShowAdsView(boolean show) {
        hideShowAdsView(show, false);
    }

    public void hideShowAdsView(boolean show, boolean isShowingNativeExitApp) {
        if (nativeAdView != null) {
            nativeAdView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // Runs even when nativeAdView is null, so the collapsible indicator follows show in every
        // case.
        checkHideImageCollapsible(show);
    }

    private View find(int id) {
        // Each asset getter below returns null when the bound layout has no view with the
        // requested id.
        return nativeAdView == null ? null : nativeAdView.findViewById(id);
    }

    @Override
    public View getAdvertiser(String tagAdsView) {
        return find(R.id.advertiser);
    }

    @Override
    public View getBtCallToAction(String tagAdsView) {
        return find(R.id.ad_call_to_action);
    }

    @Override
    public View getIconView(String tagAdsView) {
        return find(R.id.ad_app_icon);
    }

    @Override
    public View getOptionView(String tagAdsView) {
        return find(R.id.ad_options_view);
    }

    @Override
    public View getTvAds(String tagAdsView) {
        return find(R.id.tv_ads);
    }

    @Override
    public View getTvBody(String tagAdsView) {
        return find(R.id.ad_body);
    }

    @Override
    public View getTvHeadline(String tagAdsView) {
        return find(R.id.ad_headline);
    }
}
