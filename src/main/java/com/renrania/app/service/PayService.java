/*
 * Sends two payment requests to the server: createOrder posts a user id, an object id and a cost
 * and hands back the server's raw result string, and toWechatPay posts an order number and returns
 * the parsed reply as a map. Both pass the status code to the caller without checking it, so the
 * caller decides what counts as success.
 */
package com.renrania.app.service;

import android.content.Context;

import com.renrania.app.model.Result;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;
import com.renrania.app.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class PayService {

    /**
     * 创建支付
     *
     * @param context
     * @param currentUserId
     * @param objectId
     * @param cost
     * @param serviceCallBack
     */
    public static void createOrder(Context context, String currentUserId, String objectId, String cost, final ServiceCallBack<String> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            // All three values travel as strings; cost is not parsed or validated here, so its
            // format is whatever the caller builds.
            queryParams.put("currentUserId", currentUserId);
            queryParams.put("objectId", objectId);
            queryParams.put("cost", cost);

            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/addRewardRecord", queryParams, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // The status code and raw result string are passed on unchanged even when the
                    // status is not a success.
                    serviceCallBack.onSuccess(result.getStatusCode(), result.getResult());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toWechatPay(Context context, String orderNo, final ServiceCallBack<Map<String, String>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            // The caller's orderNo is sent under the key recordNo.
            queryParams.put("recordNo", orderNo);

            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/wechatpay/app/toPay", queryParams, new BaseServiceCallBack<Map<String, String>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // The result is parsed into a map whatever the status code, and the raw Map is
                    // handed to a Map<String, String> callback without any check that its values
                    // are strings.
                    Map map = JsonUtils.toMap(result.getResult());
                    serviceCallBack.onSuccess(result.getStatusCode(), map);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
