/*
 * Robolectric tests that drive the photo viewing screens against a running server (its address
 * comes from server.getBaseUrl()). Each test first creates its own users and works through
 * JobTestBase calls, then signs one user in and opens a list or detail screen. It taps through the
 * screen and checks two things: what the views show, and what the server now stores, such as like,
 * follow and comment counts. The private helpers above the tests find rows of the work list and
 * read the dialog shown last, so tests look views up again after each refresh.
 */
package com.renrania.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.renrania.app.JobTestBase;
import com.renrania.app.R;
import com.renrania.app.activity.add.AddActivity;
import com.renrania.app.adapter.IndexPhotoAdapter;
import com.renrania.app.activity.circle.CircleNameListActivity;
import com.renrania.app.activity.photo.AddPhotoActivity;
import com.renrania.app.activity.photo.CommentActivity;
import com.renrania.app.activity.photo.CommentReplyActivity;
import com.renrania.app.activity.photo.EditPhotoActivity;
import com.renrania.app.activity.photo.NSListActivity;
import com.renrania.app.activity.photo.OpusListActivity;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;
import com.renrania.app.activity.photo.RewardActivity;
import com.renrania.app.activity.photo.RewardOtherAmountActivity;
import com.renrania.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Extends JobTestBase, which supplies the static helpers used throughout and the server whose base
 * URL the offline check in j22 restores.
 */
public class ViewingJobsTest extends JobTestBase {

    /** The author's work list (type 2), as a user page opens it. */
    private static OpusListActivity works(JSONObject author) {
        // Type 2 with the author's id as objectId gives that author's works; other tests pass type
        // 1 with a circle id for a circle's list, and type 3 with searchContent for a search.
        return open(OpusListActivity.class, "type", 2, "objectId", id(author));
    }

    /** The work list's row at that position. */
    private static View row(Activity list, int position) {
        // Finds the RecyclerView again on every call instead of caching a view, so each call reads
        // the list as it stands after refreshes and page loads.
        return row((RecyclerView) list.findViewById(R.id.opus_list_listView), position);
    }

    /** The ListView row at that position, as its adapter draws it, once the list holds it. */
    private static View item(Activity list, int listId, int position) {
        ListView view = list.findViewById(listId);
        // Waits first because the adapter only fills once the server answers; position 0 needs a
        // count of at least 1, position 2 a count of at least 3.
        waitUntil(() -> view.getAdapter().getCount() > position);
        return row(view, position);
    }

    /** The title the work list shows at that position. */
    private static String title(Activity list, int position) {
        return text(row(list, position), R.id.index_photo_item_title);
    }

    /** Taps the work list's row; returns the screen it opens. */
    private static <T extends Activity> T clickRow(Activity list, int position, Class<T> screen) {
        clickRow((RecyclerView) list.findViewById(R.id.opus_list_listView), position);
        // The screen class passed in fixes the return type, so callers get the opened activity
        // without a cast.
        return next(list, screen);
    }

    /** The popup view of the dialog shown last. */
    private static View popup() {
        // Child 0 of the last dialog's content frame is taken as the popup view, so tests can
        // check which popup class was shown.
        return ((ViewGroup) inDialog(android.R.id.content)).getChildAt(0);
    }

    /**
     * Reads a label in the last dialog, used to check that a toggle item flipped its wording after
     * the first use.
     */
    private static String dialogText(int id) {
        return ((TextView) inDialog(id)).getText().toString();
    }

    // J21
    @Test
    public void j21_photoDetail() {
        // Two users, so that the viewer can like and follow someone else's photo; on one's own
        // photo follow and reward are hidden, as the next test checks.
        JSONObject author = newUser("作者甲"), viewer = newUser("看客乙");
        // The returned id is later passed to detail() to read the stored state as the viewer sees
        // it.
        int id = post(author, 9, "雪山日出", "风光 雪山", true, "日出");
        signIn(viewer);
        OpusListActivity list = works(author);
        PhotoDetailActivity detail = clickRow(list, 0, PhotoDetailActivity.class);
        // Blocks until the network load fills the title; the fields read right after depend on the
        // same load.
        waitText(detail, R.id.photo_detail_title, "雪山日出");
        assertEquals("作者甲", text(detail, R.id.photo_detail_user_name));
        assertEquals("作品 1", text(detail, R.id.photo_detail_opus_count));
        // The camera rows carry values here; the next test passes false to post and finds the
        // camera row hidden.
        assertEquals("Nikon Z7", text(detail, R.id.photo_detail_mode_name));
        assertEquals("1/200s", text(detail, R.id.photo_detail_exposure_name));
        assertEquals("35mm", text(detail, R.id.photo_detail_focal_name));
        ViewGroup tags = detail.findViewById(R.id.photo_detail_tags_layout);
        // The tags string is split on the space, so child 0 holds the first tag and child 1 the
        // second; the next test's single tag gives one child.
        assertEquals("雪山", ((TextView) tags.getChildAt(1)).getText().toString());

        // Like is a toggle: the second tap undoes the first, and each step is checked both on
        // screen and on the server.
        click(detail, R.id.photo_detail_like_btn);
        waitText(detail, R.id.photo_detail_like_count, "1");
        assertTrue(detail(id, viewer).getBooleanValue("like"));
        click(detail, R.id.photo_detail_like_btn);
        waitText(detail, R.id.photo_detail_like_count, "0");
        assertFalse(detail(id, viewer).getBooleanValue("like"));

        // Following is one-way here: on success the button is hidden instead of toggled, so there
        // is no second tap.
        click(detail, R.id.photo_detail_follow_btn);
        waitForToast("成功添加关注!");
        assertEquals(View.GONE, detail.findViewById(R.id.photo_detail_follow_btn).getVisibility());
        assertTrue(detail(id, viewer).getBooleanValue("follow"));

        // a swipe down, then a tap (no move) on the picture hides the info
        View picture = detail.findViewById(R.id.photo_detail_img_layout);
        drag(picture, 300, 500);
        // Both events use the same coordinates, 10 ms apart, so the view sees no movement between
        // down and up and treats it as a tap after the drag.
        long t = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 400, 0));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.photo_detail_info_layout).getVisibility());

        detail.findViewById(R.id.photo_detail_img).performClick();
        assertTrue(popup() instanceof ImageViewerPopupView);
        // Dismissed so that the later dialog lookups find the share board and the report menus,
        // not this viewer.
        ShadowDialog.getLatestDialog().dismiss();

        // The toast count is taken before sharing, so the checks below count only new toasts; the
        // report loop builds on the same base.
        int toasts = ShadowToast.shownToastCount();
        click(detail, R.id.photo_detail_share);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信", board.getListView().getAdapter().getItem(0).toString());
        shadowOf(board).clickOnItem(0);
        idle();
        // Picking the first share target adds no toast, so the count is unchanged.
        assertEquals(toasts, ShadowToast.shownToastCount());

        int[] reasons = {R.id.popup_tip_off_1, R.id.popup_tip_off_2, R.id.popup_tip_off_3, R.id.popup_tip_off_4,
                R.id.popup_tip_off_5, R.id.popup_tip_off_6, R.id.popup_tip_off_7};
        // The more menu is reopened on each pass before choosing the report item and then reason
        // i.
        for (int i = 0; i < reasons.length; i++) {
            click(detail, R.id.photo_detail_more_btn);
            clickInDialog(R.id.photo_info_popup_tip_off);
            clickInDialog(reasons[i]);
            // Each report adds one toast: after reason i (counted from 0) the count is base + i +
            // 1, so the third reason (i = 2) waits for base + 3. The separate local is needed
            // because the lambda can only capture effectively final values.
            int shown = toasts + i + 1;
            waitUntil(() -> ShadowToast.shownToastCount() == shown);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("我们已经收到您的举报"));
        }
        // made private meanwhile: the list still offers it, and its detail stops waiting when refused
        call(APP, "modifyCollectionPrivateStatus", "photoCollectionId", id, "currentUserId", id(author));
        // The same list object is reused without a refresh, so row 0 still points at the work that
        // is now private.
        PhotoDetailActivity hidden = clickRow(list, 0, PhotoDetailActivity.class);
        // Waits for the loading dialog to close, then checks that the title was never filled.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(hidden, R.id.photo_detail_title));
    }

    // J21: what the detail hides: camera rows with no data, follow and reward on one's own photo
    @Test
    public void j21_ownPhotoWithoutCameraData() {
        JSONObject author = newUser("作者丙");
        post(author, 9, "无参数", "人文", false, "街头");
        // The author signs in, so this is one's own photo, which hides follow, reward and the more
        // menu.
        signIn(author);
        OpusListActivity list = works(author);
        PhotoDetailActivity detail = clickRow(list, 0, PhotoDetailActivity.class);
        waitText(detail, R.id.photo_detail_title, "无参数");
        assertEquals(View.GONE, detail.findViewById(R.id.photo_detail_mode_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.photo_detail_follow_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.photo_detail_reward).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.photo_detail_more_btn).getVisibility());
        // One tag gives exactly one child in the tag layout.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.photo_detail_tags_layout)).getChildCount());
    }

    // J22
    @Test
    public void j22_collectionAndNsDetail() {
        JSONObject author = newUser("作者丁"), viewer = newUser("看客戊");
        int album = post(author, 10, "三色海", "风光", false, "仙乃日", "牛奶海", "五色海");
        int ns = post(author, 11, "小环线", "风光,游记", false, "新都桥", "塔公");
        signIn(viewer);
        OpusListActivity list = works(author);
        // Remembers the dialog showing now, so the assertSame below proves a long press on another
        // user's row opens no new dialog.
        Object shown = ShadowDialog.getLatestDialog();
        row(list, 0).performLongClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        PhotoCollectionDetailActivity collection = clickRow(list, 0, PhotoCollectionDetailActivity.class);
        waitText(collection, R.id.photo_collection_detail_title, "三色海");
        assertEquals("3", text(collection, R.id.photo_collection_detail_photo_count));
        // The count covers both works by this author, the album and the NS post.
        assertEquals("作品2", text(collection, R.id.photo_collection_detail_opus_count));
        // One view is counted for this first open of the album.
        assertEquals("1 次浏览", text(collection, R.id.photo_collection_detail_page_view));
        ViewGroup photos = collection.findViewById(R.id.photo_collection_detail_photos);
        // Six children for three photos means two views per photo, each image followed by its
        // name: child 3 is the second photo's name, and child 2, tapped later, is its image.
        assertEquals(6, photos.getChildCount());
        assertEquals("牛奶海", ((TextView) photos.getChildAt(3)).getText().toString());
        click(collection, R.id.photo_collection_detail_like_btn);
        waitText(collection, R.id.photo_collection_detail_like_count, "1");
        assertTrue(detail(album, viewer).getBooleanValue("like"));
        // opened while the network was down: like waits for the detail
        System.setProperty("api.server", UNREACHABLE);
        PhotoCollectionDetailActivity offline = open(PhotoCollectionDetailActivity.class, "photoId", album);
        waitForToast("网络错误，请稍后重试");
        // The address is restored before the tap, so only the first load failed and the like
        // request can still reach the server.
        System.setProperty("api.server", server.getBaseUrl());
        click(offline, R.id.photo_collection_detail_like_btn);
        answered();
        assertTrue(detail(album, viewer).getBooleanValue("like"));
        // The photos come from the first, online collection screen, which is still alive; tapping
        // an image opens the image viewer popup.
        photos.getChildAt(2).performClick();
        assertTrue(popup() instanceof ImageViewerPopupView);

        NSListActivity nsList = open(NSListActivity.class, "userId", id(author));
        PhotoNSDetailActivity detail = clickRow(nsList, 0, PhotoNSDetailActivity.class);
        waitText(detail, R.id.photo_ns_detail_title, "小环线");
        assertEquals("作者丁", text(detail, R.id.photo_ns_detail_user_name));
        assertEquals("0", text(detail, R.id.photo_ns_detail_comment_count));
        ViewGroup parts = detail.findViewById(R.id.photo_ns_detail_photos_layout);
        // Two parts fill eight children, four each: the section header sits at child 0 and the
        // first part's text at child 2.
        assertEquals("第1段", ((TextView) parts.getChildAt(0)).getText().toString());
        assertEquals("新都桥", ((TextView) parts.getChildAt(2)).getText().toString());
        assertEquals(8, parts.getChildCount());
        // The comma-separated tags give two tag views.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.photo_ns_detail_tag_layout)).getChildCount());
        click(detail, R.id.photo_ns_detail_like_btn);
        waitText(detail, R.id.photo_ns_detail_like_count, "1");
        assertTrue(detail(ns, viewer).getBooleanValue("like"));
    }

    // J23
    @Test
    public void j23_comments() {
        // The third user adds a reply and a like directly on the server, outside the screens, to
        // test sorting.
        JSONObject author = newUser("作者己"), viewer = newUser("看客庚"), other = newUser("路人辛");
        int id = post(author, 9, "湖光", "风光", false, "湖");
        signIn(viewer);
        OpusListActivity list = works(author);
        PhotoDetailActivity detail = clickRow(list, 0, PhotoDetailActivity.class);
        waitText(detail, R.id.photo_detail_title, "湖光");
        click(detail, R.id.photo_detail_comment_btn);
        // The comment screen is started for a result, so the new count can be handed back to the
        // detail at the end.
        CommentActivity comments = forResult(detail, CommentActivity.class);

        // An empty send is refused on the device; the zero count on the server confirms nothing
        // was stored.
        click(comments, R.id.comment_list_send_btn);
        waitForToast("请输入评论内容");
        assertEquals(0, detail(id, viewer).getIntValue("commentCount"));
        type(comments, R.id.comment_list_content, "真美");
        click(comments, R.id.comment_list_send_btn);
        waitForToast("成功提交评论!");
        waitText(comments, R.id.ly_base_title, "1条评论");
        View mine = item(comments, R.id.comment_listView, 0);
        assertEquals("真美", text(mine, R.id.item_comment_content));
        mine.findViewById(R.id.item_comment_like_btn).performClick();
        // Re-reads the row on each poll, because after the like the list redraws and the earlier
        // row view may not show the new count.
        waitUntil(() -> "1".equals(text(item(comments, R.id.comment_listView, 0), R.id.item_comment_like_count)));

        mine.findViewById(R.id.item_comment_all_layout).performClick();
        CommentReplyActivity reply = next(comments, CommentReplyActivity.class);
        type(reply, R.id.comment_reply_edit_content, "我先回复");
        clickForToast(reply, R.id.comment_reply_send_btn, "成功提交评论!");
        waitUntil(() -> rows(reply, R.id.comment_reply_listView) == 1);
        // The header shows the parent comment, liked above, so its count starts at 1 and the tap
        // takes it back to 0.
        assertEquals("1", text(reply, R.id.comment_reply_list_like_count));
        click(reply, R.id.comment_reply_list_like_btn);
        waitText(reply, R.id.comment_reply_list_like_count, "0");
        // The parent and first-reply ids are read from the server so that the other user's reply
        // and like can be added directly.
        int parent = firstId(call(SITE, "findCommentList", "objectId", id));
        int first = firstId(call(SITE, "findNewReply", "replyId", parent));
        call(SITE, "addComment", "userId", other.get("userId"), "objectId", id, "replyId", parent, "content", "后来居上");
        // The time sort puts the newest reply, the other user's, at the top.
        click(reply, R.id.comment_reply_list_time_btn);
        waitUntil(() -> rows(reply, R.id.comment_reply_listView) == 2);
        assertEquals("后来居上", text(item(reply, R.id.comment_reply_listView, 0), R.id.item_comment_content));
        // Liking the first reply makes the hot sort put it back on top.
        call(SITE, "addCommentLike", "userId", other.get("userId"), "commentId", first);
        click(reply, R.id.comment_reply_list_hot_btn);
        waitUntil(() -> "我先回复".equals(text(item(reply, R.id.comment_reply_listView, 0), R.id.item_comment_content)));
        // Both replies to the parent are counted.
        assertEquals("(2)", text(reply, R.id.comment_reply_list_reply_count));

        // Long pressing one's own reply, now at the top, offers delete, which the positive button
        // confirms.
        item(reply, R.id.comment_reply_listView, 0).findViewById(R.id.item_comment_all_layout).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("成功删除评论!");
        waitUntil(() -> rows(reply, R.id.comment_reply_listView) == 1);

        comments.finish();
        handBack(comments, detail);
        // The count shows 1 while one top-level comment and one reply remain, so replies are not
        // added to it.
        assertEquals("1", text(detail, R.id.photo_detail_comment_count));
    }

    // J23: comments and replies page by ten; a send or a sort starts again from the first page; a failed pull is retried
    @Test
    public void j23_commentAndReplyPaging() {
        JSONObject author = newUser("作者卯"), viewer = newUser("看客辰");
        int id = post(author, 9, "长卷", "风光", false, "卷");
        // Eleven comments, one more than a page of ten, so the second page holds one.
        for (int i = 0; i < 11; i++) call(SITE, "addComment", "userId", author.get("userId"), "objectId", id, "content", "评论" + i);
        JSONObject parent = list(call(SITE, "findCommentList", "objectId", id)).getJSONObject(0);
        for (int i = 0; i < 11; i++) {
            call(SITE, "addComment", "userId", author.get("userId"), "objectId", id, "replyId", parent.get("id"), "content", "回复" + i);
        }
        signIn(viewer);
        CommentActivity comments = open(CommentActivity.class, "photoId", id, "authorId", id(author), "isLock", 0);
        View commentRefresh = comments.findViewById(R.id.comment_refreshLayout);
        waitUntil(() -> rows(comments, R.id.comment_listView) == 10);
        pull(commentRefresh, -400);
        waitUntil(() -> rows(comments, R.id.comment_listView) == 11);
        type(comments, R.id.comment_list_content, "第十二条");
        click(comments, R.id.comment_list_send_btn);
        waitForToast("成功提交评论!");
        // Sending starts again from the first page, so the list falls back to 10 rows; the next
        // pull brings all 12, the 11 plus the new one.
        waitUntil(() -> rows(comments, R.id.comment_listView) == 10);
        pull(commentRefresh, -400);
        waitUntil(() -> rows(comments, R.id.comment_listView) == 12);
        retryAfterFailedRefresh(comments, R.id.comment_loading, R.id.comment_refreshLayout);

        // The parent comment is passed as its JSON text.
        CommentReplyActivity replies = open(CommentReplyActivity.class, "comment", parent.toJSONString(), "photoId", id, "isLock", 0);
        View replyRefresh = replies.findViewById(R.id.comment_reply_refreshLayout);
        waitUntil(() -> rows(replies, R.id.comment_reply_listView) == 10);
        pull(replyRefresh, -400);
        waitUntil(() -> rows(replies, R.id.comment_reply_listView) == 11);
        // Changing the sort drops the list back to the first page of ten.
        click(replies, R.id.comment_reply_list_time_btn);
        waitUntil(() -> rows(replies, R.id.comment_reply_listView) == 10);
        pull(replyRefresh, -400);
        waitUntil(() -> rows(replies, R.id.comment_reply_listView) == 11);
        retryAfterFailedRefresh(replies, R.id.comment_reply_loading, R.id.comment_reply_refreshLayout);
    }

    /**
     * Returns the id of the first entry in the answer's list, so the caller relies on the server's
     * order; with a single comment or reply, as in j23_comments, it is that one.
     */
    private static int firstId(JSONObject envelope) {
        return list(envelope).getJSONObject(0).getIntValue("id");
    }

    // J23: one's own comment without replies can be deleted; a locked work takes no comment
    @Test
    public void j23_deleteOwnCommentAndLockedWork() {
        JSONObject author = newUser("作者壬"), viewer = newUser("看客癸");
        int id = post(author, 9, "古镇", "人文", false, "巷子");
        // Added as the viewer directly, so the viewer owns a comment that has no replies.
        call(SITE, "addComment", "userId", viewer.get("userId"), "objectId", id, "content", "留个脚印");
        signIn(viewer);
        CommentActivity comments = open(CommentActivity.class, "photoId", id, "authorId", id(author), "isLock", 0);
        item(comments, R.id.comment_listView, 0).findViewById(R.id.item_comment_all_layout).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("成功删除评论!");
        waitText(comments, R.id.ly_base_title, "0条评论");
        assertEquals(0, detail(id, viewer).getIntValue("commentCount"));

        // With isLock set to 1, the input shows a locked hint instead of taking comments.
        CommentActivity locked = open(CommentActivity.class, "photoId", id, "authorId", id(author), "isLock", 1);
        assertEquals("作品已锁定", ((EditText) locked.findViewById(R.id.comment_list_content)).getHint().toString());
    }

    /**
     * Log tag of the payment SDK's API class; wechatAsked scans its log for a sendReq line as the
     * sign that a payment request was handed on.
     */
    private static final String WX = "MicroMsg.SDK.WXApiImplV10";

    private static boolean wechatAsked() {
        // ShadowLog.clear() is called before each tap, so a match can only come from that tap.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WX)) {
            if (item.msg.contains("sendReq")) return true;
        }
        return false;
    }

    // J24
    @Test
    public void j24_reward() {
        JSONObject author = newUser("作者子"), viewer = newUser("看客丑");
        post(author, 9, "草原", "风光", false, "牧场");
        signIn(viewer);
        OpusListActivity list = works(author);
        PhotoDetailActivity detail = clickRow(list, 0, PhotoDetailActivity.class);
        waitText(detail, R.id.photo_detail_title, "草原");
        click(detail, R.id.photo_detail_reward);
        // Built by hand from the started intent, so the controller can be destroyed at the end of
        // the test.
        ActivityController<RewardActivity> rewardScreen = Robolectric.buildActivity(RewardActivity.class, nextStarted(detail)).setup();
        RewardActivity reward = rewardScreen.get();
        ShadowLog.clear();
        click(reward, R.id.reward_amount_5);
        waitUntil(ViewingJobsTest::wechatAsked);
        // Asking for payment alone records no income; the result is an empty JSON array.
        assertEquals("[]", call(USER, "findIncomeRecord", "currentUserId", author.get("userId")).getString("result"));

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        String[] messages = {"作者已收到打赏,感谢您的支持!", "支付失败，请稍后再试", "您取消了支付"};
        for (int i = 0; i < 3; i++) {
            PayResp resp = new PayResp();
            // errCode 0, -1 and -2 are fed in turn and matched, in order, to the success, failure
            // and cancel messages.
            resp.errCode = -i;
            entry.onResp(resp);
            idle();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }

        click(reward, R.id.reward_amount_other);
        // Choosing another amount finishes the preset screen and starts the typed-amount one.
        assertTrue(reward.isFinishing());
        ActivityController<RewardOtherAmountActivity> otherScreen =
                Robolectric.buildActivity(RewardOtherAmountActivity.class, nextStarted(reward)).setup();
        RewardOtherAmountActivity other = otherScreen.get();
        ShadowLog.clear();
        // 10000 is at the limit and is still sent; the next test shows 10000.01 refused.
        type(other, R.id.cost_et, "10000");
        click(other, R.id.pay_btn);
        waitUntil(ViewingJobsTest::wechatAsked);
        PayResp cancel = new PayResp();
        cancel.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancel);
        idle();
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        rewardScreen.destroy();
        otherScreen.destroy();
    }

    // J24: the typed amount: missing, not a number, over 10000, refused by the stand-in
    @Test
    public void j24_typedAmountRules() {
        JSONObject author = newUser("作者寅"), viewer = newUser("看客卯");
        int id = post(author, 9, "峡谷", "风光", false, "谷");
        signIn(viewer);
        RewardOtherAmountActivity other = open(RewardOtherAmountActivity.class, "photoId", id);
        click(other, R.id.pay_btn);
        waitForToast("请输入金额");
        type(other, R.id.cost_et, "abc");
        click(other, R.id.pay_btn);
        waitForToast("请输入正确金额");
        type(other, R.id.cost_et, "10000.01");
        click(other, R.id.pay_btn);
        waitForToast("入金额最大不能超过10000");
        // Zero gets the same message as non-numeric text, so the amount must be above 0.
        type(other, R.id.cost_et, "0");
        click(other, R.id.pay_btn);
        waitForToast("请输入正确金额");
        // Deleting the photo makes the server refuse the next valid amount.
        call(APP, "deletePhoto", "photoId", id, "currentUserId", id(author));
        type(other, R.id.cost_et, "5");
        click(other, R.id.pay_btn);
        waitForToast("数据错误，请稍后重试");
        // Going back to the preset amounts finishes this screen and starts RewardActivity.
        click(other, R.id.reward_amount_static);
        assertTrue(other.isFinishing());
        assertNotNull(started(other, RewardActivity.class));
    }

    // J25: a user's own list: paging, sort, manage (private, edit, delete); search list
    @Test
    public void j25_userWorkList() {
        JSONObject author = newUser("作者辰"), fan = newUser("粉丝巳");
        // Only the first work is liked, so the like sort puts it on top.
        int liked = post(author, 9, "作品0", "风光", false, "0");
        // Twelve works in all: a page of ten, then two more.
        for (int i = 1; i < 12; i++) post(author, 9, "作品" + i, "风光", false, "" + i);
        call(USER, "addUserLike", "userId", fan.get("userId"), "objectId", liked);
        signIn(author);
        OpusListActivity list = works(author);
        waitUntil(() -> rows(list, R.id.opus_list_listView) == 10);
        ((RecyclerView) list.findViewById(R.id.opus_list_listView)).scrollBy(0, 100000);
        waitUntil(() -> rows(list, R.id.opus_list_listView) == 12);

        click(list, R.id.ly_base_right_img);
        clickInDialog(R.id.popup_order_like);
        // The sort starts again from one page of ten, with the liked work first.
        waitUntil(() -> rows(list, R.id.opus_list_listView) == 10 && "作品0".equals(title(list, 0)));
        // after a sort, pulling up reaches every work once
        ((RecyclerView) list.findViewById(R.id.opus_list_listView)).scrollBy(0, 100000);
        waitUntil(() -> rows(list, R.id.opus_list_listView) == 12);
        Set<String> titles = new HashSet<>();
        // Twelve distinct titles prove that no work repeats across the pages after the sort.
        for (int i = 0; i < 12; i++) titles.add(title(list, i));
        assertEquals(12, titles.size());
        click(list, R.id.ly_base_right_img);
        clickInDialog(R.id.popup_order_time);
        // The time sort puts the last-posted work first.
        waitUntil(() -> "作品11".equals(title(list, 0)));

        row(list, 0).performLongClick();
        clickInDialog(R.id.popup_user_photo_private);
        waitForToast("成功私有作品!");
        waitUntil(() -> row(list, 0).findViewById(R.id.index_photo_item_photo_private_type).getVisibility() == View.VISIBLE);
        row(list, 0).performLongClick();
        // After making the work private, the same toggle offers to make it public.
        assertEquals("公开", dialogText(R.id.popup_user_photo_private));
        clickInDialog(R.id.popup_user_photo_edit);
        assertEquals(EditPhotoActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());

        row(list, 0).performLongClick();
        clickInDialog(R.id.popup_user_photo_del);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("成功删除作品!");
        // Deleting the newest work leaves the next newest at the top.
        waitUntil(() -> "作品10".equals(title(list, 0)));

        OpusListActivity found = open(OpusListActivity.class, "type", 3, "searchContent", "作品7");
        waitUntil(() -> rows(found, R.id.opus_list_listView) == 1);
        assertEquals("作品7", title(found, 0));
    }

    // J25: a circle's list as its owner: lock, top, delete
    @Test
    public void j25_circleWorkList() {
        JSONObject owner = newUser("号主午");
        int circle = newCircle(owner, "午间号");
        for (int i = 0; i < 3; i++) {
            int id = post(owner, 9, "圈作" + i, "风光", false, "" + i);
            // Each work is moved into the circle by editing it with the circle id and an empty
            // photo list.
            call(APP, "editPhotoCollection", "id", id, "currentUserId", owner.get("userId"), "circleId", circle, "photos", "[]");
        }
        signIn(owner);
        OpusListActivity list = open(OpusListActivity.class, "type", 1, "objectId", circle, "circleRoleType", 1);
        waitUntil(() -> rows(list, R.id.opus_list_listView) == 3);
        row(list, 2).performLongClick();
        clickInDialog(R.id.popup_photo_top);
        waitForToast("成功置顶!");
        // Topping the last row, the oldest work, brings it to position 0.
        waitUntil(() -> "圈作0".equals(title(list, 0)));
        row(list, 0).performLongClick();
        assertEquals("取消置顶", dialogText(R.id.popup_photo_top));
        clickInDialog(R.id.popup_photo_lock);
        waitForToast("成功锁定作品!");
        // The lock state is read from the adapter's data, since this check uses no view.
        IndexPhotoAdapter rows = (IndexPhotoAdapter) ((RecyclerView) list.findViewById(R.id.opus_list_listView)).getAdapter();
        waitUntil(() -> rows.getItem(0).getIsLock() == 1);
        row(list, 0).performLongClick();
        assertEquals("解锁", dialogText(R.id.popup_photo_lock));
        clickInDialog(R.id.popup_photo_del);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("成功删除作品!");
        waitUntil(() -> rows(list, R.id.opus_list_listView) == 2);
        retryAfterFailedRefresh(list, R.id.opus_list_loading, R.id.opus_list_refreshLayout);
    }

    // J25: NS list paging
    @Test
    public void j25_nsListPaging() {
        JSONObject author = newUser("作者未");
        for (int i = 0; i < 11; i++) post(author, 11, "游记" + i, "游记", false, "段");
        signIn(author);
        NSListActivity list = open(NSListActivity.class, "userId", id(author));
        waitUntil(() -> rows(list, R.id.opus_list_listView) == 10);
        retryAfterFailedRefresh(list, R.id.opus_list_loading, R.id.opus_list_refreshLayout);
        // After the retried refresh the list holds the first page of ten again before paging on.
        waitUntil(() -> rows(list, R.id.opus_list_listView) == 10);
        ((RecyclerView) list.findViewById(R.id.opus_list_listView)).scrollBy(0, 100000);
        waitUntil(() -> rows(list, R.id.opus_list_listView) == 11);
    }

    // J26
    @Test
    public void j26_forwardToCircle() {
        JSONObject owner = newUser("号主申");
        int circle = newCircle(owner, "申时号");
        signIn(owner);
        // Permissions are granted before the add screen is opened and an image is picked.
        grantLocation();
        grantStorage();
        AddActivity add = open(AddActivity.class);
        click(add, R.id.add_single_btn);
        pick(add, image(0x336699));
        AddPhotoActivity post = next(add, AddPhotoActivity.class);
        type(post, R.id.add_photo_title, "转发之作");
        click(post, R.id.add_photo_circle_ly);
        CircleNameListActivity circles = forResult(post, CircleNameListActivity.class);
        ListView names = circles.findViewById(R.id.circle_list_listView);
        // The owner belongs to one circle, so one name is listed.
        waitUntil(() -> names.getChildCount() == 1);
        assertEquals("申时号", text(names.getChildAt(0), R.id.item_circle_name_list_name));
        names.performItemClick(names.getChildAt(0), 0, 0);
        handBack(circles, post);
        assertTrue(text(post, R.id.add_photo_circle_name).contains("[申时号]"));
        click(post, R.id.add_photo_privete_ly);
        // A private post is refused once a circle is chosen; String.valueOf lets the wait poll
        // safely while no toast has been shown yet.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("不能发布私有照片。"));
        click(post, R.id.ly_base_right_img);
        waitForToast("提交成功");

        OpusListActivity list = open(OpusListActivity.class, "type", 1, "objectId", circle);
        waitUntil(() -> rows(list, R.id.opus_list_listView) == 1);
        assertEquals("转发之作", title(list, 0));
    }

    // J26: forward targets come 20 a page; a failed reload can be retried
    @Test
    public void j26_manyForwardTargets() {
        JSONObject member = newUser("多号成员");
        for (int i = 0; i < 21; i++) {
            // System.nanoTime keeps the 21 circle names distinct; each circle has its own new
            // owner, and the member joins it.
            call(CIRCLE, "joinCircle", "userId", id(member), "circleId", newCircle(newUser("号主"), "目标" + System.nanoTime()));
        }
        signIn(member);
        CircleNameListActivity circles = open(CircleNameListActivity.class);
        ListView names = circles.findViewById(R.id.circle_list_listView);
        waitUntil(() -> names.getAdapter().getCount() == 20);
        retryAfterFailedRefresh(circles, R.id.circle_list_loading, R.id.circle_list_refreshLayout);
        assertEquals(20, names.getAdapter().getCount());
        // Selecting the last of the 20 rows puts the list at its end, so the drag on the refresh
        // layout loads the next page with the 21st circle.
        names.setSelection(19);
        drag(circles.findViewById(R.id.circle_list_refreshLayout), 300, 100);
        waitUntil(() -> names.getAdapter().getCount() == 21);
    }
}
