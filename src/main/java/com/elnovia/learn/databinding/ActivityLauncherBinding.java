package com.elnovia.learn.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.elnovia.learn.R;

/**
 * Binding for res/layout/activity_launcher.xml, written by hand in the shape of a generated one.
 */
public final class ActivityLauncherBinding {

    public final FrameLayout layoutAd;

    private ActivityLauncherBinding(View rootView) {
        layoutAd = rootView.findViewById(R.id.layout_ad);
    }

    public static ActivityLauncherBinding bind(View rootView) {
        return new ActivityLauncherBinding(rootView);
    }
}
