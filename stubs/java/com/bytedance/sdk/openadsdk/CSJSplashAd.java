// Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry serves: called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A splash placeholder that closes when clicked or after five seconds, whichever comes first.
 */
public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private static final int CLOSE_BY_CLICK = 1;
    private static final int CLOSE_BY_TIME = 2;
    private static final long SHOW_MILLIS = 5000;

    private final Context context;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        // This stub draws a fixed coloured placeholder, whereas the real SDK shows the splash ad
        // it loaded.
        View view = TTAdNative.placeholder(context, "Splash ad", 0xFF1A237E);
        view.setOnClickListener(v -> {
            listener.onSplashAdClick(this);
            close(CLOSE_BY_CLICK);
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onSplashAdShow(this);
        view.postDelayed(() -> close(CLOSE_BY_TIME), SHOW_MILLIS);
    }

    private void close(int closeType) {
        if (!closed) {
            closed = true;
            listener.onSplashAdClose(this, closeType);
        }
    }
}
