/*
 * Each test launches the app at its tabs, takes the settings tab's fragment, clicks one entry
 * through the driver and checks what follows: the next Intent recorded by the activity's
 * Robolectric shadow, the screen the app moved to, a view's visibility, or a message on the
 * default EventBus. Only the policy test registers the test object, so only that test fills
 * posted.
 */
package com.dalvenix.mojoo.ui.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.ui.AppDriver;

import company.librate.view.BaseRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Settings tab: language, rating, feedback, sharing the app and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private AppDriver app;
    private SettingFragment settings;

    @Before
    public void openSettings() {
        // A fresh driver for every test; finishApp ends the lifecycle of this same controller.
        app = AppDriver.launchToTabs(false);
        settings = app.tab(R.id.menuSetting, SettingFragment.class);
    }

    /**
     * JUnit builds a new test object for each test, so the list starts empty each time.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        posted.add(message.getTypeMessage());
    }

    @After
    public void finishApp() {
        app.controller.pause().stop().destroy();
    }

    private Intent nextStarted() {
        // Returns the next started Intent and removes it from the recorded queue, so a second call
        // would see a later start; null if nothing was started.
        return shadowOf(app.activity).getNextStartedActivity();
    }

    @Test
    public void theLanguageEntryNamesTheCurrentLanguageAndOpensTheChoice() {
        // The test waits for the label to have any text before reading it.
        app.until("current language", () -> settings.binding.tvCurrentLanguage.getText().length() > 0, 5_000);
        assertEquals("English", settings.binding.tvCurrentLanguage.getText().toString());
        app.click(settings.binding.tvChooseLanguage);
        app.untilScreen(R.id.languageFragment, 5_000);
    }

    @Test
    public void aRatingOpensTheStoreAndHidesTheRateEntry() {
        app.click(settings.binding.tvRate);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Both dialog panels hold a btn_ok, so each button is looked up inside its own panel.
        app.click(dialog.findViewById(R.id.ic_enjoy).findViewById(R.id.btn_ok));
        // The star panel is laid out on the next frame.
        app.run(100);
        BaseRatingBar bar = dialog.findViewById(R.id.simpleRatingBar);
        // One star's side is a fifth of the bar's width, capped by its height; for a 400×60 bar,
        // min(80, 60) = 60 and x = 4.5 × 60 = 270, the middle of the fifth slot from the left.
        float star = Math.min(bar.getWidth() / 5f, bar.getHeight());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, star * 4.5f, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, star * 4.5f, 1, 0));
        app.click(dialog.findViewById(R.id.ll_rate).findViewById(R.id.btn_ok));

        assertEquals("market://details?id=" + app.activity.getPackageName(), nextStarted().getDataString());
        assertEquals(View.GONE, settings.binding.tvRate.getVisibility());
    }

    @Test
    public void feedbackWritesAMail() {
        app.click(settings.binding.tvFeedback);
        // Unlike sharing, the mail Intent is started directly, without a chooser.
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mojoo.example", mail.getDataString());
    }

    @Test
    public void sharingTheAppSendsItsStoreLink() {
        app.click(settings.binding.tvShare);
        // The SEND Intent travels inside the chooser as EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Make animated stories with Mojoo https://play.google.com/store/apps/details?id="
                + app.activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thePolicyShowsTheBundledPageAndBackReturnsToTheTabs() {
        // Registered only for this test, so no other test's messages reach posted.
        EventBus.getDefault().register(this);
        try {
            app.click(settings.binding.tvPolicy);
            app.untilScreen(R.id.policyFragment, 5_000);
            android.webkit.WebView page = app.screen().requireView().findViewById(R.id.webView);
            // The WebView's shadow records the last URL it was given; here a page from the app's
            // assets.
            assertEquals("file:///android_asset/policy/privacy_policy.html", shadowOf(page).getLastLoadedUrl());

            app.click(app.screen().requireView().findViewById(R.id.imgBack));
            app.untilScreen(R.id.mainFragment, 5_000);
            assertTrue(posted.contains("BACK_FROM_POLICY"));
        } finally {
            // Unregistering in finally keeps the default bus free of this object even when an
            // assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}
