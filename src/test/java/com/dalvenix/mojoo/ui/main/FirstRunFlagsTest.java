package com.dalvenix.mojoo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.ui.AppDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Which screen follows the splash: the two first-run flags, and the reset MainActivity applies
 * when it finds a database file from another version of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunFlagsTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private final List<AppDriver> launched = new ArrayList<>();

    /** Ends the launched activities, which would otherwise stay registered on the app-wide EventBus. */
    @After
    public void finishApp() {
        for (AppDriver app : launched) {
            app.controller.pause().stop().destroy();
        }
    }

    private AppDriver launch() {
        AppDriver app = AppDriver.launch(false);
        launched.add(app);
        return app;
    }

    @Test
    public void aChosenLanguageLeadsToTheIntroAndASeenIntroToTheTabs() {
        prefs.edit().putBoolean("FIRST_CHANGE_LANGUAGE", true).apply();
        AppDriver app = launch();
        app.untilScreen(R.id.onboardingFragment, 20_000);

        prefs.edit().putBoolean("FIRST_SPLASH", true).apply();
        AppDriver again = launch();
        again.untilScreen(R.id.mainFragment, 20_000);
        // Home reselected before any catalogue came scrolls its empty lists back to the top.
        again.click(again.screen().requireView().findViewById(R.id.menuHome));
    }

    @Test
    public void aDatabaseFromAnotherVersionMarksTheFirstRunDone() throws IOException {
        writeDatabaseVersion(5);
        AppDriver app = launch();
        assertTrue(prefs.getBoolean("FIRST_CHANGE_LANGUAGE", false));
        assertTrue(prefs.getBoolean("FIRST_SPLASH", false));
        app.untilScreen(R.id.mainFragment, 20_000);
    }

    @Test
    public void versionSixLeavesTheFlagsAsTheyAre() throws IOException {
        writeDatabaseVersion(6);
        AppDriver app = launch();
        assertFalse(prefs.getBoolean("FIRST_CHANGE_LANGUAGE", false));
        app.untilScreen(R.id.languageFragment, 20_000);
    }

    /** An SQLite header whose user_version (big-endian, at offset 60) is the given one. */
    private void writeDatabaseVersion(int version) throws IOException {
        File file = context.getDatabasePath("templateTable");
        file.getParentFile().mkdirs();
        byte[] header = new byte[100];
        System.arraycopy("SQLite format 3\0".getBytes(), 0, header, 0, 16);
        ByteBuffer.wrap(header, 60, 4).putInt(version);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header);
        }
        assertEquals(version, com.dalvenix.mojoo.utils.FileUtil.getStoredVersion("templateTable", context));
    }
}
