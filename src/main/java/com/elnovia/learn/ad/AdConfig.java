/*
 * Holds one set of ad settings: an on/off switch, the SDK app id, one slot id per ad format, and
 * the banner size in dp that is requested. AdShowUtils stores the switch and id fields in
 * SharedPreferences, reads them back, and checks the switch and the relevant slot id before each
 * ad request.
 */
package com.elnovia.learn.ad;

public class AdConfig {
    //是否开启广告，1为开启
    private int adSwitch = 0;
    //广告appid
    private String adAppId = "";

    //开屏广告id
    private String splashId = "";

    //插屏广告id
    private String chapinFull = "";
    //激励视频ID
    private String rewardVideoId = "";
    //banner广告位ID
    private String bannerId = "";
    //信息流广告位ID
    private String feedAdId = "";

    /**
     * Only the exact value 1 counts as enabled; the default 0, or any other number such as 2 or
     * -1, reads as off, and every show method in AdShowUtils then returns at once.
     */
    public boolean isAdSwitch() {
        return adSwitch == 1;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }



    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getSplashId() {
        return splashId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public String getChapinFull() {
        return chapinFull;
    }

    public void setChapinFull(String chapinFull) {
        this.chapinFull = chapinFull;
    }

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getFeedAdId() {
        return feedAdId;
    }

    public void setFeedAdId(String feedAdId) {
        this.feedAdId = feedAdId;
    }

    // banner模板广告宽，单位 dp
    private float bannerWidth = 300;

    // banner模版广告高，单位 dp
    private float bannerHeight = 75;

    /**
     * Passed straight to setExpressViewAcceptedSize for banner requests. Width and height are not
     * written to SharedPreferences, so a config rebuilt by getAdConfig always carries the 300 x 75
     * defaults.
     */
    public float getBannerWidth() {
        return bannerWidth;
    }

    public void setBannerWidth(float bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public float getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(float bannerHeight) {
        this.bannerHeight = bannerHeight;
    }
}
