/*
 * End-to-end tests for the main screen and the screens reached from it: the home feed, the
 * discovery tabs, search, first-run tips, the sign-in advert, the bottom tabs with the title bar,
 * and start-up notices. Each test first seeds the backend through the base class's calls (new
 * users, posts, circles). It then opens the main screen signed in, drives its views, and waits for
 * background loads to land in the adapters. It checks which screen was started and with which
 * extras, or what ended up in the shared preferences and notifications. The static helpers below
 * wrap the view-tree walks and input steps that several tests share.
 */
package com.renrania.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrania.app.JobTestBase;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.TipActivity;
import com.renrania.app.activity.add.AddActivity;
import com.renrania.app.activity.circle.ActivityDetailActivity;
import com.renrania.app.activity.circle.AddCircleAuthorized;
import com.renrania.app.activity.circle.CircleListActivity;
import com.renrania.app.activity.circle.CircleMemberListActivity;
import com.renrania.app.activity.login.LoginADActivity;
import com.renrania.app.activity.my.UserPageActivity;
import com.renrania.app.activity.photo.OpusListActivity;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;
import com.renrania.app.activity.search.SearchActivity;
import com.renrania.app.adapter.IndexPhotoAdapter;
import com.renrania.app.adapter.IndexPhotoItemAdapter;
import com.renrania.app.adapter.NSPhotoListAdapter;
import com.renrania.app.base.BaseWebViewActivity;
import com.renrania.app.model.FocusImg;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.model.UserInfo;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Every test builds its own users and works, so none depends on the order the tests run in.
 * Expected counts are read from the backend after seeding rather than fixed, because earlier runs
 * leave data behind.
 */
public class MainJobsTest extends JobTestBase {

    /** Opens the main screen signed in as this user. */
    private static MainActivity main(JSONObject user) {
        // Signing in has to come before the screen is opened, so that the main screen starts with
        // this user already signed in.
        signIn(user);
        return open(MainActivity.class);
    }

    /** Clicks a title of the discovery page's tab row. */
    private static void discoveryTab(MainActivity main, int index) {
        // The tab row's first child is the navigator, and the navigator's first child holds the
        // title views, so index 1 picks the second title.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) main.findViewById(R.id.discovery_magic_indicator)).getChildAt(0);
        ((ViewGroup) navigator.getChildAt(0)).getChildAt(index).performClick();
        // The whole screen is laid out again so the page the click switched to has a size and rows
        // that later lookups can find.
        layout(main.findViewById(R.id.activity_main));
    }

    /** Scrolls a list view to its end (it scrolls at most its height at a time). */
    private static void scrollToEnd(ListView list) {
        // The list is laid out first. Without that its height could be zero, and scrolling by zero
        // would leave the loop making no progress.
        layout(list);
        while (list.canScrollVertically(1)) list.scrollListBy(list.getHeight());
    }

    /** Types the words into the search screen and presses the keyboard's search key. */
    private static void search(SearchActivity screen, String words) {
        // Sends the search action straight to the text field, as the keyboard would, after the
        // words are set. The screen then reads the field's text.
        EditText input = screen.findViewById(R.id.search_input_edit);
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Home feed: first page of ten, banner routing, paging, pull-to-refresh, routing by work kind,
     * and a like that is carried back from the detail screen.
     */
    @Test
    public void j8_homeFeed() {
        JSONObject author = newUser("首页作者");
        // The ten works are the newest, so the first page of ten is exactly these, with the last
        // one posted on top.
        for (int i = 0; i < 10; i++) post(author, 9, "首页作品" + i, "", false, "");
        // The total is read after seeding. The second page can then be checked against what the
        // backend really holds.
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
        // A second page adds up to ten more items, capped by the backend total. With a total of
        // 14, for example, the list ends at 14 items, not 20.
        waitUntil(() -> adapter.datas.size() == Math.min(20, total));
        // a work posted meanwhile shows after pulling down
        int fresh = post(author, 11, "新的国景志", "", false, "", "");
        int album = post(author, 10, "新的图集", "", false, "", "");
        // After the scroll to the end, row 0 is asked for so the list is at its top again when the
        // pull-down drag starts.
        row(list, 0);
        drag(main.findViewById(R.id.index_refreshLayout), 50, 600);
        // A refresh replaces the list with the first page, so the size drops back to 10. The
        // album, posted after the fresh work, is newest and becomes item 0.
        waitUntil(() -> adapter.datas.size() == 10 && adapter.getItem(0).getId() == album);
        // each kind opens its own detail screen
        clickRow(list, 2);
        assertEquals(fresh, started(main, PhotoNSDetailActivity.class).getIntExtra("photoId", 0));
        clickRow(list, 1);
        assertEquals(album, started(main, PhotoCollectionDetailActivity.class).getIntExtra("photoId", 0));
        clickRow(list, 3);
        Intent photoIntent = started(main, PhotoDetailActivity.class);
        // Row 3 shows data item 2, and that index travels as "position". On return the main screen
        // uses it to know which item to update.
        assertEquals(2, photoIntent.getIntExtra("position", -1));
        // a like made on the detail screen shows in the list on return
        PhotoDetailActivity detail = build(PhotoDetailActivity.class, photoIntent);
        TextView likes = detail.findViewById(R.id.photo_detail_like_count);
        // The like count is checked as 0 first, so the later 1 shows that the click, not old data,
        // set it.
        waitUntil(() -> "0".equals(likes.getText().toString()));
        click(detail, R.id.photo_detail_like_btn);
        waitUntil(() -> "1".equals(likes.getText().toString()));
        click(detail, R.id.photo_detail_back_btn);
        // The main screen receives the detail screen's result code and intent by hand, which the
        // test framework does not deliver by itself.
        assertEquals(245, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(photoIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Both the item's flag and the heart drawing in the row are checked, so the row must have
        // been rebound, not only the data.
        assertTrue(adapter.getItem(2).isLike());
        ImageView heart = row(list, 3).findViewById(R.id.index_list_item_like);
        assertEquals(R.mipmap.xin1, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    /**
     * Starts the app against an unreachable server, then checks the retry view and that one click
     * reloads once the server is back.
     */
    @Test
    public void j8_feedUnreachableShowsRetry() {
        // The server address is a system property. It is restored in the finally block so later
        // tests reach the backend even if an assertion here fails.
        String backend = System.getProperty("api.server");
        System.setProperty("api.server", UNREACHABLE);
        MainActivity main;
        ViewGroup loading;
        try {
            main = main(newUser("断网"));
            loading = main.findViewById(R.id.index_loading);
            // `shown` gives the child the loading container is showing. The retry text appears as
            // a TextView only after the load has failed.
            waitUntil(() -> shown(loading) instanceof TextView);
            assertEquals("加载失败，点击重试", ((TextView) shown(loading)).getText().toString());
        } finally {
            System.setProperty("api.server", backend);
        }
        // The retry click happens after the address is restored, so this reload goes to the real
        // server and swaps in the refresh layout.
        shown(loading).performClick();
        waitUntil(() -> shown(loading) == main.findViewById(R.id.index_refreshLayout));
        assertTrue(main.<RecyclerView>findViewById(R.id.index_photo_list).getAdapter().getItemCount() > 1);
    }

    /**
     * Discovery page: the featured list, the NS list, the photographer list with follow, and the
     * activity list, each opening its own detail screen.
     */
    @Test
    public void j9_discoveryTabs() {
        JSONObject author = newUser("发现作者");
        for (int i = 0; i < 10; i++) post(author, 9, "发现作品" + i, "", false, "");
        int ns = post(author, 11, "发现国景志", "", false, "", "");
        JSONObject me = newUser("发现读者");
        Object myId = me.get("userId");
        // Users are added until the backend lists more than ten photographers other than me. A
        // second page then exists for the paging check below.
        while (call(USER, "discoveryUser", "currentUserId", myId, "current", 1).getIntValue("totalCount") <= 10) {
            newUser("摄影师");
        }
        int photos = call(APP, "discoveryPhoto", "current", 1).getIntValue("totalCount");
        int users = call(USER, "discoveryUser", "currentUserId", myId, "current", 1).getIntValue("totalCount");
        MainActivity main = main(me);
        tab(main, 1);
        assertEquals("发现", text(main, R.id.ly_base_title));
        // 精选: works other than NS collections, by pages of 10
        RecyclerView photoList = main.findViewById(R.id.discovery_photo_list);
        IndexPhotoAdapter photoAdapter = (IndexPhotoAdapter) photoList.getAdapter();
        waitUntil(() -> photoAdapter.datas.size() == 10);
        photoList.scrollBy(0, 100000);
        waitUntil(() -> photoAdapter.datas.size() == Math.min(20, photos));
        // Works posted with type 11 open the NS detail screen elsewhere in these tests. The
        // featured list must hold none of them.
        for (IndexPhoto p : photoAdapter.datas) assertFalse(p.getType() == 11);
        clickRow(photoList, 0);
        // The trailing 0 is a delta, so this uses the floating-point overload and needs an exact
        // match.
        assertEquals(photoAdapter.getItem(0).getId(), started(main, PhotoDetailActivity.class).getIntExtra("photoId", 0), 0);
        // 国景志
        discoveryTab(main, 1);
        // Switching to the NS tab shows that tab's loading view while the featured tab's view is
        // hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.discovery_ns_loading).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.discovery_photo_loading).getVisibility());
        RecyclerView nsList = main.findViewById(R.id.discovery_ns_list);
        NSPhotoListAdapter nsAdapter = (NSPhotoListAdapter) nsList.getAdapter();
        waitUntil(() -> nsAdapter.datas.size() > 1);
        // The seeded NS work can be at any row, since other NS works exist, so the rows are walked
        // until its id is found.
        int row = 0;
        while (nsAdapter.getItem(row).getId() != ns) row++;
        clickRow(nsList, row);
        assertEquals(ns, started(main, PhotoNSDetailActivity.class).getIntExtra("photoId", 0));
        // 摄影师: everyone but me, by pages of 10; a card opens the user's page, its button follows
        discoveryTab(main, 2);
        ListView userList = main.findViewById(R.id.discovery_user_list);
        waitUntil(() -> userList.getCount() == 10);
        scrollToEnd(userList);
        waitUntil(() -> userList.getCount() == Math.min(20, users));
        // The list goes back to the top and is laid out again, so child view 0 shows item 0 and
        // the card clicked belongs to `first`.
        userList.setSelection(0);
        layout(userList);
        UserInfo first = (UserInfo) userList.getItemAtPosition(0);
        userList.getChildAt(0).findViewById(R.id.item_discovery_cameraman_card).performClick();
        assertEquals(first.getId(), started(main, UserPageActivity.class).getIntExtra("userId", 0), 0);
        View follow = userList.getChildAt(0).findViewById(R.id.item_discovery_cameraman_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        waitForToast("成功添加关注!");
        // The trailing comma keeps a shorter id from matching a longer one. For example, id 12
        // must not match "id":123.
        assertTrue(call(USER, "findMyFollowById", "currentUserId", myId, "current", 1).getString("result").contains("\"id\":" + first.getId() + ","));
        // 活动
        discoveryTab(main, 3);
        ListView activityList = main.findViewById(R.id.discovery_activity_list);
        waitUntil(() -> activityList.getCount() > 0);
        layout(activityList);
        // The model class is fully qualified because `Activity` already names the Android class
        // imported above.
        com.renrania.app.model.Activity activity = (com.renrania.app.model.Activity) activityList.getItemAtPosition(0);
        activityList.performItemClick(activityList.getChildAt(0), 0, 0);
        assertEquals(activity.getId(), started(main, ActivityDetailActivity.class).getIntExtra("activityId", 0), 0);
    }

    /**
     * Search from the discovery title (works, then users) and from the circle title (circles),
     * each paging from 10 to 11 results.
     */
    @Test
    public void j10_search() {
        // A word unique to this run keeps results from earlier runs out of the counts. Eleven
        // matches give one full page of ten plus one item on the next page.
        String word = "寻" + System.nanoTime() % 1000000;
        for (int i = 0; i < 11; i++) {
            JSONObject user = newUser(word + "者" + i);
            post(user, 9, "作品" + i, "", false, "");
            newCircle(user, word + "号" + i);
        }
        MainActivity main = main(newUser("搜索者"));
        // from the discovery page's title: photos, then users
        tab(main, 1);
        click(main, R.id.ly_base_title);
        Intent intent = started(main, SearchActivity.class);
        assertEquals(1, intent.getIntExtra("searchType", 0));
        SearchActivity searchScreen = build(SearchActivity.class, intent);
        assertEquals("找风景", ((EditText) searchScreen.findViewById(R.id.search_input_edit)).getHint().toString());
        search(searchScreen, word);
        intent = started(searchScreen, OpusListActivity.class);
        // The search screen passes type 3 to the works list. The test pins that value as the one
        // the list receives.
        assertEquals(3, intent.getIntExtra("type", 0));
        OpusListActivity photos = build(OpusListActivity.class, intent);
        RecyclerView photoList = photos.findViewById(R.id.opus_list_listView);
        waitUntil(() -> photoList.getAdapter().getItemCount() == 10);
        photoList.scrollBy(0, 100000);
        waitUntil(() -> photoList.getAdapter().getItemCount() == 11);
        click(searchScreen, R.id.search_user_btn);
        intent = started(searchScreen, CircleMemberListActivity.class);
        assertEquals(word, intent.getStringExtra("searchContent"));
        ListView userList = build(CircleMemberListActivity.class, intent).findViewById(R.id.circle_member_listView);
        waitUntil(() -> userList.getCount() == 10);
        scrollToEnd(userList);
        waitUntil(() -> userList.getCount() == 11);
        assertTrue(((UserInfo) userList.getItemAtPosition(10)).getUserName().startsWith(word));
        // from the circle tab's title: circles; an empty input searches nothing
        tab(main, 3);
        click(main, R.id.ly_base_title);
        intent = started(main, SearchActivity.class);
        assertEquals(3, intent.getIntExtra("searchType", 0));
        searchScreen = build(SearchActivity.class, intent);
        assertEquals("找国景号", ((EditText) searchScreen.findViewById(R.id.search_input_edit)).getHint().toString());
        // Nothing has been typed yet, so no circle list has been started. An empty search launches
        // nothing.
        assertNull(started(searchScreen, CircleListActivity.class));
        search(searchScreen, word);
        ListView circleList = build(CircleListActivity.class, started(searchScreen, CircleListActivity.class))
                .findViewById(R.id.circle_list_listView);
        waitUntil(() -> circleList.getCount() == 10);
        scrollToEnd(circleList);
        waitUntil(() -> circleList.getCount() == 11);
    }

    /**
     * Each first-run tip appears once on its tab, closes after its last page, and is remembered in
     * the preferences.
     */
    @Test
    public void j11_tipsOncePerTab() {
        MainActivity main = main(newUser("新手"));
        // Tab 2 is left out because that tab opens the posting screen instead of a page. Tab 0
        // needs no click, since it is shown when the screen opens.
        int[][] tabs = {{0, 1, 2}, {1, 2, 1}, {3, 3, 1}, {4, 4, 2}}; // tab, tip type, pages
        for (int[] t : tabs) {
            if (t[0] > 0) tab(main, t[0]);
            Intent intent = started(main, TipActivity.class);
            assertEquals(t[1], intent.getIntExtra("tipType", 0));
            TipActivity tip = build(TipActivity.class, intent);
            // For a two-page tip, the first click turns the page and keeps the screen open. Only
            // the last click finishes it.
            for (int page = 1; page < t[2]; page++) {
                click(tip, R.id.tip_layout);
                assertFalse(tip.isFinishing());
            }
            click(tip, R.id.tip_layout);
            assertTrue(tip.isFinishing());
            // The flag is keyed by tip type. With type 4, for example, the key is "tipFlag_4".
            assertEquals("true", prefs().get("tipFlag_" + t[1]));
        }
        // A new main screen visits every tab. All flags are set by now, so no tip screen may
        // start.
        MainActivity again = open(MainActivity.class);
        for (int t = 1; t < 5; t++) tab(again, t);
        assertNull(started(again, TipActivity.class));
    }

    /**
     * The sign-in advert shows one picture that links to a web page, and it can also be closed
     * without following the link.
     */
    @Test
    public void j12_signInAdvert() {
        MainActivity main = main(newUser("看广告"));
        Intent intent = started(main, LoginADActivity.class);
        // The adverts arrive as a JSON array in the "imgs" extra and are parsed back to compare
        // the link later.
        List<FocusImg> ads = JSON.parseArray(intent.getStringExtra("imgs"), FocusImg.class);
        assertEquals(1, ads.size());
        LoginADActivity ad = build(LoginADActivity.class, intent);
        ViewPager pager = (ViewPager) ((ViewGroup) ad.findViewById(R.id.login_ad_banner)).getChildAt(0);
        ImageView image = (ImageView) pager.getChildAt(0);
        waitUntil(() -> image.getDrawable() != null);
        // the advert's own picture (540x960), not the error picture
        assertEquals(540 / 960.0, image.getDrawable().getIntrinsicWidth() / (double) image.getDrawable().getIntrinsicHeight(), 0.01);
        image.performClick();
        assertEquals(ads.get(0).getLinkAddress(), started(ad, BaseWebViewActivity.class).getStringExtra("url"));
        assertTrue(ad.isFinishing());
        // or closed without following it
        ad = build(LoginADActivity.class, intent);
        click(ad, R.id.login_ad_close);
        assertTrue(ad.isFinishing());
        assertNull(started(ad, BaseWebViewActivity.class));
    }

    /**
     * The title bar changes with each bottom tab, the middle tab opens the posting screen, and
     * back must be pressed twice to exit.
     */
    @Test
    public void j13_bottomTabsAndTitleBar() {
        MainActivity main = main(newUser("换页"));
        ViewPager pager = main.findViewById(R.id.view_pager);
        TextView title = main.findViewById(R.id.ly_base_title), right = main.findViewById(R.id.ly_base_right_text);
        View bar = main.findViewById(R.id.ly_base_bar), logo = main.findViewById(R.id.ly_base_logo),
                left = main.findViewById(R.id.ly_base_left_btn), split = main.findViewById(R.id.ly_base_split);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ly_base_back).getVisibility());
        tab(main, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("发现", title.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, split.getVisibility());
        assertEquals(View.GONE, logo.getVisibility());
        tab(main, 3);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("国景号", title.getText().toString());
        assertEquals(View.GONE, split.getVisibility());
        assertEquals("创建国景号", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        click(main, R.id.ly_base_right_text);
        assertNotNull(started(main, AddCircleAuthorized.class));
        tab(main, 4);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.GONE, bar.getVisibility());
        // the middle tab opens the posting screen and stays on the page before it
        tab(main, 2);
        assertNotNull(started(main, AddActivity.class));
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.GONE, bar.getVisibility());
        tab(main, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.GONE, left.getVisibility());
        // The same holds from tab 1: after the middle tab the pager stays on page 1 with its
        // title.
        tab(main, 1);
        tab(main, 2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("发现", title.getText().toString());
        // back once warns, twice exits
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * An account whose isCircleCreateor is "1" sees the circle tab without the create button.
     */
    @Test
    public void j13_circleCreatorGetsNoCreateButton() {
        JSONObject owner = userLogin("13800000001");
        assertEquals("1", owner.getString("isCircleCreateor"));
        MainActivity main = main(owner);
        tab(main, 3);
        assertEquals("国景号", text(main, R.id.ly_base_title));
        assertEquals(View.GONE, main.findViewById(R.id.ly_base_right_text).getVisibility());
    }

    /**
     * On start-up the main screen stores the message counts in the preferences and posts a
     * notification for the new follower and one for the activity record.
     */
    @Test
    public void j14_startUpNotices() {
        JSONObject me = newUser("有消息");
        JSONObject fan = newUser("新粉丝");
        call(USER, "addUserFollow", "userId", fan.get("userId"), "followUserId", me.get("userId"));
        // The expected counts are read from the backend before the screen opens, so both sides see
        // the same data.
        JSONObject notify = result(call(APP, "getMsNotify", "userId", me.get("userId")));
        main(me);
        // The counts are stored in the background, so the test waits for the key to appear before
        // reading it.
        waitUntil(() -> prefs().containsKey("sysMsSize"));
        // A new user with one follow is expected to have exactly one system message.
        assertEquals("1", prefs().get("sysMsSize"));
        assertEquals(notify.getJSONObject("activity").getString("size"), prefs().get("activityMsSize"));
        List<String> texts = new ArrayList<>();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every posted notification's content text is collected, so the checks below do not depend
        // on the order of the notifications.
        for (Notification n : shadowOf(manager).getAllNotifications()) texts.add(shadowOf(n).getContentText().toString());
        assertTrue(texts.contains("新粉丝 关注了你"));
        JSONObject activity = notify.getJSONObject("activity");
        assertTrue(activity.getIntValue("size") > 0); // the seed's activity is announced to everyone
        assertTrue(texts.contains(activity.getJSONObject("record").getString("content")));
    }

    /**
     * When the message check fails, a toast is shown and no count is stored.
     */
    @Test
    public void j14_messageCheckFailureToasts() {
        JSONObject ghost = newUser("无此人");
        // The stored user id is replaced with one that no user is expected to hold, so the
        // start-up message check fails.
        ghost.put("userId", 999999);
        main(ghost);
        waitForToast("数据错误，请稍后重试");
        // The missing key shows that nothing from the failed check was written to the preferences.
        assertFalse(prefs().containsKey("sysMsSize"));
    }
}
