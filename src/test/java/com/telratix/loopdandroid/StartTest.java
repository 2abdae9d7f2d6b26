package com.telratix.loopdandroid;

import static org.junit.Assert.assertEquals;

import com.telratix.loopdandroid.launch.LaunchActivity;

import org.junit.Test;

import host.AppTest;

public class StartTest extends AppTest {

    @Test
    public void theSplashFetchesTheConfigAndOpensTheLaunchScreen() {
        startApp();
        awaitActivity(LaunchActivity.class);
        assertEquals(1L, TelratixApplication.getAppConfigs().getEventId());
    }
}
