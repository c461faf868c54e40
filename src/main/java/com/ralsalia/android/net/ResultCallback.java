/*
 * Receives a request's response or failure together with its url.
 */
package com.ralsalia.android.net;

/**
 * 网络result的接口
 */

public interface ResultCallback {
    void onResponse(String url, Object response);

    void onFailure(String url, Throwable e);
}
