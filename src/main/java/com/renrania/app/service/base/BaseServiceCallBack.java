/*
 * Receives one request's outcome: ServiceRequestUtil.postString passes it either the parsed Result
 * or the exception.
 */
package com.renrania.app.service.base;

import com.renrania.app.model.Result;

/**
 * 请求回调: 服务端返回的 Result 或异常
 */
public abstract class BaseServiceCallBack<T> {

    public abstract void onError(Exception e);

    public abstract void onSuccess(Result result);
}
