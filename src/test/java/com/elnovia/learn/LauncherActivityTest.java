/*
 * Robolectric tests of the launch screen. RxJava's computation scheduler is replaced by a
 * TestScheduler, so the countdown advances only on demand, and the new-thread scheduler runs work
 * inline. Ad settings come from a MockWebServer reached through HTTP proxy properties. The tests
 * cover the consent dialog appearing at two seconds, its Yes, No and link taps, skipping the
 * dialog once consent is stored, and that every unusable settings answer or splash exit still
 * starts MainActivity.
 */
package com.elnovia.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.elnovia.learn.ad.AdConfig;
import com.elnovia.learn.ad.AdShowUtils;
import com.elnovia.learn.ui.mime.launcher.LauncherActivity;
import com.elnovia.learn.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * One ad settings entry as the server returns it. The tests expect its kpgg value 8871 to
     * become the stored splash id, and they make it unusable by deleting 5001.
     */
    private static final String ENTRY = "{\"switch\":1,\"appid\":\"5001\",\"kpgg\":\"8871\",\"xmbcp\":\"9471\",\"jlsp\":\"9472\",\"mbbanner\":\"9473\",\"zxrxxl\":\"9474\"}";

    /**
     * The request line expected from the launcher. It carries the full URL because the request is
     * sent through the proxy set in setUp.
     */
    private static final String URL = "http://admin.example/api/guanggao/getAdByPackageName?packageName=com.wslh.elnovia";

    /**
     * Stands in for the computation scheduler, so delays scheduled on it pass only when
     * advanceTimeBy is called.
     */
    private final TestScheduler countdown = new TestScheduler();
    private final MockWebServer adSettings = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Work scheduled on new threads runs at once on the calling thread.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> countdown);
        adSettings.start();
        // Routes plain-HTTP requests to the mock server acting as a proxy, so the host named in
        // URL is never contacted directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(adSettings.getPort()));
        // Reset so each test starts with the ad SDK marked uninitialised, whatever earlier tests
        // left in the singleton.
        AdShowUtils.getInstance().initStatus = AdShowUtils.AdInitStatus.UNINIT;
    }

    @After
    public void tearDown() throws Exception {
        // Restores the default schedulers so the replaced handlers do not reach later test
        // classes.
        RxJavaPlugins.reset();
        adSettings.shutdown();
    }

    /**
     * Builds the launcher through resume, moves the fake countdown by the given number of seconds,
     * then runs the main-looper tasks that this posted.
     */
    private LauncherActivity launchAndCount(long seconds) {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        countdown.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds in total, running the main looper each
     * time so work finishing on other threads, such as the HTTP fetch, can reach the UI; fails if
     * the condition never holds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Checks that the launcher's next started activity is MainActivity and that the launcher is
     * finishing.
     */
    private static void assertStartsMain(Activity launcher) {
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void firstLaunchAsksForConsentAfterTheCountdown() {
        // After one second there is no dialog yet; one more second shows it, so consent is asked
        // at the two-second mark.
        launchAndCount(1);
        assertNull(ShadowDialog.getLatestDialog());
        countdown.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = Start.texts(dialog.findViewById(android.R.id.content));
        // Five visible texts, of which the last four must be the two links followed by the two
        // buttons, in this order.
        assertEquals(5, texts.size());
        assertEquals(List.of("Privacy policy", "User agreement", "Yes", "No"), texts.subList(1, 5));
    }

    @Test
    public void yesStoresConsentAndShowsTheSplashThenMain() throws Exception {
        // The server answers with one usable entry, so the splash path is expected to run.
        adSettings.enqueue(new MockResponse().setBody("{\"data\":[" + ENTRY + "]}"));
        LauncherActivity launcher = launchAndCount(2);
        assertTrue(Start.tap(launcher, "Yes"));
        assertTrue(SharedPreferencesUtil.getArgeePrivacy(launcher));
        ViewGroup layoutAd = launcher.findViewById(R.id.layout_ad);
        // Waits for the splash view to appear in layout_ad, which happens only after the settings
        // fetch.
        await(() -> layoutAd.getChildCount() == 1);
        assertEquals("GET " + URL + " HTTP/1.1", adSettings.takeRequest().getRequestLine());
        AdConfig stored = AdShowUtils.getInstance().getAdConfig(launcher);
        assertEquals("8871", stored.getSplashId());
        // After the fetch, the SDK is also expected to be marked initialised.
        assertEquals(AdShowUtils.AdInitStatus.INIT_ED, AdShowUtils.getInstance().getInitStatus());
        // The splash is still showing, so the launcher must not have left yet.
        assertFalse(launcher.isFinishing());
        // A click closes the splash placeholder, and closing must start MainActivity.
        layoutAd.getChildAt(0).performClick();
        assertStartsMain(launcher);
    }

    @Test
    public void noFinishesEveryActivityAndEndsTheProcess() {
        // utilcode keeps the activities of the app of an earlier test; point it at this one.
        Utils.init(RuntimeEnvironment.getApplication());
        // Under Robolectric, killProcess only records the pid for ShadowProcess.wasKilled, so the
        // test keeps running after No is tapped.
        LauncherActivity launcher = launchAndCount(2);
        assertTrue(Start.tap(launcher, "No"));
        assertTrue(launcher.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(SharedPreferencesUtil.getArgeePrivacy(launcher));
    }

    @Test
    public void linksOpenThePrivacyPolicyAndTheUserAgreement() {
        LauncherActivity launcher = launchAndCount(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row holds the link text, the expected type extra, and a phrase the opened document
        // must contain.
        String[][] links = {{"Privacy policy", "privacy", "Channel: huawei"}, {"User agreement", "agreement", "Example Studio"}};
        for (String[] link : links) {
            assertTrue(Start.tap(launcher, link[0]));
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(link[1], intent.getStringExtra("type"));
            // Replays the started intent into a real UserPrivacyOrAgreementActivity to check its
            // title and body.
            Activity document = Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, intent).setup().get();
            assertEquals(link[0], document.getTitle().toString());
            String body = Start.texts(document.findViewById(android.R.id.content)).get(0);
            assertTrue(body, body.contains("iGuzheng模拟学习") && body.contains(link[2]));
            // Opening a document must leave the consent dialog showing.
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void laterLaunchSkipsTheDialogAndEmptySettingsGoToMain() throws Exception {
        // Consent is already stored, so no dialog should appear.
        SharedPreferencesUtil.setArgeePrivacy(RuntimeEnvironment.getApplication(), true);
        // An empty data array gives no entry to use.
        adSettings.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        LauncherActivity launcher = launchAndCount(2);
        assertNull(ShadowDialog.getLatestDialog());
        await(launcher::isFinishing);
        assertStartsMain(launcher);
        assertEquals("GET " + URL + " HTTP/1.1", adSettings.takeRequest().getRequestLine());
    }

    @Test
    public void settingsThatCannotBeUsedStillGoToMain() throws Exception {
        SharedPreferencesUtil.setArgeePrivacy(RuntimeEnvironment.getApplication(), true);
        // Four unusable answers: a non-JSON body, an entry with only the switch, HTTP 503, and the
        // full entry with 5001 deleted.
        MockResponse[] responses = {new MockResponse().setBody("<html>"), new MockResponse().setBody("{\"data\":[{\"switch\":1}]}"),
                new MockResponse().setResponseCode(503), new MockResponse().setBody("{\"data\":[" + ENTRY.replace("5001", "") + "]}")};
        for (MockResponse response : responses) {
            adSettings.enqueue(response);
            // Each fresh launch consumes the single response queued before it, so each failure is
            // checked on its own.
            LauncherActivity launcher = launchAndCount(2);
            await(launcher::isFinishing);
            assertStartsMain(launcher);
        }
    }

    @Test
    public void everySplashExitGoesToMain() {
        // Each row gives SDK ready, switch and splash id: SDK not ready, switch 0, id 0, and an
        // empty id; every one must still lead to MainActivity.
        Object[][] exits = {{false, 1, "8871"}, {true, 0, "8871"}, {true, 1, "0"}, {true, 1, ""}};
        for (Object[] exit : exits) {
            Ads.sdkReady((Boolean) exit[0]);
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // Calls showSplashAd directly, skipping the consent dialog and the network fetch.
            AdShowUtils.getInstance().showSplashAd(launcher, launcher.findViewById(R.id.layout_ad), Ads.config((Integer) exit[1], (String) exit[2]));
            assertStartsMain(launcher);
        }
    }
}
