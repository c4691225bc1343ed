package com.renrania.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renrania.app.JobTestBase;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.activity.my.MessageIndexActivity;
import com.renrania.app.activity.my.MessageTabActivity;
import com.renrania.app.activity.my.MessageTabFragment;
import com.renrania.app.activity.my.MyWalletActivity;
import com.renrania.app.activity.my.MyWalletNextActivity;
import com.renrania.app.activity.my.WalletDetailActivity;
import com.renrania.app.activity.my.WalletInComeFragment;
import com.renrania.app.activity.my.WalletPayFragment;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageWalletJobsTest extends JobTestBase {

    /** Opens the main screen signed in as the user, picks the "我的" tab and taps the entry; returns the screen it opens. */
    private static <T extends Activity> T fromMyTab(JSONObject user, int entry, Class<T> screen) {
        signIn(user);
        MainActivity main = open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(4).performClick();
        TextView name = main.findViewById(R.id.my_info_user_name);
        waitUntil(() -> user.getString("userName").equals(name.getText().toString()));
        click(main, entry);
        return next(main, screen);
    }

    /** Builds the screen of that class the activity started (last). */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        for (Intent i = nextStarted(from); i != null; i = nextStarted(from)) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return Robolectric.buildActivity(screen, i).setup().get();
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /** The visible texts of a row (or any view), joined by spaces. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append(' ');
        }
        return b.toString().trim().replaceAll(" +", " ");
    }

    /** Each row of the list as drawn now. */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(texts(row(list, i)));
        return out;
    }

    /** The first row showing that text, or -1. */
    private static int indexOf(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        return -1;
    }

    /** Drags the finger over the refresh layout: up (dy < 0) loads more, down refreshes. */
    private static void drag(View refresh, int dy) {
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, 20000);
        long t = SystemClock.uptimeMillis();
        int y = 1000;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, 100, y, 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
            y = 1000 + dy;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page at that index of the message or wallet tabs. */
    private static View page(FragmentActivity a, int tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageTabFragment ? ((MessageTabFragment) f).getTabIndex() == tab
                    : f instanceof WalletInComeFragment && tab == 0 || f instanceof WalletPayFragment && tab == 1) return f.getView();
        }
        throw new AssertionError("no page " + tab);
    }

    /** Taps the tab title with this text. */
    private static void tab(Activity a, String title) {
        View v = find(a.getWindow().getDecorView(), title);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A work of the user's own (type 9 photo, 10 album, 11 NS) with that many photos, as the app posts one. */
    private static int work(JSONObject user, int type, int photos) {
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < photos; i++) {
            list.append(i == 0 ? "" : ",").append("{\"photoPath\":\"").append(server.getBaseUrl()).append("/files/x.jpg\",\"cover\":").append(i == 0 ? 1 : 0).append('}');
        }
        return result(call(APP, "addPhotoCollection", "currentUserId", user.get("userId"), "createUserId", user.get("userId"),
                "type", type, "collectionTitle", "晨雾" + type, "startWord", "", "tags", "风光", "diyTags", "", "isPrivate", 0,
                "photos", list + "]")).getIntValue("id");
    }

    private static void follow(JSONObject who, JSONObject whom) {
        call(USER, "addUserFollow", "userId", who.get("userId"), "followUserId", whom.get("userId"));
    }

    // J43: messages — counts per type, system and activity lists marked read, follows/comments/likes tabs
    @Test
    public void j43_messages() {
        JSONObject me = newUser("收信人"), fan = newUser("老粉丝"), host = newUser("主办方");
        call(CIRCLE, "addCircleActivity", "userId", host.get("userId"), "circleId", newCircle(host, "晨光圈"), "title", "晨光摄影赛",
                "address", "四川省", "host", "晨光圈", "descInfo", "说明", "startTime", "2024-01-01", "endTime", "2099-12-31", "modeId", 1);
        int workId = work(me, 9, 1);
        follow(fan, me);
        call(USER, "addUserLike", "userId", fan.get("userId"), "objectId", workId);
        call(SITE, "addComment", "currentUserId", fan.get("userId"), "userId", fan.get("userId"), "objectId", workId,
                "objectUserId", me.get("userId"), "content", "好看", "replyContent", "", "replyUserName", "");

        MessageIndexActivity index = fromMyTab(me, R.id.my_ms_btn, MessageIndexActivity.class);
        ListView list = index.findViewById(R.id.ms_index_listView);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("1", text(index, R.id.ms_index_like_count));
        assertEquals("1", text(index, R.id.ms_index_comment_count));
        assertEquals("1", text(index, R.id.ms_index_fans_count));
        assertEquals("系统通知(3)", text(index, R.id.ms_index_sys_tab));
        assertTrue(rows(list).get(0).startsWith("老粉丝 评论了你的作品「晨雾9」：好看"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ms_sys_weidu).getVisibility());
        list.performItemClick(row(list, 0), 0, 0);
        waitUntil(() -> "系统通知(2)".equals(text(index, R.id.ms_index_sys_tab)));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.ms_sys_weidu).getVisibility());

        // activity notices: the newest activity is unread for a new user
        String label = text(index, R.id.ms_index_activity_tab);
        int unread = Integer.parseInt(label.replaceAll("\\D", ""));
        click(index, R.id.ms_index_activity_tab);
        waitUntil(() -> indexOf(list, "新活动「晨光摄影赛」") >= 0);
        int at = indexOf(list, "新活动「晨光摄影赛」");
        assertEquals(View.VISIBLE, row(list, at).findViewById(R.id.ms_activity_read_status).getVisibility());
        list.performItemClick(row(list, at), at, 0);
        waitUntil(() -> !label.equals(text(index, R.id.ms_index_activity_tab)));
        assertEquals(unread == 1 ? "活动通知" : "活动通知(" + (unread - 1) + ")", text(index, R.id.ms_index_activity_tab));
        assertEquals(View.INVISIBLE, row(list, at).findViewById(R.id.ms_activity_read_status).getVisibility());

        // fans: follow back, then unfollow from "我的关注"
        click(index, R.id.ms_index_fans);
        assertEquals("", text(index, R.id.ms_index_fans_count));
        MessageTabActivity follows = next(index, MessageTabActivity.class);
        ListView fans = page(follows, 0).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> fans.getAdapter().getCount() == 1);
        assertEquals("老粉丝 粉丝 0 关注", rows(fans).get(0));
        row(fans, 0).findViewById(R.id.ms_follow_btn).performClick();
        waitForToast("成功添加关注!");
        assertEquals("老粉丝 粉丝 0 互相关注", rows(fans).get(0));
        tab(follows, "我的关注");
        View followPage = page(follows, 1);
        ListView followed = followPage.findViewById(R.id.ms_tab_listView);
        drag(followPage.findViewById(R.id.ms_tab_refreshLayout), 400);
        waitUntil(() -> followed.getAdapter().getCount() == 1);
        assertEquals("老粉丝 粉丝 1 互相关注", rows(followed).get(0));
        row(followed, 0).findViewById(R.id.ms_follow_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消关注？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("成功取消关注!");
        assertEquals(0, followed.getAdapter().getCount());

        // comments and likes on my works
        click(index, R.id.ms_index_comment);
        MessageTabActivity comments = next(index, MessageTabActivity.class);
        ListView commentRows = page(comments, 0).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> commentRows.getAdapter().getCount() == 1);
        assertTrue(rows(commentRows).get(0).startsWith("老粉丝 的评论:好看"));
        click(index, R.id.ms_index_like);
        MessageTabActivity likes = next(index, MessageTabActivity.class);
        ListView likeRows = page(likes, 0).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> likeRows.getAdapter().getCount() == 1);
        assertTrue(rows(likeRows).get(0).startsWith("老粉丝 ...赞过"));

        // read: the counts are gone the next time the messages open
        MessageIndexActivity again = open(MessageIndexActivity.class);
        ListView againList = again.findViewById(R.id.ms_index_listView);
        waitUntil(() -> againList.getAdapter().getCount() == 3);
        assertEquals("", text(again, R.id.ms_index_like_count) + text(again, R.id.ms_index_comment_count)
                + text(again, R.id.ms_index_fans_count));
    }

    // J43: the system list and the fans tab page by ten as the finger pulls up
    @Test
    public void j43_pagingOfMessagesAndFans() {
        JSONObject me = newUser("人气王");
        for (int i = 0; i < 11; i++) follow(newUser("粉丝" + i), me);
        signIn(me);
        MessageIndexActivity index = open(MessageIndexActivity.class);
        ListView list = index.findViewById(R.id.ms_index_listView);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        drag(index.findViewById(R.id.ms_index_refreshLayout), -400);
        waitUntil(() -> list.getAdapter().getCount() == 11);
        assertEquals("粉丝0 关注了你", rows(list).get(10).replace(" 未读", "").replaceAll(" \\d{4}-.*", ""));

        MessageTabActivity follows = open(MessageTabActivity.class, "type", 3, "userId", me.getIntValue("userId"));
        View page = page(follows, 0);
        ListView fans = page.findViewById(R.id.ms_tab_listView);
        waitUntil(() -> fans.getAdapter().getCount() == 10);
        drag(page.findViewById(R.id.ms_tab_refreshLayout), -400);
        waitUntil(() -> fans.getAdapter().getCount() == 11);
        assertTrue(rows(fans).get(10).startsWith("粉丝0 "));
        drag(page.findViewById(R.id.ms_tab_refreshLayout), -400);
        assertEquals(11, fans.getAdapter().getCount());
    }

    // J43: "我赞过的" and "我的评论" list my own likes and comments; a row opens the work by its kind
    @Test
    public void j43_myLikesAndCommentsOpenTheWork() {
        JSONObject me = newUser("点赞人"), author = newUser("作者");
        int photo = work(author, 9, 1), album = work(author, 10, 2), ns = work(author, 11, 2);
        for (int id : new int[]{photo, album, ns}) call(USER, "addUserLike", "userId", me.get("userId"), "objectId", id);
        call(SITE, "addComment", "currentUserId", me.get("userId"), "userId", me.get("userId"), "objectId", photo,
                "objectUserId", author.get("userId"), "content", "光线真好", "replyContent", "", "replyUserName", "");
        signIn(me);

        MessageTabActivity likes = open(MessageTabActivity.class, "type", 1);
        tab(likes, "我赞过的");
        ListView liked = page(likes, 1).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> liked.getAdapter().getCount() == 3);
        Class<?>[] opens = {PhotoNSDetailActivity.class, PhotoCollectionDetailActivity.class, PhotoDetailActivity.class};
        int[] ids = {ns, album, photo};
        for (int i = 0; i < 3; i++) {
            liked.performItemClick(row(liked, i), i, 0);
            Intent opened = nextStarted(likes);
            assertEquals(opens[i].getName(), opened.getComponent().getClassName());
            assertEquals(ids[i], opened.getIntExtra("photoId", 0));
        }

        MessageTabActivity comments = open(MessageTabActivity.class, "type", 2);
        tab(comments, "我的评论");
        ListView mine = page(comments, 1).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> mine.getAdapter().getCount() == 1);
        assertTrue(rows(mine).get(0).startsWith("光线真好"));
    }

    // J43: unfollowing someone no longer followed (changed on another device) fails with the code's message
    @Test
    public void j43_unfollowAlreadyGone() {
        JSONObject me = newUser("我"), friend = newUser("朋友");
        follow(friend, me);
        follow(me, friend);
        signIn(me);
        MessageTabActivity follows = open(MessageTabActivity.class, "type", 3, "userId", me.getIntValue("userId"));
        ListView fans = page(follows, 0).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> fans.getAdapter().getCount() == 1);
        assertEquals("朋友 粉丝 1 互相关注", rows(fans).get(0));
        call(USER, "delUserFollow", "userId", me.get("userId"), "followUserId", friend.get("userId"));
        row(fans, 0).findViewById(R.id.ms_follow_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("系统错误!");
        assertEquals("朋友 粉丝 1 互相关注", rows(fans).get(0));
    }

    private static BigDecimal balance(Object userId) {
        return result(call(USER, "findUserInfoById", "currentUserId", userId)).getBigDecimal("walletAmount");
    }

    // J44: wallet — balance, income records, withdrawal to a WeChat id (seed user 1 has two paid rewards)
    @Test
    public void j44_withdraw() {
        JSONObject owner = result(call(SITE, "userLogin", "phoneNo", "13800000001", "password", "123456"));
        BigDecimal before = balance(1);
        MyWalletActivity wallet = fromMyTab(owner, R.id.my_wallet_btn, MyWalletActivity.class);
        assertEquals(before.doubleValue() + "元", text(wallet, R.id.my_wallet_amount));

        click(wallet, R.id.ly_base_right_text);
        WalletDetailActivity detail = next(wallet, WalletDetailActivity.class);
        ListView income = page(detail, 0).findViewById(R.id.wallet_income_listView);
        waitUntil(() -> income.getAdapter().getCount() == 2);
        assertTrue(rows(income).get(0).startsWith("远方的光 的打赏"));
        assertTrue(rows(income).get(0).endsWith("¥88.00"));
        assertTrue(rows(income).get(1).startsWith("云海摄影 的打赏"));

        ((EditText) wallet.findViewById(R.id.my_wallet_apply_amount)).setText("100");
        click(wallet, R.id.my_wallet_apply_btn);
        MyWalletNextActivity confirm = next(wallet, MyWalletNextActivity.class);
        assertEquals("100.0元", text(confirm, R.id.my_wallet_next_amount));
        ((EditText) confirm.findViewById(R.id.my_wallet_apply_wechat_no)).setText("shanchuan_wx");
        click(confirm, R.id.my_wallet_apply_btn);
        waitUntil(() -> confirm.isFinishing() && wallet.isFinishing());
        assertEquals(before.subtract(new BigDecimal(100)), balance(1));
    }

    // J44: what the wallet refuses — no amount, under 100, over the balance, no WeChat id
    @Test
    public void j44_amountAndAccountRules() {
        signIn(newUser("空钱包"));
        MyWalletActivity wallet = open(MyWalletActivity.class);
        assertEquals("0.0元", text(wallet, R.id.my_wallet_amount));
        EditText amount = wallet.findViewById(R.id.my_wallet_apply_amount);
        String[][] cases = {{"", "请输入要提现的金额!"}, {"99", "提现金额不能少于100!"}, {"100", "账户余额不足"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            click(wallet, R.id.my_wallet_apply_btn);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, nextStarted(wallet));

        MyWalletNextActivity confirm = open(MyWalletNextActivity.class, "amount", "100");
        click(confirm, R.id.my_wallet_apply_btn);
        assertEquals("请输入要提现的微信账号!", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
    }

    // J44: the expense tab lists the rewards one gave; the income tab of a rewarder is empty and pages no further
    @Test
    public void j44_expenseRecords() {
        signIn(result(call(SITE, "userLogin", "phoneNo", "13800000002", "password", "123456")));
        WalletDetailActivity detail = open(WalletDetailActivity.class);
        tab(detail, "支出");
        ListView pay = page(detail, 1).findViewById(R.id.wallet_income_listView);
        waitUntil(() -> pay.getAdapter().getCount() == 1);
        assertTrue(rows(pay).get(0).startsWith("打赏了 贡嘎日照金山"));
        assertTrue(rows(pay).get(0).endsWith("¥66.00"));
        drag(page(detail, 1).findViewById(R.id.wallet_income_refreshLayout), -400);
        assertEquals(1, pay.getAdapter().getCount());
    }
}
