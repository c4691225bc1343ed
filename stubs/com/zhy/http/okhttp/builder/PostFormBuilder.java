// Stand-in for okhttputils (com.zhy.http.okhttp): form/multipart POST builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Map<String, File>> files = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostFormBuilder files(String key, Map<String, File> files) {
        // Reusing a key replaces its earlier files here, while okhttputils keeps the files from
        // both calls.
        this.files.put(key, files);
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            // Each file part goes out as application/octet-stream, unlike okhttputils, which
            // guesses the type from the file name and falls back to this one.
            MediaType octet = MediaType.parse("application/octet-stream");
            for (Map.Entry<String, Map<String, File>> e : files.entrySet()) {
                for (Map.Entry<String, File> f : e.getValue().entrySet()) {
                    multi.addFormDataPart(e.getKey(), f.getKey(), RequestBody.create(octet, f.getValue()));
                }
            }
            body = multi.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
