/*
 * Fetches the dictionary entries of one type and hands them to the caller as a list of Dict, with
 * null in place of the list when the status code is not the success code.
 */
package com.renrania.app.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Dict;
import com.renrania.app.model.Result;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictService {
    public static void findDictByType(Context context, String currentUserId, String type, final ServiceCallBack<Dict> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("currentUserId", currentUserId);
            parameterMap.put("type", type);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/findDictByType", parameterMap, new BaseServiceCallBack<Dict>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    List<Dict> resultList = AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode()) ? JSONArray.parseArray(result.getResult(), Dict.class) : null;
                    // The two trailing arguments are the fixed values 100 and 1 rather than values
                    // read from the response; result.getTotalCount() is not consulted.
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, 100, 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
