/*
 * Wraps the circle endpoints of the backend. Every static method fills a fresh parameter map,
 * posts it with ServiceRequestUtil.postString, and turns the Result that reaches an anonymous
 * BaseServiceCallBack into calls on the caller's ServiceCallBack. Paged queries send the page
 * under current and usually a size, parse the result into a list with fastjson only on
 * AppConstant.SUCCESS_STATUS_CODE, and pass pageNo, flag and the total count back with it.
 * Single-object queries parse a Circle, a map or raw text, and the write operations report only
 * the status code. Exceptions caught while building or starting a request are printed and never
 * passed to the caller's callback.
 */
package com.renrania.app.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Activity;
import com.renrania.app.model.Circle;
import com.renrania.app.model.CircleMemberApplyVo;
import com.renrania.app.model.CommitCircle;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.model.Result;
import com.renrania.app.model.UserInfo;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;
import com.renrania.app.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleService {
    /**
     * Type codes read by findCircleInfo: 1, 2 and 3 select the findRecommendCircle, findHotCircle
     * and findNewCircle paths.
     */
    public static Integer RECOMMEND = 1;
    public static Integer HOT = 2;
    public static Integer NEW = 3;

    /**
     * Fetches one page of circles from the listing chosen by type. size and pageNo are sent as
     * given, with no defaults or range checks.
     */
    public static void findCircleInfo(Context context, Integer type, final Integer flag, String currentUserId,
                                      final Integer pageNo, final Integer size, final ServiceCallBack<Circle> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("current", pageNo);
            paramMap.put("size", size);
            // Endpoint name depends on the requested list type
            String url = "";
            // Example: type 2 matches HOT and yields the path findHotCircle. A type that matches
            // none of the three leaves url empty, so the request goes to the api base path with
            // nothing appended.
            if (type == RECOMMEND) {
                url = "findRecommendCircle";
            } else if (type == HOT) {
                url = "findHotCircle";
            } else if (type == NEW) {
                url = "findNewCircle";
            }
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/" + url, paramMap, new BaseServiceCallBack<Circle>() {
                @Override
                public void onError(Exception e) {
                    // Errors reach the caller as the no-argument onError, so the exception detail
                    // stays here.
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<Circle> list = null;
                    // On a non-success code list stays null, yet onSuccess is still called with
                    // the code, total count, pageNo and flag, so receivers must check the code
                    // before using the list.
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        list = JSONArray.parseArray(result.getResult(), Circle.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), list, result.getTotalCount(), pageNo, flag);
                }
            });
        } catch (Exception e) {
            // Only printed; serviceCallBack gets no call when building or starting the request
            // throws.
            e.printStackTrace();
        }
    }

    /**
     * Loads one circle by id. The result text is parsed as a single Circle only on success;
     * otherwise onSuccess gets the status code with a null circle.
     */
    public static void findCircleDetail(Context context, String currentUserId, Integer circleId,
                                        final ServiceCallBack<Circle> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("circleId", circleId);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/findCircleById", paramMap, new BaseServiceCallBack<Circle>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    Circle circle = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        circle = JSONObject.parseObject(result.getResult(), Circle.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), circle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same request shape and parsing as findCircleDetail but posts to the member-status
     * endpoint. The receiver therefore gets a Circle holding whatever fields that response fills
     * in, or null on a non-success code.
     */
    public static void findCircleMemberStatus(Context context, String currentUserId, Integer circleId, final ServiceCallBack<Circle> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("circleId", circleId);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/findCircleMemberStatus", paramMap, new BaseServiceCallBack<Circle>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    Circle circle = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        circle = JSONObject.parseObject(result.getResult(), Circle.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), circle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages the members of one circle. orderType is always put into the map, even when it is null,
     * whereas findCirclePhoto leaves the key out when it is null.
     */
    public static void findCircleMember(Context context, final Integer flag, Integer circleId, String currentUserId,
                                        Integer orderType, final Integer pageNo, final Integer size, final ServiceCallBack<UserInfo> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("current", pageNo);
            paramMap.put("circleId", circleId);
            paramMap.put("orderType", orderType);
            paramMap.put("size", size);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/findCircleMemberById", paramMap, new BaseServiceCallBack<UserInfo>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<UserInfo> list = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        list = JSONArray.parseArray(result.getResult(), UserInfo.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), list, result.getTotalCount(), pageNo, flag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages the management member list of a circle. It uses the same paging, parsing and echoing
     * of pageNo and flag as findCircleMember, but sends no orderType.
     */
    public static void findCircleManageMemberById(Context context, final Integer flag, Integer circleId, String currentUserId,
                                                  final Integer pageNo, final Integer size, final ServiceCallBack<UserInfo> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("current", pageNo);
            paramMap.put("circleId", circleId);
            paramMap.put("size", size);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/findCircleManageMemberById", paramMap, new BaseServiceCallBack<UserInfo>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<UserInfo> list = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        list = JSONArray.parseArray(result.getResult(), UserInfo.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), list, result.getTotalCount(), pageNo, flag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages the membership applications of a circle, filtered by type. No size key is sent here,
     * unlike the other paged queries in this class.
     */
    public static void findCircleMemberApplyList(Context context, final Integer flag, Integer circleId, String currentUserId,
                                                 final Integer pageNo, Integer type, final ServiceCallBack<CircleMemberApplyVo> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("circleId", circleId);
            paramMap.put("type", type);
            paramMap.put("current", pageNo);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/findCircleMemberApplyList", paramMap, new BaseServiceCallBack<CircleMemberApplyVo>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<CircleMemberApplyVo> list = null;
                    // Each element is parsed as a CircleMemberApplyVo; a non-success code leaves
                    // the list null, as in the other paged queries.
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        list = JSONArray.parseArray(result.getResult(), CircleMemberApplyVo.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), list, result.getTotalCount(), pageNo, flag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages the activities of one circle and parses them as Activity, the same model that
     * ActivityService's list methods produce.
     */
    public static void findCircleActivity(Context context, final Integer flag, Integer circleId, String currentUserId,
                                          final Integer pageNo, final Integer size, final ServiceCallBack<Activity> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("current", pageNo);
            paramMap.put("circleId", circleId);
            paramMap.put("size", size);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/findCircleActivity", paramMap, new BaseServiceCallBack<Activity>() {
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
     * Pages the photos of a circle as IndexPhoto items, with an optional sort order.
     */
    public static void findCirclePhoto(Context context, final Integer flag, Integer circleId, String currentUserId,
                                       final Integer pageNo, final Integer size, Integer orderType, final ServiceCallBack<IndexPhoto> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("current", pageNo);
            paramMap.put("circleId", circleId);
            paramMap.put("size", size);
            // When orderType is null, the key is left out of the map entirely instead of being
            // sent with a null value.
            if (orderType != null) {
                paramMap.put("orderType", orderType);
            }
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/findCirclePhotos", paramMap, new BaseServiceCallBack<IndexPhoto>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<IndexPhoto> list = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        list = JSONArray.parseArray(result.getResult(), IndexPhoto.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), list, result.getTotalCount(), pageNo, flag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a circle keyword search on the searchByType endpoint that
     * ActivityService.searchActivity also uses. Type 2 selects results that are parsed as Circle,
     * while that method sends type 1 and parses Activity.
     */
    public static void searchCircleInfo(Context context, String keyWord, final Integer flag, String currentUserId,
                                        final Integer pageNo, final Integer size, final ServiceCallBack<Circle> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("keyWord", keyWord);
            paramMap.put("current", pageNo);
            paramMap.put("size", size);
            paramMap.put("type", 2);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/searchByType", paramMap, new BaseServiceCallBack<Circle>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<Circle> list = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        list = JSONArray.parseArray(result.getResult(), Circle.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), list, result.getTotalCount(), pageNo, flag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits an audit decision on one application, identified by auditId, for the given circle.
     * No current user id key is sent, and only the status code is passed back, whatever its value.
     */
    public static void auditMember(Context context, Integer circleId, Integer auditId, Integer status, String reason,
                                   final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("auditId", auditId);
            paramMap.put("circleId", circleId);
            paramMap.put("status", status);
            paramMap.put("reason", reason);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/circleMemberAudit", paramMap, new BaseServiceCallBack<String>() {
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
     * Posts adminUserId with the circle id, sending the caller's id under both currentUserId and
     * userId. The response body is ignored.
     */
    public static void modifyCircleAdmin(Context context, Integer circleId, Integer adminUserId, String currentUserId,
                                         final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            paramMap.put("adminUserId", adminUserId);
            paramMap.put("circleId", circleId);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/modifyCircleAdmin", paramMap, new BaseServiceCallBack<String>() {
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
     * Sends new description text for a circle. Like the other write methods, it hands only the
     * status code to onSuccess even for non-success codes, so the receiver must compare it with
     * SUCCESS_STATUS_CODE.
     */
    public static void modifyCircleDesc(Context context, Integer circleId, String descInfo, String currentUserId,
                                        final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            paramMap.put("descInfo", descInfo);
            paramMap.put("circleId", circleId);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/modifyCircleDesc", paramMap, new BaseServiceCallBack<String>() {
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
     * Sends only circleName and circleId, with no user id key, unlike modifyCircleDesc and
     * modifyCircleImg.
     */
    public static void modifyCircleName(Context context, Integer circleId, String circleName,
                                        final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("circleName", circleName);
            paramMap.put("circleId", circleId);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/modifyCircleName", paramMap, new BaseServiceCallBack<String>() {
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
     * Updates the circle image and is the only write method here that hands the response body
     * back, parsed into a map.
     */
    public static void modifyCircleImg(Context context, Integer circleId, String currentUserId, String circleImg,
                                       final ServiceCallBack<Map<String, String>> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            paramMap.put("circleImg", circleImg);
            paramMap.put("circleId", circleId);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/modifyCircleImg", paramMap, new BaseServiceCallBack<Map<String, String>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // The body is parsed into a map whatever the status code, so on a non-success
                    // code the map holds whatever result text came back.
                    Map<String, String> map = JSONObject.parseObject(result.getResult(), Map.class);
                    serviceCallBack.onSuccess(result.getStatusCode(), map);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits a circle application built from CommitCircle. putAll runs after the id entries, so a
     * key of the same name from objectToMap replaces currentUserId or userId.
     */
    public static void applyCircle(Context context, CommitCircle commitCircle, String currentUserId,
                                   final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            paramMap.putAll(StringUtils.objectToMap(commitCircle));
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/applyCircle", paramMap, new BaseServiceCallBack<String>() {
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
     * Requests membership in a circle and sends applyReason as given. Only the status code comes
     * back, so whether the request was accepted is read from that code alone.
     */
    public static void joinCircle(Context context, Integer circleId, Integer currentUserId, String applyReason,
                                  final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            paramMap.put("circleId", circleId);
            paramMap.put("applyReason", applyReason);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/joinCircle", paramMap, new BaseServiceCallBack<String>() {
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
     * Posts a quit for the caller in one circle. The map holds only the two user id keys and
     * circleId, and only the status code is reported.
     */
    public static void quitCircle(Context context, Integer circleId, Integer currentUserId, final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            paramMap.put("circleId", circleId);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/quitCircle", paramMap, new BaseServiceCallBack<String>() {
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
     * No privilege value is sent; the request carries only the two user id keys and circleId, and
     * only the status code is reported back.
     */
    public static void modifyCirclePrivilege(Context context, Integer circleId, Integer currentUserId, final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            paramMap.put("circleId", circleId);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/modifyCirclePrivilege", paramMap, new BaseServiceCallBack<String>() {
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
     * Reads the caller's circle application status as an Integer. On a non-success code onSuccess
     * gets the code with null.
     */
    public static void findCircleApplyStatus(Context context, String currentUserId, final ServiceCallBack<Integer> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("currentUserId", currentUserId);
            paramMap.put("userId", currentUserId);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/findCircleApplyStatus", paramMap, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        Map<String, Object> map = JSONObject.parseObject(result.getResult(), Map.class);
                        // The status value is turned into text and parsed back, so both a JSON
                        // number and a numeric string work: a status of 2 becomes "2" and then the
                        // Integer 2. A missing status key becomes the text null, which
                        // Integer.valueOf rejects with NumberFormatException.
                        serviceCallBack.onSuccess(result.getStatusCode(), Integer.valueOf(map.get("status") + ""));
                    } else {
                        serviceCallBack.onSuccess(result.getStatusCode(), null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the application count for a circle.
     */
    public static void findCircleMemberApplyCount(Context context, Integer circleId, final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("circleId", circleId);
            ServiceRequestUtil.postString(context, "https://api.photocircle.example/api/findCircleMemberApplyCount", paramMap, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // The raw result text is passed on without a status check or parsing, so the
                    // receiver must check the code and convert the text itself.
                    serviceCallBack.onSuccess(result.getStatusCode(), result.getResult());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
