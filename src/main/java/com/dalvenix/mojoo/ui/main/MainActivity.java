/*
 * Hosts the navigation graph for the app and coordinates ads, billing, dialogs and permission or
 * activity results around it. setupView wires the NavController and start destination; setupData
 * subscribes to view-model, billing and network LiveData and schedules ad initialisation two
 * seconds later. Ad initialisation is also triggered by destination changes, reconnects and
 * purchase updates, but is postponed through showConsentLater while the purchase dialog is
 * involved. Permission and activity results become string messages posted on the default EventBus,
 * and this activity also subscribes to that bus for navigation, cache and policy messages. Touch
 * input can be blocked through isEnable, and a ten-second cooldown guards reward ads.
 */
package com.dalvenix.mojoo.ui.main;

import app.animation.TypedDispatcher;

import security.signature.ActivityLifecycleHelper;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.databinding.ActivityMainBinding;
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog;
import com.dalvenix.mojoo.ui.dialog.PurchaseProDialog;
import com.dalvenix.mojoo.ui.main.splash.SplashFragment;
import com.dalvenix.mojoo.utils.DeviceUtils;
import com.dalvenix.mojoo.utils.FileUtil;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.Utils;
import com.google.firebase.messaging.RemoteMessage;
import com.torvovex.trueads.admob.ControlAds;
import com.torvovex.trueads.admob.nativead.NativeAdAdmob;
import com.torvovex.trueads.applovin.nativead.NativeAdApplovin;
import com.torvovex.trueads.fcm.ControlFCM;
import com.torvovex.trueads.fcm.TrueAdNotification;
import com.torvovex.trueads.fcm.TrueFirebaseMessageService;
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData;
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState;
import com.torvovex.trueads.multiads.InitMultiAdsListener;
import com.renmerel.spark.billing.BillingManager;
import com.renmerel.spark.billing.PremiumLiveData;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

@AndroidEntryPoint
public class MainActivity extends Hilt_MainActivity<ActivityMainBinding, MainViewModel> implements
        BillingManager.OnBillingListener {
    /**
     * Navigation graph inflated on first use and reused for every later change of start
     * destination.
     */
    private NavGraph graph;

    @Inject
    public SharedPreferences mPrefs;
    public NavController mNavController;
    /**
     * While false, dispatchTouchEvent reports every touch as handled without passing it to any
     * view; setEnable clears it and enableTouchAfterDelay sets it back.
     */
    public boolean isEnable = true;
    /**
     * Guards loadBanner so the banner request is made once; setLoadBanner(false) lets the next
     * loadBanner call request again.
     */
    private boolean isLoadBanner = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted from setupData with a 2000 ms delay and removed in onDestroy, so it does not run for
     * an activity destroyed within those two seconds.
     */
    private final Runnable mRunnableInitAds = () -> initAdsAndLoad(MainActivity.this);
    /**
     * Starts at the splash destination so a status bar colour can be chosen before the first
     * destination change is reported.
     */
    public int currentDesId = R.id.splashFragment;
    /**
     * Marks that ad initialisation was postponed because the purchase dialog was involved;
     * onDestinationChangedBody and onPurchaseDialogDismissed run the postponed start, while
     * initAdAndLoadAds, updatePurchasedUi and onDestroy clear the flag.
     */
    private boolean showConsentLater = false;
    public TinyDB tinyDB;
    public boolean finishLoad = false;

    public Handler mHandlerDelayLoadAds;
    /**
     * Seconds left in the reward-ad cooldown; startCountingDelayAds sets it to 10.
     */
    public int timeCount = 0;
    /**
     * Re-posts itself every 1000 ms and lowers timeCount by one each time, so starting from 10 the
     * count reaches 0 after about ten seconds and the loop stops.
     */
    public Runnable mRunnableDelayLoadAds = new Runnable() {
        @Override
        public void run() {
            if (mHandlerDelayLoadAds != null) {
                if (timeCount > 0) {
                    timeCount--;
                    mHandlerDelayLoadAds.postDelayed(this, 1000);
                } else {
                    mHandlerDelayLoadAds.removeCallbacks(this);
                }

            }
        }
    };
    private GetTemplateProDialog getTemplateProDialog;
    public PurchaseProDialog dialogPurchase;
    /**
     * Last cooldown toast, kept so the next one can cancel it instead of queueing behind it.
     */
    private Toast mToastDelay;

    @Override
    @SuppressLint("MissingSuperCall")
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A visibility value of 0 brings the status and navigation bars back after any
        // configuration change.
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // When touch is disabled the expression short-circuits to true, reporting the event as
            // handled without dispatching it; otherwise the normal dispatch result is returned.
            return !this.isEnable || super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException thrown during dispatch is swallowed and the event is
            // reported as not handled.
            return false;
        }
    }

    @Override
    public Class<MainViewModel> getViewModel() {
        return MainViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setupView(Bundle savedInstanceState) {
        // tinyDB is created here and later read in onResume and by RewardAdsCallback, so setupView
        // has to run before those.
        tinyDB = new TinyDB(this);
        viewModel.getListLanguage(this);
        if (savedInstanceState == null) {
            // Picked only on a fresh start, so a recreated activity keeps the value chosen before.
            App.getInstance().numberAdsNative = Utils.getRandomNumber(8, 9);
        }

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        binding.fragment.setOnApplyWindowInsetsListener((view, insets) -> {
            // Only a positive top inset replaces statusBarHeight, so an inset pass that reports 0
            // keeps the last known height.
            int tempStatusBarHeight = insets.getSystemWindowInsetTop();
            if (tempStatusBarHeight > 0) {
                statusBarHeight = tempStatusBarHeight;
            }
            return insets;
        });
        if (navHostFragment != null) {
            mNavController = navHostFragment.getNavController();
            // Each destination change goes through onDestinationChangedBody, which records the id,
            // schedules the status bar colour and may start ads.
            mNavController.addOnDestinationChangedListener((controller, destination, arguments) -> onDestinationChangedBody(controller, destination, arguments));

        }

        // Any stored version other than 6 or -1 (no database yet) marks both first-run steps as
        // done, so an install that already has a database skips the language and intro screens.
        int oldVersion = FileUtil.getStoredVersion("templateTable", this);
        if (oldVersion != 6 && oldVersion != -1) {
            mPrefs.edit().putBoolean("FIRST_SPLASH", true).apply();
            mPrefs.edit().putBoolean("FIRST_CHANGE_LANGUAGE", true).apply();
        }
        // The graph starts at the splash screen here; handleNavigationDestination later makes the
        // main screen the start destination.
        changeStartDestination(R.id.splashFragment);

    }

    public void loadData() {
        viewModel.loadData();
    }

    @Override
    public void setupData() {
        // Navigation requests from the view model arrive here as destination ids.
        viewModel.mLiveEventNavigateScreen.observe(this, this::handleNavigationDestination);
        // Both SKU lists refresh the purchase dialog content only when that dialog already exists.
        BillingManager.mLiveDataSkuInApp.observe(this, inventory -> onSubsSkuListRefreshed(this, inventory));
        BillingManager.mLiveDataSkuSubs.observe(this, inventory -> onSubsSkuListUpdated(this, inventory));

        // Network changes can start ads or retry the billing connection, as handleNetworkStateBody
        // decides.
        NetworkLiveData.get().observe(this, state -> handleNetworkState(this, state));
        viewModel.eventDismissLoadingAds.observe(this, state -> hideLoadingAds(this, state));

        loadFeatures();

        // First scheduled ad initialisation; destination changes, reconnects and purchase updates
        // can start it earlier.
        mHandler.postDelayed(mRunnableInitAds, 2000);
    }

    public void loadFeatures() {
        viewModel.getListFeatures();
    }

    private void changeStartDestination(int destinationId) {
        // mNavController must already be set; setGraph then applies the cached graph with the new
        // start destination.
        if (graph == null) graph = mNavController.getNavInflater().inflate(R.navigation.nav_main);
        graph.setStartDestination(destinationId);
        mNavController.setGraph(graph);
    }


    @SuppressLint("NonConstantResourceId")
    private void changeStatusBarColorByScreen(int desID) {
        // Create, result and splash screens get the yellow colour with the last flag true; every
        // other destination passes zeros and false flags.
        if (desID == R.id.createFragment ||
                desID == R.id.resultFragment ||
                desID == R.id.splashFragment) {
            changeSystemUIColor(0, ContextCompat.getColor(this, R.color.yellow_500), false, true);
        } else {
            changeSystemUIColor(0, 0, false, false);
        }
    }

    private Fragment getCurrentVisibleFragment() {
        // Looks through the activity's primary navigation fragment to its own primary child
        // fragment; returns null when no child is primary.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment currentFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        if (currentFragment instanceof Fragment) {
            return currentFragment;
        } else {
            return null;
        }
    }


    private void handleNavigationDestination(Object o) {
        if (o instanceof Integer id) {
            if (id == R.id.mainFragment) {
                // Auto refresh is enabled only when the premium value is known to be false; a null
                // value leaves it unchanged.
                if (Boolean.FALSE.equals(PremiumLiveData.get().getValue())) {
                    ControlAds.INSTANCE.setEnableAutoRefresh(true);
                }
                binding.getRoot().setBackgroundColor(Color.WHITE);
                // Reapplies the graph with the main screen as its start destination.
                changeStartDestination(id);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityLifecycleHelper.onCreate(this);
        super.onCreate(savedInstanceState);

        // Registered here and unregistered first in onDestroy, so onMessageEvent receives bus
        // events only during this activity's life.
        EventBus.getDefault().register(this);
        ControlFCM.INSTANCE.initFCM();
        // Incoming push messages observed here are turned into notifications by sendNotification.
        TrueFirebaseMessageService.MakeNotification.Companion.getInstance().getNewOrder().observe(this, this::sendNotification);

        binding.bgLoadingAds.setOnClickListener(new ClickHandler(0));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The flag is stored in tinyDB so that the first resume outside multi-window mode
            // after being in it resets the system UI flags once and clears the flag.
            if (isInMultiWindowMode()) {
                tinyDB.putBoolean("IN_MULTI_WINDOW_MODE", true);
            } else {
                if (tinyDB.getBoolean("IN_MULTI_WINDOW_MODE", false)) {
                    getWindow().getDecorView().setSystemUiVisibility(0);
                    tinyDB.putBoolean("IN_MULTI_WINDOW_MODE", false);
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus and removes pending runnables before anything else so no
        // callback reaches the activity while it is torn down; open dialogs are dismissed and
        // native ad views released before super.onDestroy.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mRunnableInitAds);
        if (mHandlerDelayLoadAds != null) {
            mHandlerDelayLoadAds.removeCallbacks(mRunnableDelayLoadAds);
        }
        showConsentLater = false;
        checkDismissDialogs();
        NativeAdAdmob.INSTANCE.releaseAllAdView();
        NativeAdApplovin.INSTANCE.releaseAllAdView();
        super.onDestroy();
    }

    public void hideAdsBanner() {
        binding.bannerContainer.setVisibility(View.GONE);
    }

    public void showAdsBanner(boolean hasFocus) {
        // The banner is made visible only when hasFocus is false; a true value leaves the
        // container as it is.
        if (hasFocus) return;
        binding.bannerContainer.setVisibility(View.VISIBLE);
    }

    public void loadBanner(boolean showOrHide) {
        if (!isLoadBanner) {
            isLoadBanner = true;
            // Passes the entry names of the two string resources, not their text, to the inherited
            // loadAdsBanner.
            loadAdsBanner(binding.bannerContainer, getResources().getResourceEntryName(R.string.DI_ban_CREATE), getResources()
                    .getResourceEntryName(R.string.ads_banner), false, showOrHide);
        }
    }


    public void startCountingDelayAds() {
        // Restarts the cooldown at ten seconds with a new handler whose first tick runs right
        // away.
        timeCount = 10;
        mHandlerDelayLoadAds = new Handler();
        mHandlerDelayLoadAds.postDelayed(mRunnableDelayLoadAds, 0);
    }

    public void checkDismissDialogs() {
        if (getTemplateProDialog != null && getTemplateProDialog.isShowing()) {
            getTemplateProDialog.dismiss();
        }
        if (dialogPurchase != null && dialogPurchase.isShowing()) {
            dialogPurchase.dismiss();
        }
    }

    /**
     * Returns true while the cooldown runs, after showing a toast built as the wait text, a space,
     * the seconds left, a space and the seconds label, e.g. with 7 seconds left the number in the
     * middle is 7; returns false once timeCount is 0.
     */
    public boolean checkTimeDelayAds() {
        if (timeCount > 0) {
            if (mToastDelay != null) {
                mToastDelay.cancel();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.msg_time_wait));
            sb.append(" ");
            sb.append(timeCount);
            sb.append(" ");
            sb.append(getString(R.string.txt_second));
            mToastDelay = Toast.makeText(this, sb.toString(), Toast.LENGTH_SHORT);
            mToastDelay.show();
            return true;
        }
        return false;
    }

    private final Runnable mRunnableWindowTheme = () -> updateStatusBarColorIfAlive();

    private void onDestinationChangedBody(NavController controller, NavDestination destination, Bundle arguments) {
        currentDesId = destination.getId();
        // Removing before posting debounces the colour change, so several destination changes
        // within 150 ms lead to one update for the last destination.
        mHandler.removeCallbacks(mRunnableWindowTheme);
        mHandler.postDelayed(mRunnableWindowTheme, 150);
        // Any open template or purchase dialog is closed on each navigation.
        checkDismissDialogs();
        // This method starts no ads on the splash destination or while the purchase dialog shows.
        if (destination.getId() == R.id.splashFragment) {
            return;
        }
        if (dialogPurchase != null && dialogPurchase.isShowing()) {
            return;
        }
        // Runs a postponed initialisation, or a first one for a non-premium user whose AdMob setup
        // is not initialised yet.
        if (showConsentLater || (!BillingManager.INSTANCE.isPremium() && !ControlAds.INSTANCE.getAdmobInitialized())) {
            initAdAndLoadAds();
        }
    }

    private final GetTemplateProDialog.OnDialogGetTemplateListener onDialogGetTemplateListener = new TemplateDialogListener(this);

    public void showDialogTemplatePro(Template template) {
        // The dialog and its listener are created once and reused for every template.
        if (getTemplateProDialog == null) {
            getTemplateProDialog = new GetTemplateProDialog(this);
            getTemplateProDialog.setOnDialogGetTemplateListener(onDialogGetTemplateListener);
        }

        getTemplateProDialog.show(template, this);
    }

    public void initAdAndLoadAds() {
        // The flag is cleared before the posted work runs, so later checks do not start the same
        // postponed request again.
        showConsentLater = false;
        runOnUiThread(() -> doInitAdsAndLoad());
    }

    /**
     * Refreshes the purchase dialog only when the given list and the stored subscription value are
     * both non-null and the dialog has been created.
     */
    public static void onSubsSkuListUpdated(MainActivity activity, List skus) {
        if (skus != null && BillingManager.mLiveDataSkuSubs.getValue() != null) {
            if (activity.dialogPurchase != null) {
                activity.dialogPurchase.initSubsContent();
            }
        }
    }

    public void showPurchaseDialogPro() {
        if (dialogPurchase == null) {
            dialogPurchase = new PurchaseProDialog(this);
        }
        // A dialog already showing is dismissed first so its subscription content can be rebuilt
        // before it is shown again.
        if (dialogPurchase.isShowing()) {
            dialogPurchase.dismiss();
        }
        dialogPurchase.initSubsContent();
        // The dismiss listener is set on each call; dismissal may run the postponed ad
        // initialisation.
        dialogPurchase.setOnDismissListener(dialog -> onPurchaseDialogDismissed(this, dialog));
        dialogPurchase.show();
    }

    @Override
    public void onUpdatePurchased(boolean showAds, boolean checkPurchasing, boolean silent) {
        // The UI update runs on the main thread. When showAds is false, ad initialisation is
        // postponed if a purchase dialog exists but is hidden, and started right away otherwise,
        // including when no dialog was created; when showAds is true, ad auto refresh is turned
        // off.
        runOnUiThread(() -> updatePurchasedUi(checkPurchasing, showAds, silent));
        if (!showAds) {
            if (dialogPurchase != null && !dialogPurchase.isShowing()) {
                showConsentLater = true;
            } else {
                initAdAndLoadAds();
            }
        } else {
            ControlAds.INSTANCE.setEnableAutoRefresh(false);
        }

    }

    /**
     * Observes the in-app SKU list but, like onSubsSkuListUpdated, also requires the stored
     * subscription value before refreshing the dialog content.
     */
    public static void onSubsSkuListRefreshed(MainActivity activity, List skus) {
        if (skus != null && BillingManager.mLiveDataSkuSubs.getValue() != null) {
            if (activity.dialogPurchase != null) {
                activity.dialogPurchase.initSubsContent();
            }
        }
    }

    public void queryCheckPro() {
        // With billing available the purchases are refreshed with this activity as listener;
        // otherwise the user is told to try later and the billing connection is retried with
        // exponential backoff.
        if (BillingManager.INSTANCE.checkBillingAvailable()) {
            BillingManager.INSTANCE.refreshPurchase(true, true, this);
        } else {
            Toast.makeText(this, getString(R.string.try_to_purchase_later), Toast.LENGTH_SHORT).show();
            BillingManager.INSTANCE.retryBillingServiceConnectionWithExponentialBackoff();
        }

    }

    public void setVisibilityProgressAds(int visibility) {
        Timber.e("setVisibilityProgressAds %s", visibility);
        binding.bgLoadingAds.setVisibility(visibility);
    }

    /**
     * Runs on the main thread; messages with a null type or a type not listed below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message event) {
        String typeMessage = event.getTypeMessage();
        if (typeMessage == null) {
            return;
        }
        switch (typeMessage) {
            case "TRANSACTION_TO_DETAIL_STORY_":
                Bundle data = new Bundle();
                data.putString("path_video", event.getPath());
                data.putString("PATH_THUMB", event.getPathThumb());
                data.putBoolean("is_video", event.isVideo());
                data.putBoolean("SAVED", event.isSaved());

                // Popping back to the main screen while keeping it places the detail screen
                // directly above the main screen.
                mNavController.popBackStack(R.id.mainFragment, false);
                navigateScreen(data, binding.fragment, R.id.detailStoryFragment);
                break;
            case "DELETE_CACHE":
                if(viewModel!=null){
                    viewModel.deleteCache(this);
                }
                break;
            case "BACK_FROM_POLICY":
                if (dialogPurchase != null) {
                    dialogPurchase.setShowPolicy(false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the loading-ads overlay is VISIBLE or INVISIBLE; only a
        // GONE overlay lets them through.
        if (binding.bgLoadingAds.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
    }

    private void doInitAdsAndLoad() {
        App.getInstance().initAds(this, new InitMultiAdsListener() {
            @Override
            public void onLoadAdsOpen(@Nullable String nameAnalytics) {
                ControlAds.INSTANCE.setEnableAutoRefresh(true);

                // postValue hands the event to the view model's observers on the main thread.
                viewModel.eventLoadAdsOpen.postValue(true);
                processLoadAd();

            }

            @Override
            public void onInitAllAdsCompleted(long timeTotal, boolean isAdsInit) {
                // autoLoadsAds runs once all networks report completion, whether or not
                // initialisation succeeded; closeAds is set only when it did.
                autoLoadsAds();

                if (isAdsInit) {
                    viewModel.closeAds.setValue(true);
                }
            }

        });
    }

    private void processLoadAd() {
        // Enables auto refresh, loads ads manually and signals the view model to reload its back
        // ads.
        ControlAds.INSTANCE.setEnableAutoRefresh(true);
        loadAdsManual();
        viewModel.reloadAdsBack.setValue(true);
    }

    public void setEnable() {
        // Blocks touches at once; a MainActivityTask is posted 200 ms later on a handler of the
        // calling thread.
        isEnable = false;
        new Handler().postDelayed(new MainActivityTask(this, 1), 200);
    }

    public void setEnable(int delay) {
        // Same as setEnable() but with the given delay in milliseconds.
        isEnable = false;
        new Handler().postDelayed(new MainActivityTask(this, 1), delay);
    }

    public static void enableTouchAfterDelay(MainActivity activity) {
        // Restores normal touch dispatch in dispatchTouchEvent.
        activity.isEnable = true;
    }

    public static void ignoreClick(View view) {
    }

    /**
     * Clearing this lets the next loadBanner call request a banner again.
     */
    public void setLoadBanner(boolean loadBanner) {
        isLoadBanner = loadBanner;
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // The intent targets this activity; if sending the notification throws IOException, no
        // notification is shown.
        Intent intent = new Intent(this, MainActivity.class);
        try {
            TrueAdNotification.INSTANCE.sendNotification(this, remoteMessage, intent);
        } catch (IOException e) {
            return;
        }

    }

    private void requestPermissionMedia(boolean permissionMedia, String request, String cancel) {
        // Posts the request message when permissionMedia is true and the cancel message otherwise.
        if (permissionMedia) {
            TypedDispatcher.postMessage(request, EventBus.getDefault());
        } else {
            TypedDispatcher.postMessage(cancel, EventBus.getDefault());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change, gained or lost, sets the black colour, which stays until the next
        // debounced destination update.
        changeSystemUIColor(0, ContextCompat.getColor(this, R.color.black), false, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1010 with RESULT_OK posts DELETE_VIDEOS; any other OK result with data forwards
        // the intent; every remaining case posts STOP_ANIMATION.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            TypedDispatcher.postMessage("DELETE_VIDEOS", EventBus.getDefault());
        } else {
            if (resultCode == RESULT_OK && null != data) {
                Message message = new Message("RESULT_GET_IMAGE_TEXT");
                message.setIntent(data);
                EventBus.getDefault().post(message);
            } else {
                TypedDispatcher.postMessage("STOP_ANIMATION", EventBus.getDefault());
            }
        }

        // Checked apart from the branch above, so a cancelled result posts both STOP_ANIMATION and
        // RESULT_NO_IMAGE.
        if (resultCode == RESULT_CANCELED) {
            TypedDispatcher.postMessage("RESULT_NO_IMAGE", EventBus.getDefault());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request was interrupted, posts nothing.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case 2:
                    // For single-permission codes only the first result is checked; a denial shows
                    // the permission dialog and a grant posts the matching message.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        MethodUtils.showDialogPermission(this, mPrefs);
                    } else {
                        TypedDispatcher.postMessage("REQUEST_ACCEPT_RECORD", EventBus.getDefault());

                    }
                    break;

                case 100009:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        MethodUtils.showDialogPermission(this, mPrefs);
                    } else {
                        TypedDispatcher.postMessage("SAVE_VIDEO", EventBus.getDefault());
                    }
                    break;
                case 100006:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        MethodUtils.showDialogPermission(this, mPrefs);
                    } else {
                        TypedDispatcher.postMessage("SAVE_IMAGE", EventBus.getDefault());

                    }
                    break;
                case 1004:
                    // For media codes DeviceUtils decides from the results whether access was
                    // granted; a denial posts GO_TO_SETTING.
                    boolean permissionMedia = DeviceUtils.INSTANCE.checkRequestPermissionResultMedia(grantResults, this, mPrefs);
                    requestPermissionMedia(permissionMedia, "REQUEST_GET_IMAGE", "GO_TO_SETTING");
                    break;
                case 1008:
                    requestPermissionMedia(DeviceUtils.INSTANCE.checkRequestPermissionResultMedia(grantResults, this, mPrefs), "REQUEST_GET_LIST_IMAGE_EFFECT", "GO_TO_SETTING");
                    break;
                case 1009:
                    requestPermissionMedia(DeviceUtils.INSTANCE.checkRequestPermissionResultMedia(grantResults, this, mPrefs), "REQUEST_GET_LIST_IMAGE_EFFECT_SELECT", "GO_TO_SETTING");
                    break;

                case 1005:
                    requestPermissionMedia(DeviceUtils.INSTANCE.checkRequestPermissionResultMedia(grantResults, this, mPrefs), "REQUEST_GET_IMAGE_TEXT", "GO_TO_SETTING");
                    break;
                case 1006:
                    requestPermissionMedia(DeviceUtils.INSTANCE.checkRequestPermissionResultMedia(grantResults, this, mPrefs), "REQUEST_GET_LIST_IMAGE", "GO_TO_SETTING");
                    break;
                case 1007:
                    requestPermissionMedia(DeviceUtils.INSTANCE.checkRequestPermissionResultMedia(grantResults, this, mPrefs), "REQUEST_GET_LIST_IMAGE_2", "GO_TO_SETTING");
                    break;
                case 2001:
                    requestPermissionMedia(DeviceUtils.INSTANCE.checkRequestPermissionResultMedia(grantResults, this, mPrefs), "SELECT_LOGO", "GO_TO_SETTING");
                    break;
                case 1011:
                    // Nothing is posted when checkAndroidApi34 is false; the check reads the first
                    // three results, so this request has to include at least three permissions.
                    if (DeviceUtils.INSTANCE.checkAndroidApi34()) {
                        // Fails only when every requested media permission was denied
                        boolean allowMedia = grantResults[2] != PackageManager.PERMISSION_GRANTED && grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED;
                        requestPermissionMedia(allowMedia, "CODE_CHOOSE_MEDIA_FAIL", "CODE_CHOOSE_MEDIA_SUCCESS");
                    }
                    break;
                case 1003:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        MethodUtils.showDialogPermission(this, mPrefs);
                    } else {
                        TypedDispatcher.postMessage("REQUEST_PERMISSION_LOCAL_MUSIC", EventBus.getDefault());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public GetTemplateProDialog getGetTemplateProDialog() {
        return getTemplateProDialog;
    }

    public PurchaseProDialog getDialogPurchase() {
        return dialogPurchase;
    }

    public static void handleNetworkState(MainActivity mainActivity, NetworkState state) {
        mainActivity.handleNetworkStateBody(state);

    }

    public static void hideLoadingAds(MainActivity mainActivity, Object aBoolean) {
        mainActivity.hideLoadingAdsBody(aBoolean);
    }

    /**
     * Gives the listener classes the template dialog, which is null until showDialogTemplatePro
     * first runs.
     */
    public static GetTemplateProDialog peekTemplateProDialog(MainActivity activity) {
        return activity.getTemplateProDialog;
    }


    public static void onPurchaseDialogDismissed(MainActivity activity, DialogInterface dialog) {
        // Runs the postponed ad initialisation on dismissal, unless the user has become premium
        // meanwhile.
        if (activity.showConsentLater && !BillingManager.INSTANCE.isPremium()) {
            activity.initAdAndLoadAds();
        }
    }

    private void updatePurchasedUi(boolean message, boolean showAds, boolean silent) {

        // message comes from checkPurchasing; the thank-you text is shown when showAds is true and
        // the support text when it is false.
        if (message) {
            String msgPurchased = getString(R.string.thank_you);
            Toast.makeText(this, !showAds ? getString(R.string.please_support_other_way) : msgPurchased, Toast.LENGTH_SHORT).show();
        }
        // A silent update with showAds true drops any postponed ad start and closes open dialogs.
        if (silent && showAds) {
            showConsentLater = false;
            checkDismissDialogs();
        }
    }

    public static void initAdsAndLoad(MainActivity mainActivity) {
        mainActivity.doInitAdsAndLoad();
    }

    private void handleNetworkStateBody(NetworkState connection) {
        // On a connected network, billing is reconnected first; ads are considered only when
        // billing is already available.
        if (connection != null && connection.isConnected()) {
            if (!BillingManager.INSTANCE.checkBillingAvailable()) {
                BillingManager.INSTANCE.retryBillingServiceIfNeeded(this);
            } else {
                if (!BillingManager.INSTANCE.isPremium() && !ControlAds.INSTANCE.getAdmobInitialized()) {
                    Fragment currentFragment = getCurrentVisibleFragment();
                    // While the purchase dialog shows, the start is postponed until it is
                    // dismissed or the next destination change.
                    if (dialogPurchase != null && dialogPurchase.isShowing()) {
                        showConsentLater = true;
                        return;
                    }
                    // The splash screen starts no ads from here.
                    if (currentFragment instanceof SplashFragment) {
                        return;
                    }
                    initAdAndLoadAds();
                }
            }
        }
    }

    private void hideLoadingAdsBody(Object aBoolean) {
        // Acts only on true; setting the event back to false notifies the observer again, which
        // then does nothing.
        if (aBoolean != null && (boolean) aBoolean) {
            setVisibilityProgressAds(View.GONE);
            viewModel.eventDismissLoadingAds.setValue(false);
        }
    }

    private void updateStatusBarColorIfAlive() {
        // The debounced runnable can fire after finish() was called, so a finishing activity keeps
        // its colours.
        if (!isFinishing()) {
            changeStatusBarColorByScreen(currentDesId);
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void sendNotification(MainActivity activity, RemoteMessage remoteMessage) {
        activity.sendNotification(remoteMessage);
    }

    public static void handleNavigationDestination(MainActivity activity, Object o) {
        activity.handleNavigationDestination(o);
    }

    public static void updateStatusBarColor(MainActivity activity) {
        activity.updateStatusBarColorIfAlive();
    }
}
