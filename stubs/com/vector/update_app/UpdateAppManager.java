// Stand-in for update_app (com.vector.update_app): asks the update URL and shows the new version in a
// dialog. There is no download, so the download and notification options are accepted and not used.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class UpdateAppManager {
    private final Builder builder;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void update() {
        // Always sends a POST. The library's builder sends a GET unless post() was called.
        builder.httpManager.asyncPost(builder.updateUrl, builder.params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = JSONObject.parseObject(result);
                    if (json != null && "Yes".equalsIgnoreCase(json.getString("update"))) {
                        showDialog(json.getString("new_version"), json.getString("update_log"));
                    }
                } catch (RuntimeException e) {
                    // not a JSON answer: no update shown
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void showDialog(String version, String log) {
        Activity activity = builder.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + version + "版本？")
                .setMessage(log)
                .setPositiveButton("确定", null)
                .show();
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private Map<String, String> params;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder hideDialogOnDownloading() {
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            return this;
        }

        public Builder dismissNotificationProgress() {
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
