/*
 * Drives the app's activity screens end to end under Robolectric against a test server. Each test
 * seeds users, circles and activities through server calls, signs a user in and opens a screen. It
 * then acts on the screen's views and checks both the UI and the server's records, read back with
 * fresh calls. The helpers at the top create an activity and read its detail. They also drive the
 * date-picker dialog and compute the date text that picker produces, so creation and validation
 * tests can compare fields against it. The works gallery's tab views come from the tabs helper at
 * the end.
 */
package com.renrania.app.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.renrania.app.JobTestBase;
import com.renrania.app.R;
import com.renrania.app.activity.add.AddActivity;
import com.renrania.app.activity.circle.ActivityDetailActivity;
import com.renrania.app.activity.circle.ActivityListActivity;
import com.renrania.app.activity.circle.ActivityManageActivity;
import com.renrania.app.activity.circle.ActivityOpusActivity;
import com.renrania.app.activity.circle.CircleDetailActivity;
import com.renrania.app.activity.circle.CreateActivityActivity;
import com.renrania.app.activity.photo.AddPhotoActivity;
import com.renrania.app.activity.photo.AddSceneryDescActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.adapter.SectionsPagerAdapter;

import java.util.Calendar;

import me.gujun.android.taggroup.TagGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * All helpers used unqualified here come from JobTestBase; the tests depend only on how they
 * behave as used below: call and result for server requests, open and next for screens, waitUntil
 * for polling.
 */
public class ActivityJobsTest extends JobTestBase {
    /**
     * An activity from NOW to LATER is running when the tests run, and the detail and edit screens
     * must show these strings exactly as stored (checked on the detail screen and the edit form).
     */
    private static final String NOW = "2024-01-01", LATER = "2099-12-31";

    /** An activity of the circle as another device creates it; returns its id. */
    private static int activity(JSONObject owner, int circleId, String title, String start, String end, int modeId) {
        // The host is "主办" followed by the title, which the detail assertion "主办夏日湖光" relies on.
        // The two comma-separated tags give the two tag views counted on the detail screen. modeId
        // 2 is the mode whose add screen keeps the several-photos button.
        return result(call(CIRCLE, "addCircleActivity", "userId", owner.get("userId"), "circleId", circleId, "title", title,
                "address", "四川省", "host", "主办" + title, "descInfo", "说明", "startTime", start, "endTime", end,
                "modeId", modeId, "tags", "风光,秋色")).getIntValue("id");
    }

    private static JSONObject detail(int activityId) {
        // The returned object is where tests read title, startTime, endTime, modeId, tags, cover,
        // photos and activityStatus after a screen saves.
        return result(call(CIRCLE, "findActivityById", "id", activityId));
    }

    /** Opens the date field's picker, moves the year by yearDelta and confirms. */
    private static void pickDate(Activity a, int field, int yearDelta) {
        // Tapping the date field opens the picker dialog; nothing else here waits for it, so the
        // dialog must be showing when click returns.
        click(a, field);
        // The first NumberPicker in the dialog is taken as the year column; reordering the
        // picker's columns would move a different field.
        NumberPicker year = inDialog(NumberPicker.class).get(0);
        // A yearDelta of 0 leaves today's year, so the field receives today's date and matches
        // date(0); 1 and -1 move one year either way.
        turn(year, year.getValue() + yearDelta);
        clickInDialog("确定");
    }

    private static String date(int yearDelta) {
        // Builds the expected text for a date yearDelta years from today, in the yyyy-MM-dd form
        // the create form shows and the server returns.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, yearDelta);
        // Calendar months are zero-based, hence the +1. Zero padding makes month index 2 print as
        // "03" and day 5 as "05", matching the field text character for character.
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void j32_activityDetailJoinAndSubmit() {
        // The circle is named after the owner's user name plus "圈". The join prompt asserted below
        // embeds that name, so newUser must keep the given name.
        JSONObject owner = newUser("活动主");
        int circleId = newCircle(owner, owner.getString("userName") + "圈");
        int activityId = activity(owner, circleId, "夏日湖光", NOW, LATER, 1);
        // The entrant is not a circle member, which is what makes the submit button ask to join
        // first.
        JSONObject entrant = newUser("参赛者");
        signIn(entrant);
        // Location and storage are granted before the flow reaches the add screen and its image
        // pick.
        grantLocation();
        grantStorage();
        CircleDetailActivity circle = open(CircleDetailActivity.class, "circleId", circleId);
        ListView rows = circle.findViewById(R.id.circle_detail_activity_list);
        // The circle detail loads its activities asynchronously; the single seeded activity must
        // be there before row 0 is clicked.
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        clickRow(rows, 0);
        ActivityDetailActivity detail = next(circle, ActivityDetailActivity.class);
        waitText(detail, R.id.activity_detail_title, "夏日湖光");
        assertEquals("主办夏日湖光", text(detail, R.id.activity_detail_host));
        assertEquals(LATER, text(detail, R.id.activity_detail_end_time));
        // No work has been submitted yet, so the counter reads zero.
        assertEquals("作品0", text(detail, R.id.activity_detail_photo_count));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.activity_detail_tag_layout)).getChildCount());

        // Not a member yet: the screen offers to join the circle first, then opens the add screen.
        click(detail, R.id.activity_detail_commit_opus);
        // The join prompt appears asynchronously, so the test polls until the latest dialog is
        // showing before searching it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(inDialog("本活动隶属于活动主圈国景号，您加入后才可以发表作品，确定加入吗？"));
        clickInDialog("加入");
        waitForToast("感谢您的加入并成为我们的一员，期待您的精彩作品！");
        AddActivity add = next(detail, AddActivity.class);
        // Mode 1 allows only single photos, so the several-photos button is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.add_multi_btn).getVisibility());
        click(add, R.id.add_single_btn);
        // The picked image completes the single-photo path and leads straight to the post screen.
        pick(add, image(0x3366aa));
        AddPhotoActivity post = next(add, AddPhotoActivity.class);
        type(post, R.id.add_photo_title, "湖光作品");
        // The right-hand image in the title bar submits the post.
        click(post, R.id.ly_base_right_img);
        waitForToast("提交成功");
        // Reads the activity's works from the server (queryType 1, first page) to prove the post
        // was filed under this activity with its title.
        assertEquals("湖光作品", list(call(APP, "findPhotoListByActivity", "activityId", activityId, "queryType", 1,
                "current", 1)).getJSONObject(0).getString("photoTitle"));
        // Joining through the prompt made the entrant a member on the server, not just on screen.
        assertTrue(circle(circleId, entrant).getBooleanValue("member"));

        // Share: the board lists three platforms; the stand-in fails plainly, so no toast follows.
        int toasts = ShadowToast.shownToastCount();
        click(detail, R.id.activity_detail_share);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board offers three entries.
        assertEquals(3, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(0);
        // Pending work runs before the count is compared, so a late toast would still be seen.
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void j32_submitFollowsStatus() {
        JSONObject owner = newUser("状态主");
        int circleId = newCircle(owner, owner.getString("userName") + "圈");
        // Starts far in the future, so the detail screen treats it as not yet started.
        int future = activity(owner, circleId, "未开始", "2098-01-01", LATER, 1);
        // Both dates are past, so the activity counts as ended.
        int ended = activity(owner, circleId, "已结束", "2020-01-01", "2020-12-31", 1);
        // Running and in mode 2, so submitting reaches the add screen with the several-photos
        // choice.
        int multi = activity(owner, circleId, "多张", NOW, LATER, 2);
        // The owner is already a member of their own circle, so no join prompt interrupts the
        // submit paths.
        signIn(owner);

        ActivityDetailActivity notStarted = open(ActivityDetailActivity.class, "activityId", future);
        waitText(notStarted, R.id.activity_detail_title, "未开始");
        click(notStarted, R.id.activity_detail_commit_opus);
        // The refusal is an immediate toast, so it is read without waiting, and no screen is
        // started.
        assertEquals("活动尚未开始!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(notStarted));

        ActivityDetailActivity over = open(ActivityDetailActivity.class, "activityId", ended);
        waitText(over, R.id.activity_detail_title, "已结束");
        // An ended activity does not show the submit button at all.
        assertEquals(View.GONE, over.findViewById(R.id.activity_detail_commit_opus).getVisibility());

        // A member goes straight to the add screen; mode 2 keeps the several-photos choice.
        ActivityDetailActivity open = open(ActivityDetailActivity.class, "activityId", multi);
        waitText(open, R.id.activity_detail_title, "多张");
        click(open, R.id.activity_detail_commit_opus);
        AddActivity add = next(open, AddActivity.class);
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_multi_btn).getVisibility());
        // The scenery entry stays hidden on the add screen when it is reached from an activity.
        assertEquals(View.GONE, add.findViewById(R.id.add_scenery_btn).getVisibility());

        // submit on an activity whose detail did not load (gone) does nothing
        ActivityDetailActivity gone = open(ActivityDetailActivity.class, "activityId", multi + 100000);
        click(gone, R.id.activity_detail_commit_opus);
        assertEquals(null, nextStarted(gone));
    }

    @Test
    public void j32_activityListTypes() {
        JSONObject owner = newUser("列表主");
        int circleId = newCircle(owner, owner.getString("userName") + "圈");
        // The nanosecond clock makes the title unique to this run. Searching for title + 11
        // therefore matches only the eleventh activity, because "-1" rows do not contain "-11".
        String title = "寻踪" + System.nanoTime() + "-";
        int newest = 0;
        // Eleven activities are one more than a page of ten. The loop keeps the last id, which a
        // newest-first list shows at row 0.
        for (int i = 1; i <= 11; i++) newest = activity(owner, circleId, title + i, NOW, LATER, 1);
        // A different user views the lists, so the lists are not limited to what the viewer owns.
        signIn(newUser("看客"));
        // 1: a user's activities (my tab, user page), 2: a circle's, 3: search; newest first, pages of 10.
        Object[][] starts = {{"type", 1, "objectId", id(owner)}, {"type", 2, "objectId", circleId},
                {"type", 3, "searchContent", title + 11}};
        for (Object[] extras : starts) {
            ActivityListActivity screen = open(ActivityListActivity.class, extras);
            ListView rows = screen.findViewById(R.id.discovery_activity_listView);
            // Index 3 holds the third extra's value: an integer id for types 1 and 2, and the
            // search text for type 3. A String there means the search start, which expects one
            // row; the others expect a first page of ten.
            int firstPage = extras[3] instanceof String ? 1 : 10;
            waitUntil(() -> rows.getAdapter().getCount() == firstPage);
            assertNotNull(find(row(rows, 0), title + 11));
            clickRow(rows, 0);
            // Row 0 opens the activity created last, proving the newest-first order.
            assertEquals(newest, nextStarted(screen).getIntExtra("activityId", 0));
            if (firstPage == 10) {
                // Scrolling to the last of ten rows and dragging the refresh layout asks for the
                // next page. The first drag brings the eleventh row, and the second finds nothing
                // more, so the count stays 11.
                rows.setSelection(9);
                drag(screen.findViewById(R.id.discovery_activity_refreshLayout), 300, 100);
                waitUntil(() -> rows.getAdapter().getCount() >= 11);
                drag(screen.findViewById(R.id.discovery_activity_refreshLayout), 300, 100);
                idle();
                assertEquals(11, rows.getAdapter().getCount());
            }
        }
        // Reopens the circle list to check the refresh-failure path on a first page.
        ActivityListActivity again = open(ActivityListActivity.class, starts[1]);
        waitUntil(() -> rows(again, R.id.discovery_activity_listView) == 10);
        retryAfterFailedRefresh(again, R.id.discovery_activity_loading, R.id.discovery_activity_refreshLayout);
        // After the helper's failed and retried refresh, the list still holds exactly one page of
        // ten.
        assertEquals(10, rows(again, R.id.discovery_activity_listView));
    }

    @Test
    public void j33_createActivity() {
        JSONObject owner = newUser("创建者");
        int circleId = newCircle(owner, owner.getString("userName") + "圈");
        signIn(owner);
        grantLocation();
        grantStorage();
        CircleDetailActivity circle = open(CircleDetailActivity.class, "circleId", circleId);
        // The create button appears only after the circle detail has loaded and found the user to
        // be the owner, so the test waits for it.
        waitUntil(() -> shown(circle, R.id.circle_detail_create_activity_btn));
        click(circle, R.id.circle_detail_create_activity_btn);
        CreateActivityActivity create = next(circle, CreateActivityActivity.class);
        type(create, R.id.add_activity_name, "冬日雪山");
        type(create, R.id.add_activity_address, "四川省 甘孜州");
        type(create, R.id.add_activity_host, "雪山社");
        type(create, R.id.add_activity_desc, "记录雪山");
        // Start is today and end is one year later; date(0) and date(1) compute the same texts
        // independently to check the fields.
        pickDate(create, R.id.add_activity_start_time, 0);
        pickDate(create, R.id.add_activity_end_time, 1);
        assertEquals(date(0), text(create, R.id.add_activity_start_time));
        assertEquals(date(1), text(create, R.id.add_activity_end_time));
        // Toggling the several-photos limit is what makes the server store modeId 2, checked after
        // saving.
        click(create, R.id.add_activity_multi_limit);
        click(create, R.id.add_activity_setting_cover);
        pick(create, image(0xcc3300));
        // Once a cover is picked, the placeholder background is hidden.
        assertEquals(View.GONE, create.findViewById(R.id.add_activity_text_bg).getVisibility());

        // One info row: its photo, then its title through the text screen.
        click(create, R.id.add_activity_new_btn);
        ListView rows = create.findViewById(R.id.add_activity_list);
        row(rows, 0).findViewById(R.id.item_add_scenery_img).performClick();
        pick(create, image(0x0033cc));
        row(rows, 0).findViewById(R.id.item_add_scenery_sub_title).performClick();
        // The title is edited on a separate screen started for a result; handBack returns that
        // result so the row receives "山脚".
        AddSceneryDescActivity desc = forResult(create, AddSceneryDescActivity.class);
        type(desc, R.id.add_scenery_desc_content, "山脚");
        click(desc, R.id.ly_base_right_text);
        handBack(desc, create);
        // Tags are set straight on the TagGroup after pressing add; they are saved joined by a
        // comma in the given order.
        click(create, R.id.add_activity_add_tag_btn);
        ((TagGroup) create.findViewById(R.id.add_activity_tag_group)).setTags("雪山", "冬季");

        click(create, R.id.add_activity_save_btn);
        waitForToast("提交成功");
        // A successful save closes the form.
        assertTrue(create.isFinishing());
        // The circle's first activity page has only this one, so item 0 is the created activity.
        JSONObject made = list(call(CIRCLE, "findCircleActivity", "circleId", circleId, "current", 1)).getJSONObject(0);
        JSONObject d = detail(made.getIntValue("id"));
        assertEquals("冬日雪山", d.getString("title"));
        assertEquals(date(0), d.getString("startTime"));
        assertEquals(date(1), d.getString("endTime"));
        assertEquals(2, d.getIntValue("modeId"));
        assertEquals("雪山,冬季", d.getString("tags"));
        // The cover was uploaded and stored as a URL under the test server's /files/ path; the
        // info row's photo is checked the same way below.
        assertTrue(d.getString("cover").startsWith(server.getBaseUrl() + "/files/"));
        JSONObject info = d.getJSONArray("photos").getJSONObject(0);
        assertEquals("山脚", info.getString("title"));
        assertTrue(info.getString("photoMiniPath").startsWith(server.getBaseUrl() + "/files/"));
    }

    @Test
    public void j33_editActivity() {
        JSONObject owner = newUser("编辑者");
        int circleId = newCircle(owner, owner.getString("userName") + "圈");
        int id = activity(owner, circleId, "旧标题", NOW, LATER, 2);
        // Calling addCircleActivity again with an id updates that activity. Here it attaches one
        // info row whose photoDesc the detail later returns as "desc".
        call(CIRCLE, "addCircleActivity", "userId", owner.get("userId"), "id", id, "photos", "[{\"title\":\"行程\",\"photoDesc\":\"第一天\"}]");
        // The cover is captured so the edit can be shown to keep it without a new upload.
        String cover = detail(id).getString("cover");
        signIn(owner);
        CreateActivityActivity edit = open(CreateActivityActivity.class, "activityId", id);
        waitText(edit, R.id.add_activity_name, "旧标题");
        // The edit form loads the existing info row into its list.
        assertEquals(1, ((ListView) edit.findViewById(R.id.add_activity_list)).getAdapter().getCount());
        // In edit mode the save button carries the edit label.
        assertEquals("保存编辑", text(edit, R.id.add_activity_save_btn));
        assertEquals(NOW, text(edit, R.id.add_activity_start_time));
        // The two seeded tags are loaded into the tag group.
        assertEquals(2, ((TagGroup) edit.findViewById(R.id.add_activity_tag_group)).getTags().length);
        type(edit, R.id.add_activity_name, "新标题");
        click(edit, R.id.add_activity_save_btn);
        waitForToast("提交成功");
        JSONObject d = detail(id);
        assertEquals("新标题", d.getString("title"));
        // Only the name was changed; end date, mode, cover and the row's description must survive
        // the save unchanged.
        assertEquals(LATER, d.getString("endTime"));
        assertEquals(2, d.getIntValue("modeId"));
        assertEquals(cover, d.getString("cover"));
        assertEquals("第一天", d.getJSONArray("photos").getJSONObject(0).getString("desc"));
        // Editing updated the activity in place instead of adding a second one.
        assertEquals(1, list(call(CIRCLE, "findCircleActivity", "circleId", circleId, "current", 1)).size());

        // a single tag is shown and kept
        call(CIRCLE, "addCircleActivity", "userId", owner.get("userId"), "id", id, "tags", "风光");
        CreateActivityActivity single = open(CreateActivityActivity.class, "activityId", id);
        waitText(single, R.id.add_activity_name, "新标题");
        // The tag group holds exactly that one tag.
        assertArrayEquals(new String[]{"风光"}, ((TagGroup) single.findViewById(R.id.add_activity_tag_group)).getTags());
        clickForToast(single, R.id.add_activity_save_btn, "提交成功");
        // Saving without edits sends the single tag back unchanged.
        assertEquals("风光", detail(id).getString("tags"));
    }

    @Test
    public void j33_requiredFieldsAndDates() {
        JSONObject owner = newUser("校验者");
        int circleId = newCircle(owner, owner.getString("userName") + "圈");
        signIn(owner);
        CreateActivityActivity create = open(CreateActivityActivity.class, "circleId", circleId);
        // The save button checks fields in this order: name, place, description, start, end; the
        // host is not required. messages and fills must stay aligned index by index.
        String[] messages = {"请输入活动名称!", "请输入活动归属地", "请输入活动描述", "请输入活动开始时间", "请输入活动结束时间"};
        Runnable[] fills = {() -> type(create, R.id.add_activity_name, "倒序日期"),
                () -> type(create, R.id.add_activity_address, "浙江省"), () -> type(create, R.id.add_activity_desc, "说明"),
                () -> pickDate(create, R.id.add_activity_start_time, 0), () -> pickDate(create, R.id.add_activity_end_time, -1)};
        // Each round presses save, reads the refusal for the first empty field, then fills that
        // field so the next round meets the next message.
        for (int i = 0; i < messages.length; i++) {
            click(create, R.id.add_activity_save_btn);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            fills[i].run();
        }
        // An end before the start is refused by the server: the form stays open.
        click(create, R.id.add_activity_save_btn);
        waitForToast("数据错误，请稍后重试");
        assertFalse(create.isFinishing());
        // The refused save stored nothing in the circle.
        assertEquals(0, list(call(CIRCLE, "findCircleActivity", "circleId", circleId, "current", 1)).size());

        // Leaving unsaved asks first.
        create.finish();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择返回,内容将不会保存!", shadowOf(ask).getMessage().toString());
        assertFalse(create.isFinishing());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(create.isFinishing());
    }

    @Test
    public void j34_manageActivities() {
        JSONObject owner = newUser("管理者");
        int circleId = newCircle(owner, owner.getString("userName") + "圈");
        // Two activities are created in order; the manage list shows the newer one, "第二场", at row
        // 0.
        int first = activity(owner, circleId, "第一场", NOW, LATER, 1);
        int second = activity(owner, circleId, "第二场", NOW, LATER, 1);
        signIn(owner);
        CircleDetailActivity circle = open(CircleDetailActivity.class, "circleId", circleId);
        waitUntil(() -> shown(circle, R.id.circle_detail_create_activity_btn));
        click(circle, R.id.circle_detail_menu);
        inDialog(R.id.circle_detail_popup_activity).performClick();
        ActivityManageActivity manage = next(circle, ActivityManageActivity.class);
        ListView rows = manage.findViewById(R.id.activity_manage_listView);
        // The manage screen loads both activities asynchronously.
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertNotNull(find(row(rows, 0), "第二场"));

        // Row 1 holds the older activity; its edit button starts the create screen in edit mode
        // with that activity's id.
        row(rows, 1).findViewById(R.id.item_activity_manage_edit_btn).performClick();
        Intent edit = nextStarted(manage);
        assertEquals(CreateActivityActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(first, edit.getIntExtra("activityId", 0));

        // The stop button on row 0 stops the newer activity after a confirmation.
        row(rows, 0).findViewById(R.id.item_activity_manage_stop_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定停用此活动？", shadowOf(ask).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        waitForToast("成功停用活动!");
        // After stopping, the server reports status 2 for the stopped activity, while the
        // untouched one still reads 3.
        assertEquals(2, detail(second).getIntValue("activityStatus"));
        assertEquals(3, detail(first).getIntValue("activityStatus"));
        // The list reloads after stopping and still shows both activities.
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // A failed refresh followed by a retry leaves both rows in place.
        retryAfterFailedRefresh(manage, R.id.activity_manage_loading, R.id.activity_manage_refreshLayout);
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void j35_activityWorks() {
        JSONObject owner = newUser("展厅主");
        int circleId = newCircle(owner, owner.getString("userName") + "圈");
        int id = activity(owner, circleId, "作品展", NOW, LATER, 1);
        JSONObject author = newUser("投稿人");
        int liked = 0;
        for (int i = 1; i <= 11; i++) {
            // Each work is a photo collection of type 9 linked to the activity by activityId, with
            // one photo URL on the test server.
            int work = result(call(APP, "addPhotoCollection", "currentUserId", author.get("userId"), "createUserId",
                    author.get("userId"), "type", 9, "collectionTitle", "作品" + i, "isPrivate", 0, "activityId", id,
                    "photos", "[{\"photoPath\":\"" + server.getBaseUrl() + "/files/w" + i + ".jpg\"}]")).getIntValue("id");
            // Only the fifth work is remembered; it is the one liked below and expected first
            // among the picks.
            if (i == 5) liked = work;
        }
        // The owner likes work five, giving it more likes than any other work.
        call(USER, "addUserLike", "currentUserId", owner.get("userId"), "userId", owner.get("userId"), "objectId", liked);
        signIn(owner);

        ActivityDetailActivity detail = open(ActivityDetailActivity.class, "activityId", id);
        // The detail counts all eleven works.
        waitText(detail, R.id.activity_detail_photo_count, "作品11");
        click(detail, R.id.activity_detail_opus_btn);
        ActivityOpusActivity running = next(detail, ActivityOpusActivity.class);
        View[] tabs = tabs(running);
        RecyclerView all = tabs[0].findViewById(R.id.activity_opus_listView);
        // The first tab shows a page of ten; dragging its refresh layout loads the eleventh.
        waitUntil(() -> all.getAdapter().getItemCount() == 10);
        drag(tabs[0].findViewById(R.id.activity_opus_refreshLayout), 300, 100);
        waitUntil(() -> all.getAdapter().getItemCount() == 11);
        // While the activity runs nothing is selected (a tab loads when first shown).
        tab(running.findViewById(R.id.magic_indicator), "入选作品");
        waitUntil(() -> find(tabs[1], "暂无数据").getVisibility() == View.VISIBLE);

        // Once it ends, the selected tab holds the picks, the most liked first with its award.
        call(CIRCLE, "modifyActivityStatus", "activityId", id, "userId", owner.get("userId"), "status", 0);
        ActivityDetailActivity over = open(ActivityDetailActivity.class, "activityId", id);
        waitText(over, R.id.activity_detail_title, "作品展");
        click(over, R.id.activity_detail_opus_btn);
        ActivityOpusActivity hall = next(over, ActivityOpusActivity.class);
        View[] ended = tabs(hall);
        tab(hall.findViewById(R.id.magic_indicator), "入选作品");
        // Choosing the tab by its title moved the pager to page 1.
        assertEquals(1, ((ViewPager) hall.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView selected = ended[1].findViewById(R.id.activity_opus_listView);
        // After the activity ends, the selected tab lists three picks.
        waitUntil(() -> selected.getAdapter().getItemCount() == 3);
        View first = row(selected, 0);
        assertNotNull(find(first, "作品5"));
        // The first pick shows a non-empty award level.
        assertTrue(text(first, R.id.index_photo_item_photo_result_level).length() > 0);
        first.performClick();
        Intent open = nextStarted(hall);
        assertEquals(PhotoDetailActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the pick opens the photo detail for the liked work's id.
        assertEquals(liked, open.getIntExtra("photoId", 0));
    }

    /** The views of the two tabs (all, selected) once both are created. */
    private static View[] tabs(ActivityOpusActivity hall) {
        // The pager's adapter holds the two tab fragments; it is cast to reach getItem.
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) ((ViewPager) hall.findViewById(R.id.view_pager)).getAdapter();
        // A fragment's view exists only after the pager has created it, so the helper polls until
        // both tabs have views.
        waitUntil(() -> adapter.getItem(0).getView() != null && adapter.getItem(1).getView() != null);
        return new View[]{adapter.getItem(0).getView(), adapter.getItem(1).getView()};
    }
}
