/*
 * Wraps the like and follow endpoints as static calls. Each call builds a parameter map, posts it
 * through ServiceRequestUtil.postString and turns the returned Result into calls on the caller's
 * ServiceCallBack. The add and remove calls report only the status code and turn any non-success
 * status into onError(). The two list queries always report through onSuccess, with null data when
 * the status is not the success code. No state is kept between calls.
 */
package com.renrania.app.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Follow;
import com.renrania.app.model.Result;
import com.renrania.app.model.StatisticsInfo;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLikeService {

	/** 添加喜欢 */
	public static void addUserLike(Context context, Integer currentUserId, Integer objectId,
			final ServiceCallBack<Map<String,Object>> serviceCallBack) {
		// Any exception thrown while building the map or posting is only printed here, and in that
		// case serviceCallBack receives neither onSuccess nor onError.
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId", currentUserId);
			// The same id goes out under both currentUserId and userId.
			params.put("userId", currentUserId);
			params.put("objectId", objectId);
			ServiceRequestUtil.postString(context, "https://backend.example/api/addUserLike", params, new BaseServiceCallBack<Map<String,Object>>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					// Only a status code equal to AppConstant.SUCCESS_STATUS_CODE counts as
					// success. Every other status reaches the caller as a bare onError() with no
					// status or message.
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						// Success carries only the status code; no payload from the result is
						// parsed.
						serviceCallBack.onSuccess(result.getStatusCode());
					}else{
						serviceCallBack.onError();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 取消关注 */
	public static void delUserFollow(Context context, Integer currentUserId, Integer followUserId,
			final ServiceCallBack<Map<String,Object>> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("followUserId", followUserId);
			params.put("userId", currentUserId);
			ServiceRequestUtil.postString(context, "https://backend.example/api/delUserFollow", params, new BaseServiceCallBack<Map<String,Object>>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					// Follows the same rule as addUserLike: a non-success status becomes onError()
					// rather than an onSuccess with a failing code.
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						serviceCallBack.onSuccess(result.getStatusCode());
					}else{
						serviceCallBack.onError();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 添加关注*/
	public static void addUserFollow(Context context, Integer currentUserId, Integer followUserId,
			final ServiceCallBack<Map<String,Object>> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId", currentUserId);
			params.put("userId", currentUserId);
			// The followed user's id travels separately from the two copies of the current user's
			// id.
			params.put("followUserId", followUserId);
			ServiceRequestUtil.postString(context, "https://backend.example/api/addUserFollow", params, new BaseServiceCallBack<Map<String,Object>>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						// Only the status code is reported on success; result.getResult() is
						// ignored.
						serviceCallBack.onSuccess(result.getStatusCode());
					}else{
						serviceCallBack.onError();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 我的粉丝,我关注的*/
	@SuppressWarnings("unchecked")
	public static void findUserFollow(Context context, final Integer flag, Integer type,
			Integer userId, final Integer pageNo,Integer size,final ServiceCallBack<Follow> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId",userId);
			params.put("current", pageNo);
			// type 1: users I follow, otherwise: my fans
			String service = type.intValue()==1?"findMyFollowById":"findFansById";
			// The endpoint path is the fixed prefix plus the chosen service name, so type 1 posts
			// to findMyFollowById and type 2 posts to findFansById.
			ServiceRequestUtil.postString(context, "https://backend.example/api/"+service, params, new BaseServiceCallBack<Follow>() {
				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					// follows stays null when the status is not the success code, yet onSuccess is
					// still invoked, so the receiver must check the status code before using the
					// list.
					List<Follow> follows = null;
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						// fastjson maps each element of the JSON array in the result string onto a
						// Follow.
						follows = JSONArray.parseArray(result.getResult(), Follow.class);
					}
					
					// pageNo and flag are captured as finals and passed back unchanged with the
					// total count, so the receiver gets the page number and flag of the request
					// this list answers.
					serviceCallBack.onSuccess(result.getStatusCode(), follows,result.getTotalCount(),pageNo,flag);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 查询用户喜欢 */
	public static void findUserLike(Context context, final Integer flag, Integer likeType,
			Integer userId, final Integer pageNo,Integer size, final ServiceCallBack<StatisticsInfo> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("type", likeType);
			params.put("userId", userId);
			params.put("current", pageNo);
			// Unlike findUserFollow, this query also sends the page size.
			params.put("size", size);
			ServiceRequestUtil.postString(context, "https://backend.example/api/findMyLike", params, new BaseServiceCallBack<StatisticsInfo>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					List<StatisticsInfo> infos = null;
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						infos = JSONArray.parseArray(result.getResult(), StatisticsInfo.class);
					}
					
					// As in findUserFollow, a non-success status still arrives through onSuccess,
					// here with infos left null.
					serviceCallBack.onSuccess(result.getStatusCode(), infos,result.getTotalCount(),pageNo,flag);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
