package com.renrania.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renrania.app.JobTestBase;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;
import com.renrania.app.activity.circle.ActivityDetailActivity;
import com.renrania.app.activity.my.UserPageActivity;
import com.renrania.app.adapter.IndexPhotoAdapter;
import com.renrania.app.adapter.IndexPhotoItemAdapter;
import com.renrania.app.adapter.NSPhotoListAdapter;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.model.UserInfo;
import com.renrania.app.base.BaseWebViewActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainJobsTest extends JobTestBase {

    /** Opens the main screen signed in as this user. */
    private static MainActivity main(JSONObject user) {
        signIn(user);
        return open(MainActivity.class);
    }

    /** The next screen of this class the activity started (others are skipped), or null. */
    private static Intent started(Activity activity, Class<?> screen) {
        for (Intent i = nextStarted(activity); i != null; i = nextStarted(activity)) {
            if (i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        return null;
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a title of the discovery page's tab row. */
    private static void discoveryTab(MainActivity main, int index) {
        ViewGroup navigator = (ViewGroup) ((ViewGroup) main.findViewById(R.id.discovery_magic_indicator)).getChildAt(0);
        ((ViewGroup) navigator.getChildAt(0)).getChildAt(index).performClick();
        layout(main.findViewById(R.id.activity_main));
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Drags a finger vertically over the view, as pull-to-refresh is done. */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to this adapter position and lays it out there. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a one-photo work (type 9), an album (10) or an NS collection (11) as this user; returns its id. */
    private static int post(JSONObject user, int type, String title) {
        String photo = "{\"photoPath\":\"" + server.getBaseUrl() + "/files/none.jpg\",\"cover\":1}";
        JSONObject r = call(APP, "addPhotoCollection", "currentUserId", user.get("userId"), "type", type,
                "collectionTitle", title, "isPrivate", 0, "photos", "[" + photo + (type == 9 ? "" : "," + photo) + "]");
        assertEquals("200", r.getString("statusCode"));
        return result(r).getIntValue("id");
    }

    @Test
    public void j8_homeFeed() {
        JSONObject author = newUser("首页作者");
        for (int i = 0; i < 10; i++) post(author, 9, "首页作品" + i);
        int total = call(SITE, "indexGallery", "current", 1).getIntValue("totalCount");
        MainActivity main = main(newUser("首页读者"));
        RecyclerView list = main.findViewById(R.id.index_photo_list);
        IndexPhotoItemAdapter adapter = (IndexPhotoItemAdapter) list.getAdapter();
        waitUntil(() -> adapter.datas.size() == 10);
        assertEquals("首页作品9", adapter.getItem(0).getPhotoTitle());
        // the banner shows the two home adverts; a click routes by the advert's type
        Banner banner = (Banner) list.findViewHolderForAdapterPosition(0).itemView;
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.getChildAt(0).performClick();
        assertEquals("http://share.example/sharepage/share-activity.html?info=1",
                started(main, BaseWebViewActivity.class).getStringExtra("url"));
        pager.getChildAt(1).performClick();
        assertEquals(1, started(main, PhotoDetailActivity.class).getIntExtra("photoId", 0));
        // scrolling to the end loads the next page
        list.scrollBy(0, 100000);
        waitUntil(() -> adapter.datas.size() == Math.min(20, total));
        // a work posted meanwhile shows after pulling down
        int fresh = post(author, 11, "新的国景志");
        int album = post(author, 10, "新的图集");
        row(list, 0);
        drag(main.findViewById(R.id.index_refreshLayout), 50, 600);
        waitUntil(() -> adapter.datas.size() == 10 && adapter.getItem(0).getId() == album);
        // each kind opens its own detail screen
        clickRow(list, 2);
        assertEquals(fresh, started(main, PhotoNSDetailActivity.class).getIntExtra("photoId", 0));
        clickRow(list, 1);
        assertEquals(album, started(main, PhotoCollectionDetailActivity.class).getIntExtra("photoId", 0));
        clickRow(list, 3);
        Intent photoIntent = started(main, PhotoDetailActivity.class);
        assertEquals(2, photoIntent.getIntExtra("position", -1));
        // a like made on the detail screen shows in the list on return
        PhotoDetailActivity detail = build(PhotoDetailActivity.class, photoIntent);
        android.widget.TextView likes = detail.findViewById(R.id.photo_detail_like_count);
        waitUntil(() -> "0".equals(likes.getText().toString()));
        click(detail, R.id.photo_detail_like_btn);
        waitUntil(() -> "1".equals(likes.getText().toString()));
        click(detail, R.id.photo_detail_back_btn);
        assertEquals(245, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(photoIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(adapter.getItem(2).isLike());
        android.widget.ImageView heart = row(list, 3).findViewById(R.id.index_list_item_like);
        assertEquals(R.mipmap.xin1, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void j9_discoveryTabs() {
        JSONObject author = newUser("发现作者");
        for (int i = 0; i < 10; i++) post(author, 9, "发现作品" + i);
        int ns = post(author, 11, "发现国景志");
        JSONObject me = newUser("发现读者");
        Object myId = me.get("userId");
        while (call(USER, "discoveryUser", "currentUserId", myId, "current", 1).getIntValue("totalCount") <= 10) {
            newUser("摄影师");
        }
        int photos = call(APP, "discoveryPhoto", "current", 1).getIntValue("totalCount");
        int users = call(USER, "discoveryUser", "currentUserId", myId, "current", 1).getIntValue("totalCount");
        MainActivity main = main(me);
        tab(main, 1);
        assertEquals("发现", ((TextView) main.findViewById(R.id.ly_base_title)).getText().toString());
        // 精选: works other than NS collections, by pages of 10
        RecyclerView photoList = main.findViewById(R.id.discovery_photo_list);
        IndexPhotoAdapter photoAdapter = (IndexPhotoAdapter) photoList.getAdapter();
        waitUntil(() -> photoAdapter.datas.size() == 10);
        photoList.scrollBy(0, 100000);
        waitUntil(() -> photoAdapter.datas.size() == Math.min(20, photos));
        for (IndexPhoto p : photoAdapter.datas) assertFalse(p.getType() == 11);
        clickRow(photoList, 0);
        assertEquals(photoAdapter.getItem(0).getId(), started(main, PhotoDetailActivity.class).getIntExtra("photoId", 0), 0);
        // 国景志
        discoveryTab(main, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.discovery_ns_loading).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.discovery_photo_loading).getVisibility());
        RecyclerView nsList = main.findViewById(R.id.discovery_ns_list);
        NSPhotoListAdapter nsAdapter = (NSPhotoListAdapter) nsList.getAdapter();
        waitUntil(() -> nsAdapter.datas.size() > 1);
        int row = 0;
        while (nsAdapter.getItem(row).getId() != ns) row++;
        clickRow(nsList, row);
        assertEquals(ns, started(main, PhotoNSDetailActivity.class).getIntExtra("photoId", 0));
        // 摄影师: everyone but me, by pages of 10; a card opens the user's page, its button follows
        discoveryTab(main, 2);
        ListView userList = main.findViewById(R.id.discovery_user_list);
        waitUntil(() -> userList.getCount() == 10);
        layout(userList);
        // a list view scrolls at most its height at a time
        while (userList.canScrollVertically(1)) userList.scrollListBy(userList.getHeight());
        waitUntil(() -> userList.getCount() == Math.min(20, users));
        userList.setSelection(0);
        layout(userList);
        UserInfo first = (UserInfo) userList.getItemAtPosition(0);
        userList.getChildAt(0).findViewById(R.id.item_discovery_cameraman_card).performClick();
        assertEquals(first.getId(), started(main, UserPageActivity.class).getIntExtra("userId", 0), 0);
        View follow = userList.getChildAt(0).findViewById(R.id.item_discovery_cameraman_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        waitForToast("成功添加关注!");
        assertTrue(call(USER, "findMyFollowById", "currentUserId", myId, "current", 1).getString("result").contains("\"id\":" + first.getId() + ","));
        // 活动
        discoveryTab(main, 3);
        ListView activityList = main.findViewById(R.id.discovery_activity_list);
        waitUntil(() -> activityList.getCount() > 0);
        layout(activityList);
        com.renrania.app.model.Activity activity = (com.renrania.app.model.Activity) activityList.getItemAtPosition(0);
        activityList.performItemClick(activityList.getChildAt(0), 0, 0);
        assertEquals(activity.getId(), started(main, ActivityDetailActivity.class).getIntExtra("activityId", 0), 0);
    }
}
