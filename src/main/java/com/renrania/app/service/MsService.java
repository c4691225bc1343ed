/*
 * Wraps the message-related server calls: each static method builds a HashMap of form parameters,
 * posts it through ServiceRequestUtil.postString, and turns the returned Result into a call on the
 * caller's ServiceCallBack. The list queries parse the result string into Message objects only
 * when the status code equals AppConstant.SUCCESS_STATUS_CODE; otherwise they pass on null
 * together with the server's status code and total count. The mark-read, count and count-update
 * calls instead send any non-success status to onError, so callers see it the same way as a
 * transport error. No state is kept between calls, and results arrive only through the callback.
 */
package com.renrania.app.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Message;
import com.renrania.app.model.Result;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;
import com.renrania.app.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public class MsService {
    /*
     * 获取未阅读消息个数
     */
    public static void getMsNotify(Context context, Integer userId, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            // modelType 2, page 1 and AppConstant.DEFAULT_PAGE_SIZE are fixed here, so this call
            // always asks for the first page whatever the caller is showing.
            queryParams.put("modelType", 2);
            queryParams.put("userId", userId);
            queryParams.put("current", 1);
            queryParams.put("size", AppConstant.DEFAULT_PAGE_SIZE);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/getMsNotify", queryParams, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    // The exception is dropped and only the no-argument onError reaches the
                    // caller, so the cause of a transport failure cannot be seen from outside.
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    Map<String, Object> resultMap = null;
                    // On a non-success status resultMap stays null but onSuccess is still called
                    // with that status, so callers must check the code before using the map.
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        resultMap = JsonUtils.toMap(result.getResult());
                    }
                    // The total count is forwarded as given by the server, alongside the parsed
                    // map or null.
                    serviceCallBack.onSuccess(result.getStatusCode(), resultMap, result.getTotalCount());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the map or starting the post end up here; they are
            // only printed, and neither onSuccess nor onError is called.
            e.printStackTrace();
        }
    }

    /**
     * 消息通知首页列表
     */
    public static void findMessage(Context context, Integer currentTab, Integer userId, Integer pageNo, Integer pageSize, final ServiceCallBack<Message> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            // This query is scoped by userId with modelType 2, and current and size come straight
            // from the caller, so paging is entirely in the caller's hands.
            queryParams.put("modelType", 2);
            queryParams.put("userId", userId);
            queryParams.put("current", pageNo);
            queryParams.put("size", pageSize);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/getSystemMs", queryParams, new BaseServiceCallBack<Message>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    List<Message> resultList = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        // fastjson maps each element of the JSON array to a Message; a non-success
                        // status skips parsing and leaves the list null.
                        resultList = JSONArray.parseArray(result.getResult(), Message.class);
                    }
                    // pageNo and currentTab are echoed back unchanged so the caller can tell which
                    // page and which tab this reply belongs to, e.g. a reply to a request for page
                    // 3 on tab 1 arrives with 3 and 1.
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, result.getTotalCount(), pageNo, currentTab);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a page of activity messages; the request carries no user identifier and fixes
     * showAll at 1, with only current and size taken from the caller. Parsing and the echoed
     * pageNo and currentTab follow the same path as findMessage.
     */
    public static void findActivityMs(Context context, Integer currentTab, Integer pageNo, Integer pageSize, final ServiceCallBack<Message> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("showAll", 1);
            queryParams.put("current", pageNo);
            queryParams.put("size", pageSize);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/getActivityMs", queryParams, new BaseServiceCallBack<Message>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    List<Message> resultList = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        resultList = JSONArray.parseArray(result.getResult(), Message.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, result.getTotalCount(), pageNo, currentTab);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one userId and one Integer under the key messageIds; the callback gets only a status
     * code, never data.
     */
    public static void settingReaded(Context context, Integer userId, Integer messageIds, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("userId", userId);
            queryParams.put("messageIds", messageIds);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/settingReaded", queryParams, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    // Only a success status reaches onSuccess, and then with just the code; any
                    // other status is reported through onError, the same call as a network
                    // failure.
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
     * Same parameters and the same success and error routing as settingReaded, posted to the
     * activity-message endpoint instead.
     */
    public static void settingActivityMessageReaded(Context context, Integer userId, Integer messageIds, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("userId", userId);
            queryParams.put("messageIds", messageIds);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/settingActivityMessageReaded", queryParams, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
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
     * 消息通知页获取各类消息数量
     */
    public static void findMsCountByType(Context context, Integer userId, final ServiceCallBack<List<Map>> serviceCallBack) {
        // Posts only the userId and expects a JSON array back, delivered to the caller as a List
        // of untyped Maps.
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("userId", userId);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/findMsCountByType", queryParams, new BaseServiceCallBack<List<Map>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    // A non-success status goes to onError, so onSuccess here always carries a
                    // success code.
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        List<Map> resultList = null;
                        // The outer check already guarantees this condition, so on this branch the
                        // result string is always parsed with JsonUtils.toList.
                        if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                            resultList = JsonUtils.toList(result.getResult(), Map.class);
                        }
                        serviceCallBack.onSuccess(result.getStatusCode(), resultList);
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
     * Posts the userId and reads the reply as a single integer count.
     */
    public static void findMsCountByUserId(Context context, Integer userId, final ServiceCallBack<Integer> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("userId", userId);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/findMsCountByUserId", queryParams, new BaseServiceCallBack<Integer>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        Integer count = null;
                        if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                            try {
                                // The result string must be a plain decimal integer, e.g. "12"
                                // gives 12; anything else, null included, throws
                                // NumberFormatException, which is swallowed, so count stays null
                                // and still goes to onSuccess with the success code.
                                count = Integer.valueOf(result.getResult());
                            } catch (Exception e) {
                            }
                        }
                        serviceCallBack.onSuccess(result.getStatusCode(), count);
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
     * type is forwarded as given, with no range check on the client; the callback gets only a
     * status code.
     */
    public static void updateMsCount(Context context, Integer userId, Integer type, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("userId", userId);
            queryParams.put("type", type);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/updateMsCount", queryParams, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    // Success yields onSuccess with the code alone; every other status is turned
                    // into onError.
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
