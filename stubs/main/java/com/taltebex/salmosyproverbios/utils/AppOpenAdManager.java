/*
 * Stand-in for the ad service's app-open ad. No ad service runs here: this class shows no ad and
 * hands straight on to the callback.
 */
package com.taltebex.salmosyproverbios.utils;

import android.app.Application;

import callbacks.AdCallback;

public class AppOpenAdManager {

    public final Application application;

    public AppOpenAdManager(Application application) {
        this.application = application;
    }

    public void showAd(AdCallback callback) {
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
