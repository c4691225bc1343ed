/*
 * Wraps the activity endpoints of the backend. Each static method packs its arguments into a new
 * HashMap and posts it with ServiceRequestUtil.postString. An anonymous BaseServiceCallBack then
 * turns the returned Result into calls on the caller's ServiceCallBack. List and detail methods
 * parse the result text with fastjson or JsonUtils only when the status code equals
 * AppConstant.SUCCESS_STATUS_CODE; the write methods hand back just the status code. The methods
 * share no state.
 */
package com.renrania.app.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Activity;
import com.renrania.app.model.ActivityDetail;
import com.renrania.app.model.CommitActivity;
import com.renrania.app.model.Result;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityService {

    /**
     * Requests one page of discovery activities. pageNo is sent under the key current, and it is
     * passed back unchanged with flag next to the parsed list, so the receiver can match a
     * response to the page and flag it asked for.
     */
    public static void discoveryActivity(Context context, final Integer flag, String currentUserId, final Integer pageNo,
                                         final ServiceCallBack<Activity> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("current", pageNo);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/discoveryActivity", paramMap, new BaseServiceCallBack<Activity>() {
                @Override
                public void onError(Exception e) {
                    // Request errors reach the caller as the no-argument onError, so the Exception
                    // object itself is not passed on.
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<Activity> list = null;
                    // A non-success status still goes to onSuccess with list left null. For
                    // example, any code other than SUCCESS_STATUS_CODE yields onSuccess(code,
                    // null, totalCount, pageNo, flag), so receivers must check the code before
                    // using the list.
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        list = JSONArray.parseArray(result.getResult(), Activity.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), list, result.getTotalCount(), pageNo, flag);
                }
            });
        } catch (Exception e) {
            // Any exception that reaches this catch is only printed, and serviceCallBack gets no
            // call from this block.
            e.printStackTrace();
        }
    }

    /**
     * Runs a keyword search on the shared searchByType endpoint. Type 1 here returns results
     * parsed as Activity, while CircleService.searchCircleInfo sends type 2 to the same endpoint
     * and parses Circle.
     */
    public static void searchActivity(Context context, String keyWord, final Integer flag, String currentUserId,
                                      final Integer pageNo, Integer size, final ServiceCallBack<Activity> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("keyWord", keyWord);
            paramMap.put("current", pageNo);
            paramMap.put("size", size);
            paramMap.put("type", 1);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/searchByType", paramMap, new BaseServiceCallBack<Activity>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<Activity> list = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        list = JSONArray.parseArray(result.getResult(), Activity.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), list, result.getTotalCount(), pageNo, flag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a new activity, sending the caller's id under both currentUserId and userId. The
     * response body is ignored and only the status code is reported, whatever its value.
     */
    public static void addCircleActivity(Context context, CommitActivity activity, String currentUserId, String photos,
                                         final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            paramMap.put("photos", photos);
            // putAll runs after the explicit puts, so any key that objectToMap also produces, for
            // example photos, replaces the value set above.
            paramMap.putAll(StringUtils.objectToMap(activity));
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/addCircleActivity", paramMap, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    serviceCallBack.onSuccess(result.getStatusCode());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a status change for one activity, and the status value is always 0. Unlike the other
     * write methods, a non-success code is routed to onError, so the caller's onSuccess fires only
     * for SUCCESS_STATUS_CODE.
     */
    public static void modifyActivityStatus(Context context, Integer activityId, Integer currentUserId,
                                            final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            paramMap.put("activityId", activityId);
            paramMap.put("status", 0);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/modifyActivityStatus", paramMap, new BaseServiceCallBack<String>() {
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
            e.printStackTrace();
        }
    }

    /**
     * Fetches one activity's detail. On success JsonUtils.toBean turns the result text into an
     * ActivityDetail; any other status reaches onSuccess with a null detail.
     */
    public static void findActivityById(Context context, Integer id, Integer currentUserId,
                                        final ServiceCallBack<ActivityDetail> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            paramMap.put("id", id);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/findActivityById", paramMap, new BaseServiceCallBack<ActivityDetail>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    if (result.getStatusCode().equals(AppConstant.SUCCESS_STATUS_CODE)) {
                        ActivityDetail activityDetail = JsonUtils.toBean(result.getResult(), ActivityDetail.class);
                        serviceCallBack.onSuccess(result.getStatusCode(), activityDetail);
                    } else {
                        serviceCallBack.onSuccess(result.getStatusCode(), null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
