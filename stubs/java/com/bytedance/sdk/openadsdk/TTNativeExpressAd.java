// Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry serves: called members only.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner placeholder of the slot's size in dp. A long click on it is a dislike.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    // The placeholder opens nothing to download.
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /**
     * One placeholder has nothing to rotate through.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored here, whereas the real SDK shows its own dislike dialog in it; in
     * this stub a long click on the banner jumps straight to the callback's first choice.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        view = TTAdNative.placeholder(context, "Banner ad", 0xFFB71C1C);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
        view.setOnLongClickListener(v -> {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "Not interested", false);
            return true;
        });
        listener.onRenderSuccess(view, width, height);
        listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
