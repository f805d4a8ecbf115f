/*
 * Callbacks that screens and fragments implement: one for request success, one for request
 * failure, and loadData with an int flag, which ShareDialog also uses to pass its picked share
 * flag.
 */
package com.zhongsou.priritor.activity;

import net.HttpRequest;

public interface BaseCallback {
    void onHttpResponse(HttpRequest request);

    void onHttpError(HttpRequest request);

    void loadData(int flag);
}
