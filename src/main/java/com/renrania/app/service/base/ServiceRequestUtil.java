/*
 * Sends a form POST whose fields come from a parameter map plus the stored token, and turns the
 * reply text into a Result for a BaseServiceCallBack. Network failures and replies that fail to
 * parse both go to onError; only a parsed, non-null Result reaches onSuccess.
 */
package com.renrania.app.service.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.renrania.app.model.Result;
import com.renrania.app.utils.SpUtils;
import com.renrania.app.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class ServiceRequestUtil {

    /**
     * 表单 POST, 返回体解析为 Result
     */
    public static <T> void postString(Context context, String url, Map<String, Object> params, final BaseServiceCallBack<T> callBack) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // Null values are skipped rather than sent; the rest go out as their String.valueOf text,
        // so an Integer 3 is sent as "3".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addParams(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // 登入时保存的 token 随请求带上, 服务端据此识别当前用户
        String token = SpUtils.getString(context, "token");
        // SpUtils.getString gives an empty string when no token is stored, so in that case the
        // field is left out entirely.
        if (StringUtils.isNotEmpty(token)) {
            builder.addParams("token", token);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                Result result;
                try {
                    result = JSON.parseObject(response, Result.class);
                    // fastjson returns null rather than throwing for an empty body, so that case
                    // is turned into an exception to reach onError.
                    if (result == null) {
                        throw new IllegalStateException("empty response");
                    }
                } catch (Exception e) {
                    callBack.onError(e);
                    return;
                }
                // This call sits outside the try, so an exception thrown by the callback itself is
                // not reported back through onError.
                callBack.onSuccess(result);
            }
        });
    }
}
