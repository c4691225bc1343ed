/*
 * Client calls for photo collections: paged listing and search, detail lookup, creating and
 * editing, uploading image files, deleting, and changing a collection's lock, private and top
 * status. Most methods build a parameter map, post it through ServiceRequestUtil.postString and
 * turn the Result into a ServiceCallBack call; paged lists parse the result into IndexPhoto or
 * NSPhoto lists on success and echo pageNo and currentTab back to the caller. uploadPhoto instead
 * posts multipart files directly with OkHttpUtils and treats any non-blank body as success. Add
 * and edit flatten a CommitPhotoCollection into the same map as the user id and the photos string.
 * No state is shared between calls.
 */
package com.renrania.app.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.CommitPhotoCollection;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.model.NSPhoto;
import com.renrania.app.model.PhotoCollection;
import com.renrania.app.model.Result;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PhotoService {
    /**
     * 精选
     *
     * @param context
     * @param currentTab      更新哪个标签页面
     * @param currentUserId
     * @param pageNo
     * @param serviceCallBack
     */
    public static void discoveryPhoto(Context context, Integer currentTab, String currentUserId, Integer pageNo, final ServiceCallBack<IndexPhoto> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            // Only the user and the page number are sent; no size key is sent, so the page length
            // is not set by this client.
            queryParams.put("currentUserId", currentUserId);
            queryParams.put("current", pageNo);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/discoveryPhoto", queryParams, new BaseServiceCallBack<IndexPhoto>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    List<IndexPhoto> resultList = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        // fastjson maps each array element to an IndexPhoto; on a non-success
                        // status the list stays null but onSuccess still fires with that status.
                        resultList = JSONArray.parseArray(result.getResult(), IndexPhoto.class);
                    }
                    // pageNo and currentTab are returned unchanged so the caller can place the
                    // rows on the right page of the right tab.
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, result.getTotalCount(), pageNo, currentTab);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //活动赛图专栏
    public static void findPhotoListByActivity(Context context, Integer currentTab, String currentUserId,
                                               Integer activityId, Integer activityResultId, Integer type, Integer pageNo, final ServiceCallBack<IndexPhoto> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("currentUserId", currentUserId);
            queryParams.put("activityId", activityId);
            // An activityResultId of 0 leaves the key out of the request entirely; the Integer is
            // unboxed for this comparison, so a null value throws a NullPointerException, which
            // the outer catch prints, and no request or callback follows.
            if (activityResultId != 0) {
                queryParams.put("activityResultId", activityResultId);
            }
            // The caller's type goes out under the key queryType.
            queryParams.put("queryType", type);
            queryParams.put("current", pageNo);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/findPhotoListByActivity", queryParams, new BaseServiceCallBack<IndexPhoto>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    List<IndexPhoto> resultList = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        // Same parsing rule as the other paged lists: IndexPhoto objects on
                        // success, null otherwise.
                        resultList = JSONArray.parseArray(result.getResult(), IndexPhoto.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, result.getTotalCount(), pageNo, currentTab);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param currentTab      更新哪个标签页面
     * @param currentUserId
     * @param pageNo
     * @param serviceCallBack
     */
    public static void discoveryNSPhoto(Context context, Integer currentTab, String currentUserId, Integer pageNo, final ServiceCallBack<NSPhoto> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            // Same request shape as discoveryPhoto, only the endpoint and the element type differ.
            queryParams.put("currentUserId", currentUserId);
            queryParams.put("current", pageNo);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/discoveryNSPhoto", queryParams, new BaseServiceCallBack<NSPhoto>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    List<NSPhoto> resultList = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        // Elements are parsed as NSPhoto here rather than IndexPhoto, so the
                        // caller's callback must be typed for NSPhoto.
                        resultList = JSONArray.parseArray(result.getResult(), NSPhoto.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, result.getTotalCount(), pageNo, currentTab);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void findPhotoDetail(Context context, Integer id, String currentUserId, final ServiceCallBack<PhotoCollection> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("currentUserId", currentUserId);
            queryParams.put("photoId", id);

            // The inner callback is typed String while serviceCallBack expects PhotoCollection;
            // the conversion is done by hand in onSuccess with JsonUtils.toBean.
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/photoCollectionDetail", queryParams, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // The status code is the receiver of equals here, so a null status code throws
                    // inside the callback instead of taking the else branch.
                    if (result.getStatusCode().equals(AppConstant.SUCCESS_STATUS_CODE)) {
                        PhotoCollection collection = JsonUtils.toBean(result.getResult(), PhotoCollection.class);
                        serviceCallBack.onSuccess(result.getStatusCode(), collection);
                    } else {
                        // A non-success status still goes to onSuccess, with a null collection,
                        // rather than to onError, so callers must check the code.
                        serviceCallBack.onSuccess(result.getStatusCode(), null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传摄影图集
     *
     * @param context
     * @param photoCollection
     * @param photos
     * @param serviceCallBack
     */
    public static void addPhotoCollection(Context context, CommitPhotoCollection photoCollection, String currentUserId, String photos, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("currentUserId", currentUserId);
            // putAll runs after currentUserId is set, so a currentUserId key produced by
            // objectToMap would replace the caller's value; photos is put last and overrides any
            // photos key from the object.
            queryParams.putAll(StringUtils.objectToMap(photoCollection));
            queryParams.put("photos", photos);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/addPhotoCollection", queryParams, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // Success gives onSuccess with just the status code; any other status becomes
                    // onError.
                    if (result.getStatusCode().equals(AppConstant.SUCCESS_STATUS_CODE)) {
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
     * 编辑摄影图集
     *
     * @param context
     * @param photoCollection
     * @param photos
     * @param serviceCallBack
     */
    public static void editPhotoCollection(Context context, CommitPhotoCollection photoCollection, String currentUserId, String photos, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("currentUserId", currentUserId);
            // The key order matches addPhotoCollection, so the same override rules apply: object
            // fields over currentUserId, the photos argument over any photos field.
            queryParams.putAll(StringUtils.objectToMap(photoCollection));
            queryParams.put("photos", photos);

            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/editPhotoCollection", queryParams, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // Same routing as the add call: only a success status reaches onSuccess.
                    if (result.getStatusCode().equals(AppConstant.SUCCESS_STATUS_CODE)) {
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
     * 上传图片
     *
     * @param files
     * @param serviceCallBack
     */
    public static void uploadPhoto(Map<String, File> files, String userId, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            // Unlike the other methods this posts multipart data directly with OkHttpUtils and
            // needs no Context; all files go under the form field file together with the userId
            // parameter.
            OkHttpUtils.post()
                    .files("file", files)
                    .addParams("userId", userId)
                    .url("https://api.photoapp.example/api/saveBatchPhoto")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // String.valueOf turns a null exception message into the text null
                            // before logging, then the caller gets the no-argument onError.
                            Log.e("uploadPhoto", String.valueOf(e.getMessage()));
                            serviceCallBack.onError();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response ", response);
                            // Any non-blank body counts as success: it is parsed to a map and
                            // reported with AppConstant.SUCCESS_STATUS_CODE without reading any
                            // status from the body itself.
                            if (StringUtils.isNotBlank(response)) {
                                Map<String, Object> map = JsonUtils.toMap(response);
                                serviceCallBack.onSuccess(AppConstant.SUCCESS_STATUS_CODE, map);
                            } else {
                                // An empty or blank body is reported through onSuccess with the
                                // code "-1" and a null map, not through onError.
                                serviceCallBack.onSuccess("-1", null);
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索摄影图集
     *
     * @param context
     * @param currentTab
     * @param currentUserId
     * @param keyWord
     * @param pageNo
     * @param serviceCallBack
     */
    public static void searchPhoto(Context context, Integer currentTab, String currentUserId, String keyWord, Integer pageNo, final ServiceCallBack<IndexPhoto> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("currentUserId", currentUserId);
            queryParams.put("current", pageNo);
            queryParams.put("keyWord", keyWord);
            // type is fixed at 3 for this search, while keyWord is forwarded as given, with no
            // trimming or emptiness check.
            queryParams.put("type", 3);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/searchByType", queryParams, new BaseServiceCallBack<IndexPhoto>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    List<IndexPhoto> resultList = null;
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        // Results are parsed as IndexPhoto, the same element type the discovery
                        // list uses, so both can feed the same list display.
                        resultList = JSONArray.parseArray(result.getResult(), IndexPhoto.class);
                    }
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, result.getTotalCount(), pageNo, currentTab);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除个人摄影图片
     *
     * @param context
     * @param photoId
     * @param currentUserId
     * @param serviceCallBack
     */
    public static void deletePhoto(Context context, Integer photoId, Integer currentUserId, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            // currentUserId is an Integer here while most other methods in this class take it as a
            // String.
            queryParams.put("currentUserId", currentUserId);
            queryParams.put("photoId", photoId);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/deletePhoto", queryParams, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    // Only a success status reaches onSuccess, with the code alone; every other
                    // status goes to onError.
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
     * 锁定和解锁图集
     *
     * @param context
     * @param photoId
     * @param currentUserId
     * @param serviceCallBack
     */
    public static void modifyPhotoCollectionLockStatus(Context context, Integer photoId, Integer currentUserId, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            // The caller's photoId is sent under photoCollectionId, and no desired lock state is
            // sent, only the collection id and the user id.
            queryParams.put("currentUserId", currentUserId);
            queryParams.put("photoCollectionId", photoId);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/modifyPhotoCollectionLockStatus", queryParams, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    // Success gives onSuccess with the code alone; any other status is reported
                    // through onError.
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
     * 私密和非私密图集
     */
    public static void modifyCollectionPrivateStatus(Context context, Integer photoId, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            // Only the collection id is sent, with no user id and no desired state.
            queryParams.put("photoCollectionId", photoId);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/modifyCollectionPrivateStatus", queryParams, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    // Success gives onSuccess with the code alone; any other status is reported
                    // through onError.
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
     * 置顶非置顶图集
     */
    public static void modifyCollectionTopStatus(Context context, Integer photoId, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            //查询条件
            Map<String, Object> queryParams = new HashMap<String, Object>();
            // As with the private-status call, only the collection id is sent, with no user id and
            // no desired state.
            queryParams.put("photoCollectionId", photoId);
            ServiceRequestUtil.postString(context, "https://api.photoapp.example/api/modifyCollectionTopStatus", queryParams, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                //解析服务端返回的值
                @Override
                public void onSuccess(Result result) {
                    // Success gives onSuccess with the code alone; any other status is reported
                    // through onError.
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())) {
                        serviceCallBack.onSuccess(result.getStatusCode());
                    } else {
                        serviceCallBack.onError();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the map or starting the post are only printed;
            // neither onSuccess nor onError is called.
            e.printStackTrace();
        }
    }
}
