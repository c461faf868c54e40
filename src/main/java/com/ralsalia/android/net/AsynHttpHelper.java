/*
 * Runs each HttpHelper GET or POST on a newly started thread so the caller returns at once, with
 * one thread per call and no pooling or shared state.
 */
package com.ralsalia.android.net;

import java.util.Map;

/**
 * Asynchronous Net Helper
 */

public class AsynHttpHelper {

    public static final String TAG = "AsynHttpHelper";

    /**
     * Parameters are final so the anonymous Runnable can capture them, and anything HttpHelper
     * does with the callback happens on the new thread.
     */
    public static void get(final String url, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpHelper.get(url, callback);
            }
        }).start();
    }

    public static void post(final String url, final String content, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpHelper.post(url, content, callback);
            }
        }).start();
    }

    public static void get(final String url, final Map<String, String> params, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpHelper.get(url, params, callback);
            }
        }).start();
    }
}
