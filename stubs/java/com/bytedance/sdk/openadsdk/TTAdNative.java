// Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry serves: called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads at once, on the caller's thread. An empty code id fails; any other loads.
 */
public class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static final int NO_CODE_ID = 40006;
    private static final String NO_CODE_ID_MESSAGE = "code id is empty";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The timeout is ignored in this stub, unlike the real SDK, which uses it to limit how long
     * the splash load may take before it fails.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            listener.onSplashLoadFail(new CSJAdError(NO_CODE_ID, NO_CODE_ID_MESSAGE));
            return;
        }
        listener.onSplashLoadSuccess();
        listener.onSplashRenderSuccess(new CSJSplashAd(context));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            listener.onError(NO_CODE_ID, NO_CODE_ID_MESSAGE);
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            listener.onError(NO_CODE_ID, NO_CODE_ID_MESSAGE);
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new TTNativeExpressAd(context, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight()));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    /**
     * The plain view that stands for an ad: one solid colour with a word on it.
     */
    static TextView placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
