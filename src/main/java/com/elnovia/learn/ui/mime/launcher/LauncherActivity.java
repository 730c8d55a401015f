/*
 * Shows a launch screen that waits through a short countdown, then gates startup on the stored
 * privacy agreement before handing off to the presenter. A three-tick timer completes after about
 * two seconds and calls permissionsCheck. A first-time user gets a dialog: accepting starts
 * third-party SDK setup and the presenter's initialization and saves the agreement, while
 * declining exits the app. loadSplashAd fetches this package's ad configuration from a server,
 * stores it in AdShowUtils, initializes the ad SDK if it needs it and shows the splash ad in the
 * layout's ad container. Request, parsing and init failures, and an empty configuration, fall
 * through to toMain, which opens MainActivity and closes the launcher.
 */
package com.elnovia.learn.ui.mime.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnovia.learn.BuildConfig;
import com.elnovia.learn.R;
import com.elnovia.learn.ad.AdConfig;
import com.elnovia.learn.ad.AdShowUtils;
import com.elnovia.learn.common.App;
import com.elnovia.learn.databinding.ActivityLauncherBinding;
import com.elnovia.learn.ui.mime.main.MainActivity;
import com.viterbi.common.api.ApiBaseWrapper;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.widget.dialog.PermissionsDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, LauncherContract.Presenter> implements LauncherContract.View {

    /**
     * Handle of the countdown subscription, set in onSubscribe and disposed in onDestroy.
     */
    private Disposable countdownDisposable;

    /**
     * The presenter is created here, before the countdown whose completion later calls into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_launcher);
        createPresenter(new LauncherPresenter(this));

        // interval emits 0, 1, 2 one second apart, starting at once. map turns them into 2, 1, 0,
        // and take(3) stops after the third, so onComplete arrives about two seconds after
        // onCreate. observeOn delivers the callbacks on the main thread, where permissionsCheck
        // can show a dialog.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long increaseTime) throws Exception {
                        return (int) (2 - increaseTime);
                    }
                })
                .take(3)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        countdownDisposable = d;
                    }

                    // The remaining-seconds values are received but not displayed; only completion
                    // matters here.
                    @Override
                    public void onNext(@NonNull Integer integer) {
                    }

                    // An error ends the sequence without onComplete, so no permissions check
                    // follows it.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        permissionsCheck();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // A launcher left within the countdown runs no permissions check.
        countdownDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Calling finish after startActivity removes the launcher from the back stack, so Back from
     * MainActivity does not return here.
     */
    private void start() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    private void permissionsCheck() {
        // The stored agreement flag picks the path: false shows the dialog, and true goes straight
        // to the presenter call that the dialog's accept branch also makes.
        boolean isPrivacy = SharedPreferencesUtil.getArgeePrivacy(this);
        if (!isPrivacy) {
            showPermissionsDialog();
        } else {
            presenter.initWithPermissions();
        }
    }

    private void showPermissionsDialog() {
        new PermissionsDialog(this, new PermissionsDialog.Callback() {
            @Override
            public void onYes() {
                // Third-party SDK setup runs before the presenter's initialization, and the
                // agreement is saved last, so later launches skip the dialog.
                App.getInstance().initThirdSdk();
                presenter.initWithPermissions();
                SharedPreferencesUtil.setArgeePrivacy(LauncherActivity.this, true);
            }

            // Declining ends the app and leaves the agreement flag unset, so the dialog appears
            // again on the next launch.
            @Override
            public void onNo() {
                //退出app
                App.getInstance().exit();
            }

            @Override
            public void onYinsi() {
                // Opens the shared privacy-or-agreement screen on its privacy page, passing the
                // company name, the app name and the build flavor, the last under channelType.
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "Example Studio");
                intent.putExtra("replayAppName", BuildConfig.APP_NAME);
                intent.putExtra("channelType", BuildConfig.FLAVOR);
                startActivity(intent);
            }

            @Override
            public void onXieyi() {
                // Same screen on its agreement page; this branch passes no channelType extra.
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "Example Studio");
                intent.putExtra("replayAppName", BuildConfig.APP_NAME);

                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View v) {

    }

    /**
     * Entry point of the ad flow; the launcher passes itself so the splash ad can attach to this
     * activity.
     */
    @Override
    public void loadSplashAd() {
        initAdSdk(this);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    /**
     * 加载广告
     */
    private void initAdSdk(LauncherActivity launcherActivity) {
        // Requests the ad configuration for this app's package name. The handlers below either
        // show a splash ad or call toMain.
        new ApiBaseWrapper().commonRequest_get_responseBody("http://admin.example/api/guanggao/getAdByPackageName?packageName=" + getPackageName())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            // string() reads the whole body at once. A read failure raises
                            // IOException, which is caught below and leads to the main screen.
                            String dataString = responseBody.string();
                            LogUtils.d("===dataString" + dataString);
                            JSONObject jsonObject = new JSONObject(dataString);
                            // The response must be an object with a data array, or a JSONException
                            // sends the user to the main screen. Only the first entry is used, and
                            // an empty array skips ads entirely.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                JSONObject adJsonObject = jsonArray.getJSONObject(0);
                                // getInt and getString throw JSONException when a key is missing.
                                // That lands in the catch below, which goes on to the main screen.
                                int adSwitch = adJsonObject.getInt("switch");
                                String appId = adJsonObject.getString("appid");
                                String splashId = adJsonObject.getString("kpgg");
                                String chapinFull = adJsonObject.getString("xmbcp");
                                String rewardVideoId = adJsonObject.getString("jlsp");
                                String bannerId = adJsonObject.getString("mbbanner");
                                String feedAdId = adJsonObject.getString("zxrxxl");

                                // The config is stored through setAdConfig before any SDK work, so
                                // it is kept even if initialization then fails.
                                AdConfig adConfig = new AdConfig();
                                adConfig.setAdSwitch(adSwitch);
                                adConfig.setAdAppId(appId);
                                adConfig.setSplashId(splashId);
                                adConfig.setChapinFull(chapinFull);
                                adConfig.setRewardVideoId(rewardVideoId);
                                adConfig.setBannerId(bannerId);
                                adConfig.setFeedAdId(feedAdId);
                                AdShowUtils.getInstance().setAdConfig(getApplication(), adConfig);

                                AdShowUtils.AdInitStatus initStatus = AdShowUtils.getInstance().getInitStatus();
                                // UNINIT or INIT_ERROR sends this call through SDK initialization
                                // first, so an earlier failed attempt is tried again. Any other
                                // status goes straight to the splash ad.
                                if (initStatus == AdShowUtils.AdInitStatus.INIT_ERROR || initStatus == AdShowUtils.AdInitStatus.UNINIT) {
                                    AdShowUtils.getInstance().initAdSdk(getApplication(), false, adConfig, BuildConfig.APP_NAME, new TTAdSdk.InitCallback() {
                                        @Override
                                        public void success() {
                                            // The status is recorded on the shared AdShowUtils
                                            // instance before the splash ad is placed in
                                            // binding.layoutAd.
                                            AdShowUtils.getInstance().initStatus = AdShowUtils.AdInitStatus.INIT_ED;
                                            AdShowUtils.getInstance().showSplashAd(launcherActivity, binding.layoutAd, adConfig);
                                            LogUtils.d("success");
                                        }

                                        @Override
                                        public void fail(int i, String s1) {
                                            // When initialization fails, no ad is shown and the
                                            // user goes on to the main screen.
                                            AdShowUtils.getInstance().initStatus = AdShowUtils.AdInitStatus.INIT_ERROR;
                                            LogUtils.d("fail");
                                            toMain();
                                        }
                                    });
                                } else {
                                    AdShowUtils.getInstance().showSplashAd(launcherActivity, binding.layoutAd, adConfig);
                                }
                            } else {
                                LogUtils.d("后台未配置数据");
                                toMain();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            toMain();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toMain();
                        }
                    }

                    // Request errors, such as having no network, also lead straight to the main
                    // screen.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        toMain();
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }


    /**
     * Called from the ad failure paths above and exposed as a view method; it only opens
     * MainActivity.
     */
    @Override
    public void toMain() {
        start();
    }
}
