package com.taltebex.salmosyproverbios.utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: the one Volley request queue, the app-open ads, and the signed-in user's id
 * and token (null while signed out).
 */
public class AppController extends Application {

    private static AppController instance;

    private RequestQueue requestQueue;

    public AppOpenAdManager appOpenAdManager;
    public String userId;
    public String userToken;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appOpenAdManager = new AppOpenAdManager(this);
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
