/*
 * Adapts the update library's HttpManager interface to OkHttpUtils, so its GET and POST requests
 * go through the same HTTP client that ServiceRequestUtil uses. Both methods route their outcome
 * through one shared StringCallback adapter, which hands back either the raw reply body or an
 * error message.
 */
package com.renrania.app.utils;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 版本更新的网络请求(okhttputils)
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        OkHttpUtils.get().url(url).params(params).build().execute(callback(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // A null map sends no fields, and entries with null values are left out.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addParams(entry.getKey(), entry.getValue());
                }
            }
        }
        builder.build().execute(callback(callBack));
    }

    private static StringCallback callback(final Callback callBack) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // to the callback.
                callBack.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        };
    }
}
