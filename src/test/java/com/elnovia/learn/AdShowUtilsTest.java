/*
 * Tests the ad helper under Robolectric. One test saves an ad configuration through the
 * application context and reads it back. The other shows banners in a container view and then
 * removes them.
 */
package com.elnovia.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.elnovia.learn.ad.AdConfig;
import com.elnovia.learn.ad.AdShowUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdShowUtilsTest {

    private final AdShowUtils ads = AdShowUtils.getInstance();

    @Test
    public void adConfigRoundTripsAndDefaultsToOff() {
        Context context = RuntimeEnvironment.getApplication();
        AdConfig empty = ads.getAdConfig(context);
        assertFalse(empty.isAdSwitch());
        // Joining all six ids and comparing the result with the empty string checks that every id
        // is empty in a single assertion.
        assertEquals("", empty.getAdAppId() + empty.getSplashId() + empty.getChapinFull()
                + empty.getRewardVideoId() + empty.getBannerId() + empty.getFeedAdId());
        AdConfig config = Ads.config(1, "11");
        config.setRewardVideoId("22");
        config.setFeedAdId("33");
        ads.setAdConfig(context, config);
        AdConfig read = ads.getAdConfig(context);
        assertTrue(read.isAdSwitch());
        // The ids are listed in order: app id, splash, chapin full, reward video, banner, feed.
        // Only reward video and feed were set here, so 5001 and the other 11s come from
        // Ads.config.
        assertEquals("5001 11 11 22 11 33", String.join(" ", read.getAdAppId(), read.getSplashId(), read.getChapinFull(),
                read.getRewardVideoId(), read.getBannerId(), read.getFeedAdId()));
        // In these tests a switch value of 1 means on, while 0 and 2 both read as off.
        config.setAdSwitch(2);
        ads.setAdConfig(context, config);
        assertFalse(ads.getAdConfig(context).isAdSwitch());
    }

    @Test
    public void bannerShowsGoesOnDislikeAndIsDestroyedWithItsPage() {
        // This is called before the first banner request, and every later assertion assumes this
        // ready state.
        Ads.sdkReady(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ads.showBannerAd(activity, container, Ads.config(0, "9473"), "page");
        // With the switch at 0, no banner view is added.
        assertEquals(0, container.getChildCount());
        ads.showBannerAd(activity, container, Ads.config(1, "9473"), "page");
        assertEquals(1, container.getChildCount());
        // A long click on the shown banner is the dislike path, and it must empty the container.
        container.getChildAt(0).performLongClick();
        assertEquals(0, container.getChildCount());
        ads.showBannerAd(activity, container, Ads.config(1, "9473"), "page");
        assertEquals(1, container.getChildCount());
        // The tag passed at show time is the key for destruction, so destroying "page" must detach
        // that banner.
        ads.destroyBannerAdByTag("page");
        assertEquals(0, container.getChildCount());
    }
}
