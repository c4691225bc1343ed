/*
 * Gives empty default bodies for every callback shape, so a page overrides only the overloads it
 * uses and the rest do nothing.
 */
package com.renrania.app.service.base;

import java.util.List;

/**
 * 服务回调: 页面按需重写
 */
public class ServiceCallBack<T> {
    public void onError() {
    }

    public void onSuccess(String statusCode) {
    }

    public void onSuccess(String statusCode, T data) {
    }

    public void onSuccess(String statusCode, T data, Integer total) {
    }

    /**
     * The overload is picked from the argument types at the call site, so an override with a
     * different parameter list never receives a call meant for another.
     */
    public void onSuccess(String statusCode, List<T> list, Integer total, Integer pageNo) {
    }

    /**
     * 分页列表
     * @param flag 调用方的刷新/加载更多标识
     */
    public void onSuccess(String statusCode, List<T> list, Integer total, Integer pageNo, Integer flag) {
    }
}
