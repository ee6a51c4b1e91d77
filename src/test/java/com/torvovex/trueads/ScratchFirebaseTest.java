package com.torvovex.trueads;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchFirebaseTest {
    @Test
    public void scratch() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp fa = FirebaseApp.initializeApp(app);
        System.out.println("SCRATCH firebaseApp " + fa);
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        rc.setDefaultsAsync(com.dalvenix.mojoo.R.xml.remote_config_default);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("SCRATCH config_ads_state_all " + rc.getLong("config_ads_state_all") + " net " + rc.getString("ads_network_open"));
    }
}
