/*
 * Loads ad entries for a given type, either decoded into FocusImg objects or passed on as the raw
 * result string, and pages of gallery photos. Each method posts a small parameter map through
 * ServiceRequestUtil.postString and forwards the Result to the caller's ServiceCallBack.
 * Exceptions raised while a request is built are printed and swallowed without calling back.
 */
package com.renrania.app.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.FocusImg;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.model.Result;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexService {

    public static void adList(Context context, final ServiceCallBack<FocusImg> serviceCallBack, Integer type) {
        try {
            Map<String, Object> map = new HashMap();
            map.put("type", type);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/findADInfos", map, new BaseServiceCallBack<FocusImg>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<FocusImg> resultList = AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode()) ? JSONArray.parseArray(result.getResult(), FocusImg.class) : null;
                    // The two trailing arguments are null, so no total count or page number is
                    // reported for ads.
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, null, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void adListStr(Context context, final ServiceCallBack<String> serviceCallBack, Integer type) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            // Posts to the same findADInfos endpoint as adList, but the answer is not decoded.
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/findADInfos", map, new BaseServiceCallBack<String>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // The raw result string is forwarded whatever the status code, so the caller
                    // has to check the code before parsing it.
                    serviceCallBack.onSuccess(result.getStatusCode(), result.getResult());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is both sent as a request field and echoed back as the last callback argument, so the
     * caller can tell apart responses for different types.
     */
    public static void indexGallery(Context context, final Integer type, final String refreshTime, final Integer pageNo, final ServiceCallBack<IndexPhoto> serviceCallBack) {
        try {
            Map<String, Object> parameter = new HashMap<>();
            // The page number is sent under the key current, and no page size is sent.
            parameter.put("current", pageNo);
            parameter.put("refreshTime", refreshTime);
            parameter.put("type", type);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/indexGallery", parameter, new BaseServiceCallBack<IndexPhoto>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<IndexPhoto> resultList = AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode()) ? JSONArray.parseArray(result.getResult(), IndexPhoto.class) : null;
                    // pageNo and type come back unchanged; a response to page 2 of type 1 arrives
                    // with 2 and 1 as its last two arguments.
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, result.getTotalCount(), pageNo, type);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
