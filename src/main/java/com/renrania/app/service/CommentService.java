/*
 * Wraps the comment endpoints of the remote API as static calls: listing comments, replies and a
 * user's own comments, and posting, liking and deleting a comment. Each method packs its arguments
 * into a parameter map, posts it through ServiceRequestUtil.postString and answers through an
 * anonymous BaseServiceCallBack that adapts the Result to the caller's ServiceCallBack. The list
 * queries decode the result JSON with fastjson only when the status code equals
 * AppConstant.SUCCESS_STATUS_CODE and otherwise hand over a null list. The action calls send any
 * other status to onError. Apart from the two sort codes, the class holds no state.
 */
package com.renrania.app.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Comment;
import com.renrania.app.model.CommitComment;
import com.renrania.app.model.Result;
import com.renrania.app.model.StatisticsInfo;
import com.renrania.app.service.base.BaseServiceCallBack;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.service.base.ServiceRequestUtil;
import com.renrania.app.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentService {
    /**
     * Sort codes that findReply compares sortType against: 1 selects the hot-reply endpoint and 2
     * the newest-reply endpoint. They are public and not final, so assigning new values changes
     * how findReply routes.
     */
    public static Integer HOT = 1;
    public static Integer NEW = 2;

    /**
     * 查询评论列表
     * @param flag
     * @param objectId
     * @param currentUserId
     * @param current
     * @param size
     * @param serviceCallBack
     */
    public static void findComment(Context context, final Integer flag, Integer objectId, String currentUserId, final Integer current, final Integer size, final ServiceCallBack<Comment> serviceCallBack) {
        // Exceptions thrown while the map is built or the request is dispatched reach the catch at
        // the end, which only prints them; serviceCallBack is not called on that path.
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("currentUserId", currentUserId);
            parameterMap.put("objectId", objectId);
            parameterMap.put("current", current);
            parameterMap.put("size", size);
            // flag, current and size are declared final so the anonymous callback can read them
            // when it runs.
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/findCommentList", parameterMap, new BaseServiceCallBack<Comment>() {
                @Override
                public void onError(Exception e) {
                    // The exception detail is dropped here; the caller only learns that the
                    // request failed.
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // On the success code the result string is parsed as a JSON array of Comment;
                    // any other code yields null, so callers must handle a null list as well as an
                    // empty one.
                    List<Comment> resultList = AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode()) ? JSONArray.parseArray(result.getResult(), Comment.class) : null;
                    // current and flag are echoed back unchanged, so the caller can match the
                    // response to the page and list that asked for it; a request with current 3
                    // and flag 1 comes back with 3 and 1.
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, result.getTotalCount(), current, flag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of replies to the comment given by replyId; sortType only chooses the
     * endpoint, while flag and current are passed back to the callback untouched.
     */
    public static void findReply(Context context, Integer sortType, final Integer flag, Integer replyId, String currentUserId, final Integer current, final Integer size, final ServiceCallBack<Comment> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("currentUserId", currentUserId);
            parameterMap.put("replyId", replyId);
            parameterMap.put("current", current);
            parameterMap.put("size", size);
            // sortType 1 (HOT) sets the suffix findHotReply and 2 (NEW) sets findNewReply; any
            // other value keeps this empty suffix.
            String url = "";
            if (sortType == HOT) {
                url = "findHotReply";
            } else if (sortType == NEW) {
                url = "findNewReply";
            }
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/" + url, parameterMap, new BaseServiceCallBack<Comment>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // Same decoding rule as findComment: a Comment list on the success code, null
                    // otherwise.
                    List<Comment> resultList = AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode()) ? JSONArray.parseArray(result.getResult(), Comment.class) : null;
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, result.getTotalCount(), current, flag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加评论
     * @param context
     * @param commitComment
     * @param serviceCallBack
     */
    public static void addComment(Context context, final CommitComment commitComment, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            // Because putAll runs after this line, a currentUserId entry in the map built from
            // commitComment would replace the value set here.
            parameterMap.put("currentUserId", commitComment.getUserId());
            // Adds every entry of the map that StringUtils.objectToMap builds from commitComment
            // to the request.
            parameterMap.putAll(StringUtils.objectToMap(commitComment));
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/addComment", parameterMap, new BaseServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // Unlike the list queries, a non-success status goes to onError, so a rejected
                    // request and a transport failure reach the caller by the same path; on
                    // success only the status code is passed, with no payload.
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
     * 评论点赞
     * @param context
     * @param userId
     * @param commentId
     * @param serviceCallBack
     */
    public static void addCommentLike(Context context, Integer userId, Integer commentId, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("currentUserId", userId);
            // The same id is sent twice, as currentUserId and as userId.
            parameterMap.put("userId", userId);
            parameterMap.put("commentId", commentId);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/addCommentLike", parameterMap, new BaseServiceCallBack<Map<String, Object>>() {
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
     * 删除评论
     * @param context
     * @param userId
     * @param commentId
     * @param serviceCallBack
     */
    public static void deleteComment(Context context, Integer userId, Integer commentId, final ServiceCallBack<Map<String, Object>> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("currentUserId", userId);
            parameterMap.put("commentId", commentId);
            // Same status handling as addComment: the success code goes to onSuccess, any other
            // code to onError.
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/deleteComment", parameterMap, new BaseServiceCallBack<Map<String, Object>>() {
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
     * Pages through a user's comments filtered by type, decoding each entry as StatisticsInfo
     * rather than Comment; pageFlag is echoed back the way flag is in findComment.
     */
    public static void findMyComment(Context context, final Integer pageFlag, Integer type, Integer userId, final Integer current, final Integer size, final ServiceCallBack<StatisticsInfo> serviceCallBack) {
        try {
            Map<String, Object> parameterMap = new HashMap<>();
            // Unlike the other queries in this class, no currentUserId is sent; the user is
            // identified only by userId.
            parameterMap.put("type", type);
            parameterMap.put("userId", userId);
            parameterMap.put("current", current);
            parameterMap.put("size", size);
            ServiceRequestUtil.postString(context, "https://api.photo-site.example/api/findMyComment", parameterMap, new BaseServiceCallBack<StatisticsInfo>() {
                @Override
                public void onError(Exception e) {
                    serviceCallBack.onError();
                }

                @Override
                public void onSuccess(Result result) {
                    // A StatisticsInfo list on the success code, null on any other.
                    List<StatisticsInfo> resultList = AppConstant.SUCCESS_STATUS_CODE.equals(result.getStatusCode()) ? JSONArray.parseArray(result.getResult(), StatisticsInfo.class) : null;
                    serviceCallBack.onSuccess(result.getStatusCode(), resultList, result.getTotalCount(), current, pageFlag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
