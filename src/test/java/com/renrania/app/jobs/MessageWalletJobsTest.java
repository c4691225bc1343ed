package com.renrania.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import com.renrania.app.activity.my.MyWalletActivity;
import com.renrania.app.activity.my.MyWalletNextActivity;
import com.renrania.app.activity.my.WalletDetailActivity;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageWalletJobsTest extends JobTestBase {

    /** Opens the main screen signed in as the user, picks the "我的" tab and taps the entry; returns the screen it opens. */
    private static <T extends Activity> T fromMyTab(JSONObject user, int entry, Class<T> screen) {
        signIn(user);
        MainActivity main = myTab(user.getString("userName"));
        click(main, entry);
        return build(screen, started(main, screen));
    }

    /** The view's text, or "" while it is hidden. */
    private static String shownText(Activity a, int id) {
        TextView v = a.findViewById(id);
        // A hidden view reads as "", so an empty result cannot tell hidden from blank.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /** The visible texts of a row (or any view), joined by spaces. */
    private static String texts(View v) {
        // Hidden subtrees contribute nothing, so unread markers and counts appear only while
        // shown.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append(' ');
        }
        // Empty children leave repeated spaces, which are collapsed to one so rows compare as
        // plain phrases.
        return b.toString().trim().replaceAll(" +", " ");
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(texts(row(list, i)));
        return out;
    }

    /** The first row showing that text, or -1. */
    private static int indexOf(ListView list, String text) {
        List<String> rows = rows(list);
        // This matches a substring and returns the first match, so the text must be unique among
        // the rows.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        return -1;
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
        int workId = post(me, 9, "晨雾9", "风光", false, "");
        follow(fan, me);
        call(USER, "addUserLike", "userId", fan.get("userId"), "objectId", workId);
        call(SITE, "addComment", "currentUserId", fan.get("userId"), "userId", fan.get("userId"), "objectId", workId,
                "objectUserId", me.get("userId"), "content", "好看", "replyContent", "", "replyUserName", "");

        MessageIndexActivity index = fromMyTab(me, R.id.my_ms_btn, MessageIndexActivity.class);
        ListView list = index.findViewById(R.id.ms_index_listView);
        // the counts come with their own answer
        waitUntil(() -> list.getAdapter().getCount() == 3 && !shownText(index, R.id.ms_index_like_count).isEmpty());
        assertEquals("1", shownText(index, R.id.ms_index_like_count));
        assertEquals("1", shownText(index, R.id.ms_index_comment_count));
        assertEquals("1", shownText(index, R.id.ms_index_fans_count));
        assertEquals("系统通知(3)", shownText(index, R.id.ms_index_sys_tab));
        // The comment was made last and appears first, so the system list runs newest first.
        assertTrue(rows(list).get(0).startsWith("老粉丝 评论了你的作品「晨雾9」：好看"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ms_sys_weidu).getVisibility());
        clickRow(list, 0);
        // Opening an unread row lowers the tab count from 3 to 2 and hides that row's unread mark.
        waitUntil(() -> "系统通知(2)".equals(shownText(index, R.id.ms_index_sys_tab)));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.ms_sys_weidu).getVisibility());

        // activity notices: the newest activity is unread for a new user
        String label = shownText(index, R.id.ms_index_activity_tab);
        // parseInt throws on a label with no digits, so this depends on at least one unread
        // activity notice.
        int unread = Integer.parseInt(label.replaceAll("\\D", ""));
        click(index, R.id.ms_index_activity_tab);
        waitUntil(() -> indexOf(list, "新活动「晨光摄影赛」") >= 0);
        int at = indexOf(list, "新活动「晨光摄影赛」");
        assertEquals(View.VISIBLE, row(list, at).findViewById(R.id.ms_activity_read_status).getVisibility());
        clickRow(list, at);
        // The label was read before the click, so this waits for any change rather than a known
        // value.
        waitUntil(() -> !label.equals(shownText(index, R.id.ms_index_activity_tab)));
        // With one unread notice the tab drops the count entirely; otherwise it shows one less,
        // e.g. "活动通知(3)" becomes "活动通知(2)".
        assertEquals(unread == 1 ? "活动通知" : "活动通知(" + (unread - 1) + ")", shownText(index, R.id.ms_index_activity_tab));
        assertEquals(View.INVISIBLE, row(list, at).findViewById(R.id.ms_activity_read_status).getVisibility());

        // fans: follow back, then unfollow from "我的关注"
        click(index, R.id.ms_index_fans);
        // Tapping the fans entry clears its count at once, before the tab screen loads.
        assertEquals("", shownText(index, R.id.ms_index_fans_count));
        MessageTabActivity follows = build(MessageTabActivity.class, started(index, MessageTabActivity.class));
        ListView fans = page(follows, 0).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> fans.getAdapter().getCount() == 1);
        assertEquals("老粉丝 粉丝 0 关注", rows(fans).get(0));
        row(fans, 0).findViewById(R.id.ms_follow_btn).performClick();
        waitForToast("成功添加关注!");
        // Only the button label changes here; the fan count stays 0 until the list is loaded
        // again.
        assertEquals("老粉丝 粉丝 0 互相关注", rows(fans).get(0));
        tab(follows.getWindow().getDecorView(), "我的关注");
        View followPage = page(follows, 1);
        ListView followed = followPage.findViewById(R.id.ms_tab_listView);
        // A positive distance pulls down to refresh, so the newly followed user appears; negative
        // distances pull up for the next page.
        pull(followPage.findViewById(R.id.ms_tab_refreshLayout), 400);
        waitUntil(() -> followed.getAdapter().getCount() == 1);
        assertEquals("老粉丝 粉丝 1 互相关注", rows(followed).get(0));
        row(followed, 0).findViewById(R.id.ms_follow_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消关注？", shadowOf(confirm).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        waitForToast("成功取消关注!");
        // A confirmed unfollow removes the row from "我的关注".
        assertEquals(0, followed.getAdapter().getCount());

        // comments and likes on my works
        click(index, R.id.ms_index_comment);
        MessageTabActivity comments = build(MessageTabActivity.class, started(index, MessageTabActivity.class));
        ListView commentRows = page(comments, 0).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> commentRows.getAdapter().getCount() == 1);
        assertTrue(rows(commentRows).get(0).startsWith("老粉丝 的评论:好看"));
        click(index, R.id.ms_index_like);
        MessageTabActivity likes = build(MessageTabActivity.class, started(index, MessageTabActivity.class));
        ListView likeRows = page(likes, 0).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> likeRows.getAdapter().getCount() == 1);
        assertTrue(rows(likeRows).get(0).startsWith("老粉丝 ...赞过"));

        // read: the counts are gone the next time the messages open
        MessageIndexActivity again = open(MessageIndexActivity.class);
        ListView againList = again.findViewById(R.id.ms_index_listView);
        waitUntil(() -> againList.getAdapter().getCount() == 3);
        // The joined string is empty only if all three counts are hidden or blank.
        assertEquals("", shownText(again, R.id.ms_index_like_count) + shownText(again, R.id.ms_index_comment_count)
                + shownText(again, R.id.ms_index_fans_count));
    }

    // J43: the system list and the fans tab page by ten as the finger pulls up
    @Test
    public void j43_pagingOfMessagesAndFans() {
        JSONObject me = newUser("人气王");
        // Eleven followers is one more than a page of ten, so the second page holds exactly one
        // row.
        for (int i = 0; i < 11; i++) follow(newUser("粉丝" + i), me);
        signIn(me);
        MessageIndexActivity index = open(MessageIndexActivity.class);
        ListView list = index.findViewById(R.id.ms_index_listView);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        pull(index.findViewById(R.id.ms_index_refreshLayout), -400);
        waitUntil(() -> list.getAdapter().getCount() == 11);
        // The unread marker and the trailing date are stripped so only the name and action are
        // compared. The first follower is the oldest, so it lands last.
        assertEquals("粉丝0 关注了你", rows(list).get(10).replace(" 未读", "").replaceAll(" \\d{4}-.*", ""));

        MessageTabActivity follows = open(MessageTabActivity.class, "type", 3, "userId", id(me));
        View page = page(follows, 0);
        ListView fans = page.findViewById(R.id.ms_tab_listView);
        waitUntil(() -> fans.getAdapter().getCount() == 10);
        pull(page.findViewById(R.id.ms_tab_refreshLayout), -400);
        waitUntil(() -> fans.getAdapter().getCount() == 11);
        assertTrue(rows(fans).get(10).startsWith("粉丝0 "));
        // Pulling up again after the last row must not add or duplicate anything.
        pull(page.findViewById(R.id.ms_tab_refreshLayout), -400);
        assertEquals(11, fans.getAdapter().getCount());
        // A reload after a failed refresh starts from the first page, so the count falls back to
        // 10.
        retryAfterFailedRefresh(page, R.id.ms_tab_loading, R.id.ms_tab_refreshLayout);
        waitUntil(() -> fans.getAdapter().getCount() == 10);
    }

    // J43: "我赞过的" and "我的评论" list my own likes and comments; a row opens the work by its kind
    @Test
    public void j43_myLikesAndCommentsOpenTheWork() {
        JSONObject me = newUser("点赞人"), author = newUser("作者");
        int photo = post(author, 9, "晨雾9", "风光", false, ""), album = post(author, 10, "晨雾10", "风光", false, "", ""), ns = post(author, 11, "晨雾11", "风光", false, "", "");
        // Each like gets its own row, and the rows come newest first.
        for (int id : new int[]{photo, album, ns}) call(USER, "addUserLike", "userId", me.get("userId"), "objectId", id);
        call(SITE, "addComment", "currentUserId", me.get("userId"), "userId", me.get("userId"), "objectId", photo,
                "objectUserId", author.get("userId"), "content", "光线真好", "replyContent", "", "replyUserName", "");
        signIn(me);

        MessageTabActivity likes = open(MessageTabActivity.class, "type", 1);
        tab(likes.getWindow().getDecorView(), "我赞过的");
        ListView liked = page(likes, 1).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> liked.getAdapter().getCount() == 3);
        retryAfterFailedRefresh(page(likes, 1), R.id.ms_tab_loading, R.id.ms_tab_refreshLayout);
        waitUntil(() -> liked.getAdapter().getCount() == 3);
        // The expected order is the reverse of posting. Each work opens the detail screen for the
        // kind it was posted with.
        Class<?>[] opens = {PhotoNSDetailActivity.class, PhotoCollectionDetailActivity.class, PhotoDetailActivity.class};
        int[] ids = {ns, album, photo};
        for (int i = 0; i < 3; i++) {
            clickRow(liked, i);
            Intent opened = nextStarted(likes);
            assertEquals(opens[i].getName(), opened.getComponent().getClassName());
            // The default of 0 makes a missing "photoId" extra fail.
            assertEquals(ids[i], opened.getIntExtra("photoId", 0));
        }

        MessageTabActivity comments = open(MessageTabActivity.class, "type", 2);
        tab(comments.getWindow().getDecorView(), "我的评论");
        ListView mine = page(comments, 1).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> mine.getAdapter().getCount() == 1);
        assertTrue(rows(mine).get(0).startsWith("光线真好"));
        retryAfterFailedRefresh(page(comments, 1), R.id.ms_tab_loading, R.id.ms_tab_refreshLayout);
        waitUntil(() -> mine.getAdapter().getCount() == 1);
    }

    // J43: unfollowing someone no longer followed (changed on another device) fails with the code's message
    @Test
    public void j43_unfollowAlreadyGone() {
        JSONObject me = newUser("我"), friend = newUser("朋友");
        follow(friend, me);
        follow(me, friend);
        signIn(me);
        MessageTabActivity follows = open(MessageTabActivity.class, "type", 3, "userId", id(me));
        ListView fans = page(follows, 0).findViewById(R.id.ms_tab_listView);
        waitUntil(() -> fans.getAdapter().getCount() == 1);
        assertEquals("朋友 粉丝 1 互相关注", rows(fans).get(0));
        // The follow is removed behind the screen's back, so the row still shows "互相关注" and the
        // app's unfollow request fails.
        call(USER, "delUserFollow", "userId", me.get("userId"), "followUserId", friend.get("userId"));
        row(fans, 0).findViewById(R.id.ms_follow_btn).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitForToast("系统错误!");
        // A failed unfollow leaves the row as it was.
        assertEquals("朋友 粉丝 1 互相关注", rows(fans).get(0));
    }

    /** A reward to the work, paid as WeChat would confirm it to the real server (the stand-in never pays by itself). */
    private static void reward(JSONObject from, int workId, String cost) {
        // The returned order number is what the payment confirmation is keyed on.
        String order = result(call(APP, "addRewardRecord", "currentUserId", from.get("userId"), "objectId", workId,
                "cost", cost)).getString("recordNo");
        // Until the order is confirmed, the reward adds nothing to the author's balance.
        assertTrue(server.confirmPayment(order));
    }

    // J44: wallet — balance, income records, withdrawal to a WeChat id
    @Test
    public void j44_withdraw() {
        JSONObject owner = newUser("作者");
        int workId = post(owner, 9, "贡嘎日照金山", "风光", false, "");
        reward(newUser("云海摄影"), workId, "66");
        reward(newUser("远方的光"), workId, "88");
        MyWalletActivity wallet = fromMyTab(owner, R.id.my_wallet_btn, MyWalletActivity.class);
        // 66 + 88 from the two rewards gives 154, which the balance shows with one decimal and a
        // "元" suffix.
        assertEquals("154.0元", shownText(wallet, R.id.my_wallet_amount));

        click(wallet, R.id.ly_base_right_text);
        WalletDetailActivity detail = build(WalletDetailActivity.class, started(wallet, WalletDetailActivity.class));
        ListView income = page(detail, 0).findViewById(R.id.wallet_income_listView);
        waitUntil(() -> income.getAdapter().getCount() == 2);
        assertTrue(rows(income).get(0).startsWith("远方的光 的打赏"));
        // Record rows show two decimals after "¥", unlike the one-decimal balance.
        assertTrue(rows(income).get(0).endsWith("¥88.00"));
        assertTrue(rows(income).get(1).startsWith("云海摄影 的打赏"));
        retryAfterFailedRefresh(page(detail, 0), R.id.wallet_income_loading, R.id.wallet_income_refreshLayout);
        waitUntil(() -> income.getAdapter().getCount() == 2);

        type(wallet, R.id.my_wallet_apply_amount, "100");
        click(wallet, R.id.my_wallet_apply_btn);
        MyWalletNextActivity confirm = build(MyWalletNextActivity.class, started(wallet, MyWalletNextActivity.class));
        assertEquals("100.0元", shownText(confirm, R.id.my_wallet_next_amount));
        type(confirm, R.id.my_wallet_apply_wechat_no, "shanchuan_wx");
        click(confirm, R.id.my_wallet_apply_btn);
        // A successful withdrawal closes both the confirm screen and the wallet screen.
        waitUntil(() -> confirm.isFinishing() && wallet.isFinishing());
        // BigDecimal.equals also compares scale, so 54 against 54.00 would differ; compareTo
        // checks only the value. The expected 54 is the 154 balance minus the 100 withdrawn.
        assertEquals(0, new BigDecimal(54).compareTo(profile(id(owner)).getBigDecimal("walletAmount")));
    }

    // J44: what the wallet refuses — no amount, under 100, over the balance, no WeChat id
    @Test
    public void j44_amountAndAccountRules() {
        signIn(newUser("空钱包"));
        MyWalletActivity wallet = open(MyWalletActivity.class);
        assertEquals("0.0元", shownText(wallet, R.id.my_wallet_amount));
        EditText amount = wallet.findViewById(R.id.my_wallet_apply_amount);
        // Each input fails a different check. "." cannot be parsed, "99" is under the minimum of
        // 100, and "100" passes the minimum but exceeds the empty balance.
        String[][] cases = {{"", "请输入要提现的金额!"}, {".", "请输入正确金额"}, {"99", "提现金额不能少于100!"}, {"100", "账户余额不足"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            click(wallet, R.id.my_wallet_apply_btn);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // No refused amount may open the confirm screen.
        assertEquals(null, nextStarted(wallet));

        // Opening the confirm screen directly with an amount skips the wallet's checks, so only
        // the WeChat id rule is tested here.
        MyWalletNextActivity confirm = open(MyWalletNextActivity.class, "amount", "100");
        click(confirm, R.id.my_wallet_apply_btn);
        assertEquals("请输入要提现的微信账号!", ShadowToast.getTextOfLatestToast());
        // A missing WeChat id keeps the screen open so the user can enter it.
        assertFalse(confirm.isFinishing());
    }

    // J44: the expense tab lists the rewards one gave; the income tab of a rewarder is empty and pages no further
    @Test
    public void j44_expenseRecords() {
        JSONObject giver = newUser("打赏者");
        reward(giver, post(newUser("作者"), 9, "贡嘎日照金山", "风光", false, ""), "66");
        signIn(giver);
        WalletDetailActivity detail = open(WalletDetailActivity.class);
        tab(detail.getWindow().getDecorView(), "支出");
        ListView pay = page(detail, 1).findViewById(R.id.wallet_income_listView);
        waitUntil(() -> pay.getAdapter().getCount() == 1);
        assertTrue(rows(pay).get(0).startsWith("打赏了 贡嘎日照金山"));
        assertTrue(rows(pay).get(0).endsWith("¥66.00"));
        // With a single record, pulling up loads nothing more.
        pull(page(detail, 1).findViewById(R.id.wallet_income_refreshLayout), -400);
        assertEquals(1, pay.getAdapter().getCount());
        retryAfterFailedRefresh(page(detail, 1), R.id.wallet_income_loading, R.id.wallet_income_refreshLayout);
        waitUntil(() -> pay.getAdapter().getCount() == 1);
    }
}
