/*
 * Contract between the launcher screen and its presenter: the presenter starts the post-consent
 * setup, and the view shows an ad or leaves.
 */
package com.elnovia.learn.ui.mime.launcher;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface LauncherContract {
    interface View extends BaseView {
        void loadSplashAd();
        void toMain();
    }

    interface Presenter extends BasePresenter {
        void initWithPermissions();
    }

}
