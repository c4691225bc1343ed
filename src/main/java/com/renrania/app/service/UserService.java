/*
 * Groups the user-related endpoints (discovery and search, profile detail, photos, activities,
 * circles, wallet records, withdrawals, applications, profile edits and one stored setting) as
 * static calls. Each call fills a parameter map, posts it with ServiceRequestUtil.postString and
 * maps the returned Result onto the caller's ServiceCallBack. Paged list calls parse the result as
 * a JSON array and always answer through onSuccess with the status code, the list (null unless the
 * status is the success code), the total count and the page number and flag they were given.
 * Single-action calls mostly pass the bare status code to onSuccess whatever it is, so the
 * receiver decides what a failure means. Any exception raised before or during posting is only
 * printed, and the callback then never fires.
 */
package com.renrania.app.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Activity;
import com.renrania.app.model.ApplyInfo;
import com.renrania.app.model.Circle;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.model.NSPhoto;
import com.renrania.app.model.Result;
import com.renrania.app.model.UpdateUserInfo;
import com.renrania.app.model.UserInfo;
import com.renrania.app.model.Wallet;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;
import com.renrania.app.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {

	/**发现用户*/
	@SuppressWarnings("unchecked")
	public static void discoveryUser(Context context, final Integer flag,
			String currentUserId,Integer pageNo, final ServiceCallBack<UserInfo> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// currentUserId is a String here but an Integer in several other calls; it is put into
			// the map as given.
			params.put("currentUserId",currentUserId);
			params.put("current", pageNo);
			ServiceRequestUtil.postString(context, "https://backend.example/api/discoveryUser", params, new BaseServiceCallBack<UserInfo>() {
				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					// user remains null on a non-success status, and onSuccess still runs with
					// that null list and the status code.
					List<UserInfo> user = null;
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						user = JSONArray.parseArray(result.getResult(), UserInfo.class);
					}
					
					// flag and pageNo come back unchanged so the receiver can place the page it
					// asked for.
					serviceCallBack.onSuccess(result.getStatusCode(), user,result.getTotalCount(),pageNo,flag);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**搜索用户*/
	@SuppressWarnings("unchecked")
	public static void searchUser(Context context,final Integer flag,
			String keyword,String currentUserId,Integer pageNo, final ServiceCallBack<UserInfo> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId",currentUserId);
			params.put("current", pageNo);
			params.put("keyWord", keyword);
			// The fixed type value 4 selects which kind of result the shared searchByType endpoint
			// returns for this keyword search.
			params.put("type", 4);
			ServiceRequestUtil.postString(context, "https://backend.example/api/searchByType", params, new BaseServiceCallBack<UserInfo>() {
				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					List<UserInfo> user = null;
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						user = JSONArray.parseArray(result.getResult(), UserInfo.class);
					}
					
					serviceCallBack.onSuccess(result.getStatusCode(), user,result.getTotalCount(),pageNo,flag);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 获取用户详情 */
	@SuppressWarnings("unchecked")
	public static void findUserDetail(Context context, Integer currentUserId,
			final ServiceCallBack<Map<String,Object>> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId", currentUserId);
			// modelType is always sent as 2 alongside the user id.
			params.put("modelType", 2);
			ServiceRequestUtil.postString(context, "https://backend.example/api/findUserInfoById", params, new BaseServiceCallBack<Map<String,Object>>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					Map<String,Object> info = null;
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						// The result string is parsed as one JSON object into a raw Map, hence the
						// unchecked warning suppression; info stays null on a non-success status.
						info = JSONObject.parseObject(result.getResult(), Map.class);
					}
					
					// This call uses the two-argument onSuccess form: status code plus detail map,
					// with no paging data.
					serviceCallBack.onSuccess(result.getStatusCode(), info);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**提交申请*/
	public static void sysApply(Context context, ApplyInfo applyInfo, String photos,
			String userId,final ServiceCallBack<Map<String,Object>> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId", userId);
			// putAll runs after currentUserId is set, so a field of applyInfo whose map key is
			// also currentUserId replaces the value given by the userId argument.
			params.putAll(StringUtils.objectToMap(applyInfo));
			// photos is added only when StringUtils.isEmpty reports it non-empty, so the server
			// does not receive an empty photos value.
			if(!StringUtils.isEmpty(photos)){
				params.put("photos", photos);
			}
			ServiceRequestUtil.postString(context, "https://backend.example/api/addSysApply", params, new BaseServiceCallBack<Map<String,Object>>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					// The status code is forwarded through onSuccess whatever its value; this call
					// never turns a server-side failure into onError().
					serviceCallBack.onSuccess(result.getStatusCode());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**用户照片*/
	@SuppressWarnings("unchecked")
	public static void findUserPhoto(Context context,
			final Integer flag,Integer userId,String modelId,final Integer pageNo,
			Integer size, Integer likesOrder, final ServiceCallBack<IndexPhoto> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId",userId);
			params.put("current", pageNo);
			// Two different ids are sent: userId (the argument) goes out as currentUserId, while
			// modelId goes out as userId, the owner of the photos.
			params.put("userId", modelId);
			params.put("size", size);
			// orderType is included only when likesOrder is non-null, so passing null leaves the
			// ordering to the server.
			if(likesOrder!=null){
				params.put("orderType", likesOrder);
			}
			ServiceRequestUtil.postString(context, "https://backend.example/api/findUserPhotos", params, new BaseServiceCallBack<IndexPhoto>() {
				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}
				
				@Override
				public void onSuccess(Result result) {
					List<IndexPhoto> infos = null;
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						infos = JSONArray.parseArray(result.getResult(), IndexPhoto.class);
					}
					
					serviceCallBack.onSuccess(result.getStatusCode(), infos,result.getTotalCount(),pageNo,flag);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**用户公园照片*/
	@SuppressWarnings("unchecked")
	public static void findUserNSPhotos(Context context,
			final Integer flag,Integer userId,final Integer pageNo,
			final Integer size, final ServiceCallBack<NSPhoto> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId",userId);
			params.put("current", pageNo);
			params.put("size", size);
			ServiceRequestUtil.postString(context, "https://backend.example/api/findUserNSPhotos", params, new BaseServiceCallBack<NSPhoto>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					List<NSPhoto> photos = null;
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						// Each element of the result array becomes an NSPhoto; photos is null when
						// the status is not the success code.
						photos = JSONArray.parseArray(result.getResult(), NSPhoto.class);
					}
					
					serviceCallBack.onSuccess(result.getStatusCode(), photos,result.getTotalCount(),pageNo,flag);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**用户活动*/
	@SuppressWarnings("unchecked")
	public static void findUserActivity(Context context, final Integer flag,
			Integer userId,final Integer pageNo,final Integer size,
			final ServiceCallBack<Activity> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId", userId);
			params.put("current", pageNo);
			params.put("size", size);
			ServiceRequestUtil.postString(context, "https://backend.example/api/findUserActivity", params,new BaseServiceCallBack<Activity>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					List<Activity> acts = null;
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						// acts is parsed only on the success status, otherwise null is passed on
						// with the status code.
						acts = JSONArray.parseArray(result.getResult(), Activity.class);
					}
					
					serviceCallBack.onSuccess(result.getStatusCode(), acts,result.getTotalCount(),pageNo,flag);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**用户登录者相关圈子*/
	@SuppressWarnings("unchecked")
	public static void findUserCircleInfo(Context context, final Integer flag,
			Integer userId,final Integer pageNo,final Integer size,
			final ServiceCallBack<Circle> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId", userId);
			params.put("current", pageNo);
			params.put("size", size);
			ServiceRequestUtil.postString(context, "https://backend.example/api/findCircleByUser", params,new BaseServiceCallBack<Circle>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					List<Circle> circles = null;
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						// circles is parsed only on the success status, otherwise onSuccess
						// receives null for the list.
						circles = JSONArray.parseArray(result.getResult(), Circle.class);
					}
					serviceCallBack.onSuccess(result.getStatusCode(), circles,result.getTotalCount(),pageNo,flag);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**申请提现*/
	public static void applayWithdrawMoney(Context context,double money,
			String wechatNo, String currentUserId,final ServiceCallBack<String> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId", currentUserId);
			params.put("wechatNo", wechatNo);
			// The current user's id is sent as both currentUserId and userId.
			params.put("userId", currentUserId);
			// The double is autoboxed to a Double when put into the map.
			params.put("cost", money);
			ServiceRequestUtil.postString(context, "https://backend.example/api/applayWithdrawMoney", params, new BaseServiceCallBack<String>() {
				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					// Only the status code comes back; the caller must compare it with the success
					// code itself.
					serviceCallBack.onSuccess(result.getStatusCode());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**修改用户资料*/
	public static void updateUserInfo(Context context,
			UpdateUserInfo updateUserInfo, String currentUserId,String smsCode,final ServiceCallBack<String> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId", currentUserId);
			params.put("userId", currentUserId);
			params.put("code", smsCode);
			// objectToMap output is merged last, so any of its keys named currentUserId, userId or
			// code replace the values set just above.
			params.putAll(StringUtils.objectToMap(updateUserInfo));
			ServiceRequestUtil.postString(context, "https://backend.example/api/updateUserInfo", params, new BaseServiceCallBack<String>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					// As in the other update calls, every status reaches onSuccess, including
					// non-success ones.
					serviceCallBack.onSuccess(result.getStatusCode());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**查询申请处理状态*/
	public static void findSysApplyStatus(Context context, Integer currentUserId,
			final ServiceCallBack<Integer> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId",currentUserId);
			params.put("userId", currentUserId);
			// The callback type on the request is String while the caller's callback is Integer;
			// only the parsed status number is handed on.
			ServiceRequestUtil.postString(context, "https://backend.example/api/findSysApplyStatus", params, new BaseServiceCallBack<String>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						// The result is parsed as a JSON object whose status entry holds the
						// application's processing state.
						Map<String, Object> map = JSONObject.parseObject(result.getResult(), Map.class);
					    // The value is turned into text and parsed, so a number 1 or a string "1"
					    // both give the Integer 1; a missing status key gives the text "null",
					    // which Integer.valueOf rejects with NumberFormatException.
					    serviceCallBack.onSuccess(result.getStatusCode(),Integer.valueOf(map.get("status")+""));
					}else{
						// Unlike the other single-value calls here, a non-success status in this
						// method becomes onError().
						serviceCallBack.onError();
					}					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**钱包记录*/
	@SuppressWarnings("unchecked")
	public static void walletRecord(Context context, final Integer flag,
			Integer recordtype,String currentUserId,final Integer pageNo,
			final ServiceCallBack<Wallet> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentUserId", currentUserId);
			params.put("current", pageNo);
			// findIncomeRecord is the default for every recordtype except 2.
			String service = "findIncomeRecord";
			// record type 2: reward records
			if(recordtype.intValue() == 2){
				service = "findRewardRecords";
			}
			// For example recordtype 1 posts to findIncomeRecord and recordtype 2 posts to
			// findRewardRecords, and both paths parse the result as a list of Wallet.
			ServiceRequestUtil.postString(context, "https://backend.example/api/"+service, params, new BaseServiceCallBack<Wallet>() {
				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					List<Wallet> wallet = null;
					if(AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode())){
						wallet = JSONArray.parseArray(result.getResult(), Wallet.class);
					}
					
					serviceCallBack.onSuccess(result.getStatusCode(), wallet,result.getTotalCount(),pageNo,flag);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**用户设置*/
	public static void editUserSetting(Context context, Integer userId, String settingValue,
			final ServiceCallBack<String> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userId", userId);
			// The setting key is fixed, so this call can only write the NS_PHOTO_ARRAY setting;
			// settingValue is sent as the raw value.
			params.put("key", "NS_PHOTO_ARRAY");
			params.put("value", settingValue);
			ServiceRequestUtil.postString(context, "https://backend.example/api/editUserSetting", params, new BaseServiceCallBack<String>() {
				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					// Only the status code is reported, on every outcome the server returns.
					serviceCallBack.onSuccess(result.getStatusCode());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**查询用户设置*/
	public static void findUserSetting(Context context, Integer userId,
			final ServiceCallBack<String> serviceCallBack) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userId", userId);
			// Reads the same fixed key that editUserSetting writes.
			params.put("key", "NS_PHOTO_ARRAY");
			ServiceRequestUtil.postString(context, "https://backend.example/api/findUserSetting", params, new BaseServiceCallBack<String>() {

				@Override
				public void onError(Exception e) {
					serviceCallBack.onError();
				}

				@Override
				public void onSuccess(Result result) {
					// The raw result string is handed over unparsed, and it is passed even when
					// the status is not the success code.
					serviceCallBack.onSuccess(result.getStatusCode(), result.getResult());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
}
