/*
 * Builds one web share card from a page URL, a title and a thumbnail URL, then opens the share
 * board limited to three platforms. The card's description is chosen by matching fragments of the
 * page URL, and each of the base URLs held in the fields contains one of those fragments. The
 * board callback then shares that same card, with one listener, to whichever listed platform was
 * tapped. The context is cast to Activity, so callers must pass an Activity.
 */
package com.renrania.app.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareUtil {

    /**
     * Each base ends with an open info= parameter, so callers append the item data before passing
     * the result to sharePage.
     */
    public static String sharePhotoUrl = "http://share.example/sharepage/share-sola-new.html?info=";  //分享的是一张图片
    public static String shareNSUrl = "http://share.example/sharepage/share-journal.html?info="; // 分享的是一份图志
    public static String shareCollectionUrl = "http://share.example/sharepage/share-group.html?info="; //分享的是一组图片
    public static String shareActivityUrl = "http://share.example/sharepage/share-activity.html?info="; //分享活动页面
    public static String shareCircleUrl = "http://share.example/sharepage/share-extra.html?info="; //分享国景圈


    public static void sharePage(final Context context, String shareUrl, String title, String imgUrl){
        String url = shareUrl;
        UMImage image =  new UMImage(context, imgUrl);
        final UMWeb web =  new UMWeb(url);
        web.setTitle(title+" "+SpUtils.get(context,"userName","") +" 分享");//标题
        web.setThumb(image);  //缩略图
        // Checks run in order and the first match wins. For example, a URL built from
        // shareCollectionUrl contains "group" but not "-new", so it gets the group-of-pictures
        // text. A URL matching none of the fragments gets the generic text.
        if (url.indexOf("-new")!=-1){
            web.setDescription("我分享了”国家风景APP“的美图，邀你一起观赏评论。");
        }else if (url.indexOf("group")!=-1){
            web.setDescription("我分享了”国家风景APP“的一组美图，邀你一起观赏评论。");
        }else if (url.indexOf("journal")!=-1){
            web.setDescription("我分享了”国家风景APP“的精彩图志，邀你一起阅读。");
        }else if (url.indexOf("activity")!=-1){
            web.setDescription("我分享了”国家风景APP“的精彩活动，邀请你共同参加。");
        }else if (url.indexOf("extra")!=-1){
            web.setDescription("我分享了”国家风景APP“的国景号，邀请你加入。");
        }else{
            web.setDescription("我分享了”国家风景APP“的信息。");
        }
        // Only a result or a cancel shows a toast. Errors and starts are silently ignored.
        UMShareListener umShareListener=new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(context," 分享成功!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(context,"您取消了分享.",Toast.LENGTH_SHORT).show();
            }
        };
                // The board only reports which entry was tapped. The actual share is a second
                // ShareAction bound to that platform, so the card and listener must be final or
                // effectively final for the anonymous classes.
                new ShareAction((Activity) context).setDisplayList( SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            if(share_media == SHARE_MEDIA.WEIXIN){
                                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                            }else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
                                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                            }else if(share_media == SHARE_MEDIA.SINA){
                                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(umShareListener).share();
                            }
                    }
                })
                .open();
    }
}
