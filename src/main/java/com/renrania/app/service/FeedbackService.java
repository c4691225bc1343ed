/*
 * Sends two kinds of user reports to the API: free-text feedback, and a tip-off that carries an
 * objectId and some text. Both methods post a parameter map through ServiceRequestUtil.postString
 * and reduce the Result to a callback. The success status code goes to onSuccess with no payload,
 * while any other status code and any transport error both end in onError.
 */
package com.renrania.app.service;

import android.content.Context;

import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Result;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedbackService {
    /**
     * 保存反馈信息
     * @param context
     * @param userId
     * @param content
     * @param serviceCallBack
     */
    public static void saveFeedBack(Context context, String userId, String content, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            // userId arrives as a String here and fills only currentUserId; addTipOff takes its id
            // as an Integer.
            parameterMap.put("currentUserId", userId);
            parameterMap.put("content", content);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/addFeedBack", parameterMap, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        serviceCallBack.onSuccess(result.getStatusCode());
                    } else {
                        serviceCallBack.onError();
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions raised while the request is being set up reach this catch; they are
            // printed, and the callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * 添加举报
     * @param context
     * @param objectId
     * @param userId
     * @param tipOffContent
     * @param serviceCallBack
     */
    public static void addTipOff(Context context, Integer objectId, Integer userId, String tipOffContent, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            // The reporter's id is sent twice, as currentUserId and createUserId, and objectId is
            // passed through as given.
            parameterMap.put("currentUserId", userId);
            parameterMap.put("createUserId", userId);
            parameterMap.put("tipOffContent", tipOffContent);
            parameterMap.put("objectId", objectId);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/addTipOff", parameterMap, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // A non-success code is treated like a transport failure and goes to onError.
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        serviceCallBack.onSuccess(result.getStatusCode());
                    } else {
                        serviceCallBack.onError();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
