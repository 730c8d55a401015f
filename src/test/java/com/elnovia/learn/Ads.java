/*
 * Test helpers. config builds an AdConfig with app id 5001, the given switch, and one id shared by
 * splash, full-screen and banner. sdkReady initialises the ad SDK with app id 5001 when ready is
 * true and with an empty id otherwise.
 */
package com.elnovia.learn;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnovia.learn.ad.AdConfig;

import org.robolectric.RuntimeEnvironment;

/**
 * Ad settings and SDK state for the tests.
 */
class Ads {

    static AdConfig config(int adSwitch, String id) {
        AdConfig config = new AdConfig();
        config.setAdSwitch(adSwitch);
        config.setAdAppId("5001");
        config.setSplashId(id);
        config.setChapinFull(id);
        config.setBannerId(id);
        return config;
    }

    static void sdkReady(boolean ready) {
        // The callbacks do nothing, so a test sees the result only through what later ad calls do.
        TTAdSdk.init(RuntimeEnvironment.getApplication(), new TTAdConfig.Builder().appId(ready ? "5001" : "").build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(int code, String message) {
                    }
                });
    }
}
