/*
 * Posts a system notification for a message record given as a map, with its content as the text
 * and its createTime, if present, as the sub-text. Each call takes a new id from a static counter,
 * so successive notifications stack instead of replacing one another.
 */
package com.renrania.app.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renrania.app.R;

import java.util.Map;

/**
 * 新消息通知
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "message";
    /**
     * Starts at 1 and grows by one per posted notification for the life of the process.
     */
    private static int notifyId = 1;

    /**
     * @param record 最新一条消息(content, createTime); 为空时不通知
     */
    public static void showNotification(Context context, Object record) {
        // Anything other than a Map is ignored, null included, since instanceof is false for null.
        if (!(record instanceof Map)) {
            return;
        }
        Map map = (Map) record;
        Object content = map.get("content");
        if (content == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; creating one that already exists with
            // the same id is allowed, so doing it on every call is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Object createTime = map.get("createTime");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content.toString())
                .setAutoCancel(true);
        if (createTime != null) {
            builder.setSubText(createTime.toString());
        }
        // The post-increment posts with the current id and then advances it: the first call uses
        // id 1, the next id 2.
        manager.notify(notifyId++, builder.build());
    }
}
