/*
 * Handles the account endpoints: fetching the login background, logging in with a password or a
 * verification code, looking up a user by third-party id, registering, requesting a code and
 * changing a password. Each method builds a parameter map, posts it through
 * ServiceRequestUtil.postString and adapts the Result for the caller's ServiceCallBack. A
 * non-success status code is still reported through onSuccess, with only the code or a null
 * payload, so callers must compare it with AppConstant.SUCCESS_STATUS_CODE themselves. onError is
 * left for transport failures, which every method except findLoginBg also prints. Successful
 * account payloads are turned into maps by JsonUtils.toMap; getCode instead passes the raw string,
 * and the password updates pass none.
 */
package com.renrania.app.service;

import android.content.Context;

import com.renrania.app.common.AppConstant;
import com.renrania.app.model.CommitUser;
import com.renrania.app.model.Result;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginService {
    public static void findLoginBg(Context context, final ServiceCallBack<Map<String, String>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            // The request body is an empty map; no parameters are sent.
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/findLoginBg", parameterMap, new BaseServiceCallBack<Map<String, String>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // On success the result JSON becomes a map, and the raw cast lets it be handed
                    // on as Map<String, String>; on any other status the map is null.
                    Map<String, String> resultMap = AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode()) ? (Map)JsonUtils.toMap(result.getResult()) : null;
                    serviceCallBack.onSuccess(result.getStatusCode(), resultMap);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while the request is set up are only printed here; no callback
            // follows.
            e.printStackTrace();
        }
    }

    /**
     * 登录
     * @param context
     * @param username
     * @param userpass
     * @param serviceCallBack
     */
    public static void doLogin(Context context, String username, String userpass, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            // The username argument is sent under the key phoneNo.
            parameterMap.put("phoneNo", username);
            parameterMap.put("password", userpass);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/userLogin", parameterMap, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        Map<String, Object> resultMap = JsonUtils.toMap(result.getResult());
                        serviceCallBack.onSuccess(result.getStatusCode(), resultMap);
                    } else {
                        // A rejected login still arrives through onSuccess, carrying only the
                        // status code, so the caller decides success or failure from that code
                        // alone.
                        serviceCallBack.onSuccess(result.getStatusCode());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用验证码登录
     * @param context
     * @param phoneNo
     * @param code
     * @param serviceCallBack
     */
    public static void userLoginByCode(Context context, String phoneNo, String code, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("phoneNo", phoneNo);
            parameterMap.put("code", code);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/userLoginByCode", parameterMap, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        Map<String, Object> resultMap = JsonUtils.toMap(result.getResult());
                        // Same handling as doLogin: the parsed map on success, only the status
                        // code otherwise.
                        serviceCallBack.onSuccess(result.getStatusCode(), resultMap);
                    } else {
                        serviceCallBack.onSuccess(result.getStatusCode());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过用户的openId或者微博登录Id查询用户
     * @param context
     * @param openId
     * @param weiboUid
     * @param serviceCallBack
     */
    public static void findUserByOpenId(Context context, String openId, String weiboUid, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            // Each id is added only when StringUtils.isEmpty reports it as non-empty; if both are
            // empty the body is an empty map, and if both are set both are sent.
            if (!StringUtils.isEmpty(openId)) {
                parameterMap.put("openId", openId);
            }

            if (!StringUtils.isEmpty(weiboUid)) {
                parameterMap.put("weiboUid", weiboUid);
            }


            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/findUserByOpenId", parameterMap, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        Map<String, Object> resultMap = JsonUtils.toMap(result.getResult());
                        serviceCallBack.onSuccess(result.getStatusCode(), resultMap);
                    } else {
                        serviceCallBack.onSuccess(result.getStatusCode());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方用户注册
     * @param context
     * @param phoneNo
     * @param code
     * @param uid
     * @param regType
     * @param serviceCallBack
     */
    public static void userRegisterForOther(Context context, String phoneNo, String code, String uid, Integer regType, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("phoneNo", phoneNo);
            parameterMap.put("code", code);
            parameterMap.put("uid", uid);
            parameterMap.put("regType", regType);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/userRegisterForOther", parameterMap, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // Response handling matches doLogin: the success code comes with the parsed
                    // map, any other code comes alone.
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        Map<String, Object> resultMap = JsonUtils.toMap(result.getResult());
                        serviceCallBack.onSuccess(result.getStatusCode(), resultMap);
                    } else {
                        serviceCallBack.onSuccess(result.getStatusCode());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    public static void getCode(Context context, String phoneNo, Integer templateId, final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("phoneNo", phoneNo);
            // templateId is passed through unchanged alongside the phone number.
            parameterMap.put("templateId", templateId);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/sendCode", parameterMap, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        // On success the result string is forwarded as it is, without being turned
                        // into a map.
                        serviceCallBack.onSuccess(result.getStatusCode(), result.getResult());
                    } else {
                        serviceCallBack.onSuccess(result.getStatusCode());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void userRegister(Context context, CommitUser commitUser, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            // Every request field comes from the map StringUtils.objectToMap builds from
            // commitUser; unlike addComment, no currentUserId is added here.
            parameterMap.putAll(StringUtils.objectToMap(commitUser));
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/userRegister", parameterMap, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        Map<String, Object> resultMap = JsonUtils.toMap(result.getResult());
                        serviceCallBack.onSuccess(result.getStatusCode(), resultMap);
                    } else {
                        serviceCallBack.onSuccess(result.getStatusCode());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes a password given the user id, the current password in pwd and the replacement in
     * newPwd.
     */
    public static void updateUserPwd(Context context, Integer userId, String pwd, String newPwd, final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("userId", userId);
            parameterMap.put("pwd", pwd);
            parameterMap.put("newPwd", newPwd);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/updateUserPwd", parameterMap, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // The status code goes to onSuccess for every response, whether or not it is
                    // the success code; the caller decides what it means.
                    serviceCallBack.onSuccess(result.getStatusCode());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the password with a phone number and verification code instead of the old password;
     * the response is handled as in updateUserPwd, with the bare status code always passed to
     * onSuccess.
     */
    public static void updateUserPwdByPhoneNo(Context context, String phoneNo, String pwd, String code, final ServiceCallBack<String> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("phoneNo", phoneNo);
            parameterMap.put("pwd", pwd);
            parameterMap.put("code", code);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/updateUserPwdByPhoneNo", parameterMap, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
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
}
