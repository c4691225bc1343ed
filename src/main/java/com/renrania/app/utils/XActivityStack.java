/*
 * Keeps one shared list of activities opened during a multi-step flow so that they can all be
 * finished at once. addActivity first prunes entries that are already finishing, setTopStack takes
 * an activity off the list, and finishAllActivity finishes whatever remains and then empties the
 * list.
 */
package com.renrania.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 多步流程的页面栈, 流程完成后一起关闭
 */
public class XActivityStack {
    private static final XActivityStack instance = new XActivityStack();
    /**
     * Holds strong references, so listed activities stay reachable until they are pruned or
     * cleared.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static XActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Iterator.remove is used because removing through the list inside a for-each would throw
        // ConcurrentModificationException.
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    /**
     * 栈底页面(首页): 不在流程栈中, finishAllActivity 不关闭它
     */
    public void setTopStack(Activity activity) {
        // Removes only the first equal entry; for an activity that was never added this does
        // nothing.
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
