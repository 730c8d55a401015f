/*
 * Holds the Application in a static field set by onCreate. initThirdSdk initialises utilcode only
 * when it is called, and exit finishes all activities and then kills this process.
 */
package com.elnovia.learn.common;

import android.app.Application;
import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

public class App extends Application {

    private static App instance;

    /**
     * Null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 同意隐私政策后初始化第三方sdk；广告sdk由启动页初始化
     */
    public void initThirdSdk() {
        Utils.init(this);
    }

    /**
     * 关闭所有页面并结束进程
     */
    public void exit() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
