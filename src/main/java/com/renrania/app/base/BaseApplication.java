/*
 * Boots the app: publishes the placeholder image setting through BaseAndroid, initializes the
 * utility library, then installs the shared OkHttp client whose interceptor can redirect requests
 * to another server.
 */
package com.renrania.app.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.renrania.app.R;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's Application (manifest android:name).
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BaseAndroid.init(new BaseConfig(R.mipmap.login_bg));
        Utils.init(this);
        // -Dapi.server=http://host:port sends every request there, the original host kept in "Host"
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // The property is read on every request, so changing it takes effect without
            // rebuilding the client; when parse returns null, the request goes out unchanged.
            HttpUrl server = HttpUrl.parse(System.getProperty("api.server", ""));
            if (server == null) {
                return chain.proceed(request);
            }
            // Path and query stay as they were; only the scheme, host and port are swapped for the
            // server's.
            HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(request.newBuilder().url(url).header("Host", request.url().host()).build());
        }).build());
    }
}
