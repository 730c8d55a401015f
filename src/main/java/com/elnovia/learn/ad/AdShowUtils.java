/*
 * A single shared instance wraps the TTAdSdk ad SDK. It initialises the SDK from an AdConfig,
 * loads and shows splash, full-screen interstitial and banner ads, and stores the AdConfig in a
 * private SharedPreferences file. Every show method first runs the same gate: the SDK reports
 * itself initialised, the ad switch is on, and the slot id is not "0". Only then does it ask the
 * SDK for an ad through an asynchronous listener. Interstitial and banner requests each get a
 * per-page key, so destroyChapinAdByTag and destroyBannerAdByTag can release every ad recorded for
 * a page. The splash path returns control to LauncherActivity.toMain on each gate failure, load or
 * render failure, and ad close.
 */
package com.elnovia.learn.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elnovia.learn.ui.mime.launcher.LauncherActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdShowUtils {
    public enum AdInitStatus {
        UNINIT,          // 未初始化
        INIT_ING,        // 初始化中
        INIT_ED,         // 初始化结束
        INIT_ERROR      // 初始化失败

    }

    /**
     * Returns the public initStatus field. The show methods do not read it; they rely on
     * isInitSuccess, which asks the SDK directly.
     */
    public AdInitStatus getInitStatus() {
        return initStatus;
    }

    private static final String TAG = "AdShowUtils";

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to an instance that is not yet fully constructed.
     */
    private static volatile AdShowUtils instance;

    /**
     * Timeout in milliseconds (3 * 1000 = 3000 ms), passed as the last argument of loadSplashAd.
     */
    private int splashAdTimeOut = 3 * 1000;
    //插屏广告分配key
    private int chapin_key_index = 0;
    //每个页面插屏广告的key集合
    private HashMap<String, List<String>> chapin_ad_keys = new HashMap<>();
    //插屏广告
    private final Map<String, TTFullScreenVideoAd> interactionAdMap = new HashMap<>();

    //banner广告分配的key
    private int banner_key_index = 0;
    //每个页面banner广告的key集合
    private HashMap<String, List<String>> banner_ad_keys = new HashMap<>();
    //banner广告
    private final Map<String, TTNativeExpressAd> bannerAdMap = new HashMap<>();

    // 初始化状态
    public AdInitStatus initStatus = AdInitStatus.UNINIT;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static AdShowUtils getInstance() {
        if (instance == null) {
            synchronized (AdShowUtils.class) {
                if (instance == null) {
                    instance = new AdShowUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化广告sdk
     *
     * @param adConfig    广告配置信息
     * @param appName     应用名称
     */
    public void initAdSdk(Application application, Boolean mDebug, AdConfig adConfig, String appName,
                          TTAdSdk.InitCallback initCallback) {
        // Without an app id the SDK is never initialised and the caller's initCallback fails. Every
        // later show call then fails the isInitSuccess check.
        if (adConfig == null || adConfig.getAdAppId() == null || adConfig.getAdAppId().isEmpty()) {
            LogUtils.d("adConfig Cannot be empty，please init adConfig");
            initCallback.fail(0, "adConfig Cannot be empty");
            return;
        }
        // The status moves to INIT_ING before the SDK call. Success or failure is reported to the
        // caller through the initCallback handed on unchanged.
        initStatus = AdInitStatus.INIT_ING;
        TTAdSdk.init(application,
                new TTAdConfig.Builder()
                        .appId(adConfig.getAdAppId())//广告appid
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName(appName) //APP应用的名称
                        .titleBarTheme(1) //设置落地页titleBar主题
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(mDebug) //调试模式
                        .directDownloadNetworkType(4) //允许直接下载的网络状态
                        .supportMultiProcess(false) //是否支持多进程
                        .asyncInit(false) //不使用异步初始化
                        .build(), initCallback);
    }

    /**
     * sdk是否初始化成功
     */
    public boolean isInitSuccess() {
        // Reads the SDK's own state, so it stays false until the SDK has finished initialising,
        // whatever initStatus holds.
        return TTAdSdk.isInitSuccess();
    }

    /**
     * 加载开屏广告
     * 跳转mainActivity，需要在失败处理、跳过、广告结束时处理
     *
     * @param ac          当前activity
     * @param splashLayout 开屏广告容器
     */
    public void showSplashAd(LauncherActivity ac, ViewGroup splashLayout, AdConfig adConfig) {
        // Each gate failure still calls toMain, so the launcher moves on instead of waiting on a
        // splash that will never come.
        if (!isInitSuccess()) {
            LogUtils.d("AdSdk初始化异常");
            ac.toMain();
            return;
        }

        if (!adConfig.isAdSwitch()) {
            LogUtils.d("后台广告配置未开启");
            ac.toMain();
            return;
        }

        // A slot id of "0" marks that slot as not configured; the interstitial and banner gates
        // use the same marker.
        if (adConfig.getSplashId().equals("0")) {
            LogUtils.d("后台广告未配置开屏广告");
            ac.toMain();
            return;
        }
        // Image size is given in pixels and express size in dp. For example, a 1080x2340 px screen
        // at density 3 gives an express size of 360x780 dp.
        TTAdSdk.getAdManager().createAdNative(ac)
                .loadSplashAd(new AdSlot.Builder()
                                // 素材尺寸与屏幕尺寸一致
                                .setCodeId(adConfig.getSplashId())
                                .setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight())
                                .setExpressViewAcceptedSize(ConvertUtils.px2dp(ScreenUtils.getAppScreenWidth()), ConvertUtils.px2dp(ScreenUtils.getAppScreenHeight()))
                                .setAdLoadType(TTAdLoadType.PRELOAD)
                                .build(),
                        new TTAdNative.CSJSplashAdListener() {
                            @Override
                            public void onSplashLoadSuccess() {
                            }

                            // A failed load goes straight to the main screen. Nothing is shown,
                            // and no close callback will follow.
                            @Override
                            public void onSplashLoadFail(CSJAdError csjAdError) {
                                ac.toMain();
                            }

                            @Override
                            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                                // The listener is attached before showSplashView, so a close that
                                // happens while the ad is on screen reaches toMain.
                                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                                    @Override
                                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                    }

                                    @Override
                                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                    }

                                    @Override
                                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                                        ac.toMain();
                                    }
                                });
                                // The container is emptied first so the splash view is its only
                                // child.
                                splashLayout.removeAllViews();
                                csjSplashAd.showSplashView(splashLayout);
                            }

                            @Override
                            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                                // A render failure after a successful load also leaves the
                                // launcher through toMain.
                                ac.toMain();
                            }

                        }, splashAdTimeOut);
    }

    /**
     * 加载插屏广告  TTFull 方式
     *
     * @param activity activity
     */
    public void showChapinAd(Activity activity, AdConfig adConfig, String pageName) {
        if (!isInitSuccess()) {
            LogUtils.d("AdSdk初始化异常");
            return;
        }

        if (!adConfig.isAdSwitch()) {
            LogUtils.d("后台广告配置未开启");
            return;
        }

        if (adConfig.getChapinFull().equals("0")) {
            LogUtils.d("后台广告未配置新模版渲染插屏");
            return;
        }

        // The key is allocated and recorded before the load starts. If the load fails, the page
        // list keeps a key that has no map entry, and destroyInteractionAd skips it.
        String ad_key = getChapinAdKey(pageName);
        // LOAD requests the ad in real time, unlike the PRELOAD type used for the splash.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(adConfig.getChapinFull())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次的广告请求为实时加载
                .build(), new TTAdNative.FullScreenVideoAdListener() {


            @Override
            public void onError(int code, String message) {
                LogUtils.d(code + "    " + message);
            }

            // The ad is not shown here. It is shown from the cached callback below, which receives
            // the ad instance.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
            }

            // Showing waits until the video is cached. The ad is then shown at once in the calling
            // activity.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd mttFullVideoAd) {
                LogUtils.d("onFullScreenVideoCached");
                //展示广告，并传入广告展示的场景
                if (mttFullVideoAd != null) {
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                    // The ad is shown before it is stored, so the map entry exists only for a
                    // later release by page key.
                    mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // The map keeps a reference keyed by the page key. destroyChapinAdByTag later
                    // drops it by walking the page's key list.
                    interactionAdMap.put(ad_key, mttFullVideoAd);
                }
            }
        });
    }


    /**
     * 加载banner广告
     *
     * @param mExpressContainer    banner广告容器
     */
    public void showBannerAd(Activity activity, FrameLayout mExpressContainer, AdConfig adConfig, String pageName) {
        if (!isInitSuccess()) {
            LogUtils.d("AdSdk初始化异常");
            return;
        }

        if (!adConfig.isAdSwitch()) {
            LogUtils.d("后台广告配置未开启");
            return;
        }

        if (adConfig.getBannerId().equals("0")) {
            LogUtils.d("后台广告未配置banner广告");
            return;
        }
        // The container is cleared before the request, so the old banner disappears even if the
        // new load fails.
        mExpressContainer.removeAllViews();
        // As with interstitials, the key is recorded before the load finishes, so a failed load
        // leaves a key without an ad.
        String ad_key = getBannerAdKey(pageName);
        TTAdSdk.getAdManager().createAdNative(activity).
                loadBannerExpressAd(new AdSlot.Builder()
                        .setCodeId(adConfig.getBannerId())
                        .setAdCount(1) //请求广告数量
                        //模板广告期望的大小,单位dp
                        .setExpressViewAcceptedSize(adConfig.getBannerWidth(), adConfig.getBannerHeight())
                        .build(), new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.d("load error : " + code + ", " + message);
                        // On a load error the container is left empty.
                        mExpressContainer.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        LogUtils.d("onNativeExpressAdLoad");
                        // An empty or null list yields nothing. Only the first ad is used,
                        // matching setAdCount(1).
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        try {
                            // A finishing activity gets no banner: the ad is neither bound,
                            // rendered nor recorded, but destroyed at once.
                            if (!activity.isFinishing()) {
                                TTNativeExpressAd bannerTTAD = ads.get(0);
                                // Slides every 30 * 1000 = 30000 ms.
                                bannerTTAD.setSlideIntervalTime(30 * 1000);//轮播时间
                                // Listeners are bound before render(), so onRenderSuccess can put
                                // the rendered view into the container.
                                bindBannerAdListener(activity, ad_key, mExpressContainer, bannerTTAD);
                                bannerTTAD.render();
                                //banner广告 记录一个，当页面退出时 销毁
                                bannerAdMap.put(ad_key, bannerTTAD);
                            } else {
                                ads.get(0).destroy();
                            }
                        } catch (Exception e) {
                            LogUtils.d("bannerAD展示异常");
                        }
                    }
                });
    }


    /**
     * Binds three things in order. The render listener swaps the rendered view into the container.
     * The dislike callback is always bound. The download listener is bound only for ads whose
     * interaction type is a download.
     */
    private void bindBannerAdListener(Activity activity, String mBannerTag, FrameLayout mExpressContainer,
                                      TTNativeExpressAd bannerTTAD) {
        bannerTTAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.d("render fail:");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The container is emptied before addView so the banner is its only child, even
                // after repeated renders.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });


        //使用默认模板中默认dislike弹出样式
        bindDislike(activity, mExpressContainer, mBannerTag, bannerTTAD, false);
        // Non-download ads return here without a download listener.
        if (bannerTTAD.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        bannerTTAD.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    private void bindDislike(Activity activity, FrameLayout mExpressContainer, String mBannerTag, TTNativeExpressAd ad, boolean customStyle) {

        // Dislike is bound to the activity, so the SDK can show its selection dialog there.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mExpressContainer.removeAllViews();
                // The ad is destroyed by its key here. The key stays in the page list, so a later
                // destroyBannerAdByTag finds no map entry for it and moves on.
                destroyBannerAd(mBannerTag);
                // enforce only changes what is logged. The view and the ad have already been
                // removed above.
                if (enforce) {
                    LogUtils.d("模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /* 每个大页面插屏广告获取对应唯一key 方便销毁
     */
    private String getChapinAdKey(String mChapinTag) {
        // The counter is shared across all pages, so keys stay unique across pages. For example,
        // "home", then "detail", then "home" give "home_0", "detail_1" and "home_2", and the list
        // for "home" becomes ["home_0", "home_2"].
        List<String> ad_keys = chapin_ad_keys.get(mChapinTag);
        if (ad_keys == null) {
            ad_keys = new ArrayList<>();
            chapin_ad_keys.put(mChapinTag, ad_keys);
        }
        String theKey = mChapinTag + "_" + chapin_key_index;
        ad_keys.add(theKey);
        chapin_key_index++;
        return theKey;
    }

    /* 每个大页面banner广告获取对应唯一key 方便销毁
     */
    private String getBannerAdKey(String mBannerTag) {
        // The banner scheme is the same but uses its own counter. A banner key can therefore match
        // an interstitial key as text, but the two live in separate maps.
        List<String> ad_keys = banner_ad_keys.get(mBannerTag);
        if (ad_keys == null) {
            ad_keys = new ArrayList<>();
            banner_ad_keys.put(mBannerTag, ad_keys);
        }
        String theKey = mBannerTag + "_" + banner_key_index;
        ad_keys.add(theKey);
        banner_key_index++;
        return theKey;
    }

    /**
     * 销毁某个大页面下的插屏广告
     */
    public void destroyChapinAdByTag(String mChapinTag) {
        // An unknown tag does nothing. After every key is released, the page entry is removed, so
        // the next request for that page starts a new list.
        List<String> ad_keys = chapin_ad_keys.get(mChapinTag);
        if (ad_keys != null) {
            for (String key : ad_keys) {
                Log.d(TAG, "destory Ad_key:" + key);
                destroyInteractionAd(key);
            }
            chapin_ad_keys.remove(mChapinTag);
        }
    }

    /**
     * 销毁某个大页面下的banner广告
     */
    public void destroyBannerAdByTag(String mBannerTag) {
        // Each key is passed to destroyBannerAd. Keys whose ads never loaded, or were already
        // destroyed by dislike, find no map entry and are skipped.
        List<String> ad_keys = banner_ad_keys.get(mBannerTag);
        if (ad_keys != null) {
            for (String key : ad_keys) {
                Log.d(TAG, "destory Ad_key:" + key);
                destroyBannerAd(key);
            }
            banner_ad_keys.remove(mBannerTag);
        }
    }

    /**
     * 销毁插屏广告
     * 移除广告
     */
    private void destroyInteractionAd(String key) {
        try {
            // An empty or null key returns at once.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // This only removes the map's reference. No SDK release method is called on the
            // interstitial here.
            if (interactionAdMap.containsKey(key)) {
                interactionAdMap.remove(key);
                Log.d(TAG, "--------------------移除TAG为" + key + "的插屏广告了--------------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁banner广告
     * 移除广告
     */
    private void destroyBannerAd(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // The banner is looked up, destroyed through the SDK, and then removed from the map.
            // Destroying it releases its view and resources.
            if (bannerAdMap.containsKey(key)) {
                TTNativeExpressAd bannerAd = bannerAdMap.get(key);
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                bannerAdMap.remove(key);
                LogUtils.d(TAG, "--------------------移除TAG为" + key + "的banner广告了--------------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preference keys inside the "app_ad_config" file. setAdConfig and getAdConfig must use the
     * same names for stored values to round-trip.
     */
    private static final String ADSWITCH = "ADSWITCH";
    private static final String ADAPPID = "ADAPPID";
    private static final String ADAPPNAME = "ADAPPNAME";
    private static final String SPLASHID = "SPLASHID";
    private static final String CHAPINFULL = "CHAPINFULL";
    private static final String REWARDVIDEOID = "REWARDVIDEOID";
    private static final String BANNERID = "BANNERID";
    private static final String FEEDADID = "FEEDADID";

    /**
     * The switch is stored as an int and the ids as strings. commit() writes synchronously, so a
     * getAdConfig call right after this returns sees the new values.
     */
    public void setAdConfig(Context mContext, AdConfig adConfig) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app_ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ADSWITCH, adConfig.getAdSwitch());
        editor.putString(ADAPPID, adConfig.getAdAppId());
        editor.putString(SPLASHID, adConfig.getSplashId());
        editor.putString(CHAPINFULL, adConfig.getChapinFull());
        editor.putString(REWARDVIDEOID, adConfig.getRewardVideoId());
        editor.putString(BANNERID, adConfig.getBannerId());
        editor.putString(FEEDADID, adConfig.getFeedAdId());
        editor.commit();
    }

    /**
     * Builds a new AdConfig on every call. Before any setAdConfig, the switch reads as 0 and every
     * id as empty. Changes to the returned object are not saved until it is passed to setAdConfig.
     */
    public AdConfig getAdConfig(Context mContext) {
        AdConfig adConfig = new AdConfig();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app_ad_config", Context.MODE_PRIVATE);
        adConfig.setAdSwitch(sharedPreferences.getInt(ADSWITCH, 0));
        adConfig.setAdAppId(sharedPreferences.getString(ADAPPID, ""));
        adConfig.setSplashId(sharedPreferences.getString(SPLASHID, ""));
        adConfig.setChapinFull(sharedPreferences.getString(CHAPINFULL, ""));
        adConfig.setRewardVideoId(sharedPreferences.getString(REWARDVIDEOID, ""));
        adConfig.setBannerId(sharedPreferences.getString(BANNERID, ""));
        adConfig.setFeedAdId(sharedPreferences.getString(FEEDADID, ""));
        return adConfig;
    }
}
