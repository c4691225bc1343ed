package com.renrania.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renrania.app.JobTestBase;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.activity.circle.AddCircleActivity;
import com.renrania.app.activity.circle.AddCircleAuthorized;
import com.renrania.app.activity.circle.CircleAgreementActivity;
import com.renrania.app.activity.circle.CircleDetailActivity;
import com.renrania.app.activity.circle.CircleListActivity;
import com.renrania.app.activity.circle.CircleMemberApplyActivity;
import com.renrania.app.activity.circle.CircleMemberListActivity;
import com.renrania.app.activity.circle.CircleMemberManageActivity;
import com.renrania.app.activity.circle.OrgCircleAuthorized;
import com.renrania.app.activity.circle.OrgCircleAuthorizedNext;
import com.renrania.app.activity.circle.UpdateCircleNameActivity;
import com.renrania.app.activity.my.CameramanApplyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CircleJobsTest extends JobTestBase {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static JSONObject login(String phone) {
        return result(call(SITE, "userLogin", "phoneNo", phone, "password", "123456"));
    }

    private static int id(JSONObject user) {
        return user.getIntValue("userId");
    }

    /** A fresh user whose circle application passed review; returns the circle id. */
    private static int newCircle(JSONObject owner, String name) {
        call(CIRCLE, "applyCircle", "userId", id(owner), "circleName", name, "address", "四川省 成都市",
                "descInfo", name + "简介", "tags", "风光", "circleImg", "");
        assertTrue(server.reviewCircleApply(id(owner), true));
        return result(call(CIRCLE, "findCircleApplyStatus", "userId", id(owner))).getIntValue("circleId");
    }

    private static JSONObject circle(int circleId, JSONObject viewer) {
        return result(call(CIRCLE, "findCircleMemberStatus", "circleId", circleId, "currentUserId", id(viewer)));
    }

    private static JSONArray rows(String host, String path, Object... keyValues) {
        return JSONArray.parseArray(call(host, path, keyValues).getString("result"));
    }

    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at that position, scrolled into view. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(ListView list, int position) {
        View view = row(list, position);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The user drags the list up past its last row (SmartRefreshLayout's load more). */
    private static void pullUp(Activity a, int refreshId, ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        View layout = a.findViewById(refreshId);
        long t = SystemClock.uptimeMillis();
        float[] ys = {300, 200, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
        idle();
    }

    /** Clicks the view showing that text inside the latest dialog. */
    private static void clickInDialog(String label) {
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull("no " + label, found);
        found.performClick();
        idle();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void j27_circleTab() {
        signIn(login("13800000002"));
        MainActivity main = open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(3).performClick();
        idle();
        RecyclerView recommend = main.findViewById(R.id.circle_recommend_list);
        RecyclerView hot = main.findViewById(R.id.circle_hot_list);
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.circle_banner)).getChildAt(0);
        waitUntil(() -> recommend.getChildCount() > 0 && hot.getChildCount() > 0 && bannerPages.getChildCount() > 0);
        // the circle ads: a circle (type 2) and an activity (type 3)
        bannerPages.getChildAt(0).performClick();
        Intent detail = nextStarted(main);
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("circleId", 0));
        assertEquals("川西风光", ((TextView) hot.getChildAt(0).findViewById(R.id.circle_index_name)).getText().toString());
        hot.getChildAt(0).performClick();
        detail = nextStarted(main);
        assertEquals(2, detail.getIntExtra("listType", 0));
        assertTrue(detail.getIntExtra("circleId", 0) > 0);
        click(main, R.id.circle_recommend_more);
        assertEquals(1, nextStarted(main).getIntExtra("type", 0));
    }

    @Test
    public void j28_circleListsPagingAndSearch() {
        JSONObject member = newUser("圈友");
        String key = "列表" + System.nanoTime() % 100000;
        for (int i = 0; i < 11; i++) {
            int circleId = newCircle(newUser("圈主" + i), key + i);
            call(CIRCLE, "joinCircle", "userId", id(member), "circleId", circleId);
        }
        signIn(member);
        // a user's circles (as the my tab opens it), ten a page
        CircleListActivity mine = open(CircleListActivity.class, "type", 4, "userId", id(member));
        ListView list = mine.findViewById(R.id.circle_list_listView);
        waitUntil(() -> list.getCount() == 10);
        pullUp(mine, R.id.circle_list_refreshLayout, list);
        waitUntil(() -> list.getCount() == 11);
        pullUp(mine, R.id.circle_list_refreshLayout, list);
        assertEquals(11, list.getCount());
        tap(list, 0);
        assertEquals(CircleDetailActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
        // the newest circles, all of them
        CircleListActivity all = open(CircleListActivity.class, "type", 3);
        ListView allList = all.findViewById(R.id.circle_list_listView);
        waitUntil(() -> allList.getCount() == 10);
        assertEquals(key + 10, ((TextView) row(allList, 0).findViewById(R.id.item_circle_list_name)).getText().toString());
        // search
        CircleListActivity found = open(CircleListActivity.class, "searchContent", key + "1");
        ListView foundList = found.findViewById(R.id.circle_list_listView);
        waitUntil(() -> foundList.getCount() == 2);
    }

    @Test
    public void j29_circleDetailViewJoinQuitShare() {
        JSONObject user = newUser("访客");
        signIn(user);
        // the seed circle as a visitor: info, works, activities, members
        CircleDetailActivity seed = open(CircleDetailActivity.class, "circleId", 1);
        RecyclerView photos = seed.findViewById(R.id.circle_detail_photo_list);
        ListView acts = seed.findViewById(R.id.circle_detail_activity_list);
        RecyclerView members = seed.findViewById(R.id.circle_detail_member_list);
        waitUntil(() -> photos.getChildCount() > 0 && acts.getCount() == 1 && members.getChildCount() >= 2);
        assertEquals("川西风光", text(seed, R.id.circle_detail_circle_name));
        assertEquals("四川省 甘孜州", text(seed, R.id.circle_detail_address));
        assertEquals(View.VISIBLE, seed.findViewById(R.id.circle_detail_join_circle_btn).getVisibility());
        assertEquals(View.GONE, seed.findViewById(R.id.circle_detail_menu).getVisibility());
        // a visitor asking for all works is asked to join first
        click(seed, R.id.activity_detail_opus_all_btn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        clickInDialog("取消");
        tap(acts, 0);
        assertEquals(1, nextStarted(seed).getIntExtra("activityId", 0));

        // a fresh circle: join, share, quit
        int circleId = newCircle(newUser("圈主"), "加入退出" + System.nanoTime() % 100000);
        CircleDetailActivity detail = open(CircleDetailActivity.class, "circleId", circleId);
        waitUntil(() -> detail.findViewById(R.id.circle_detail_join_circle_btn).getVisibility() == View.VISIBLE);
        click(detail, R.id.circle_detail_join_circle_btn);
        waitForToast("感谢您的加入并成为我们的一员，期待您的精彩作品！");
        waitUntil(() -> detail.findViewById(R.id.circle_detail_menu).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.circle_detail_add_photo_btn).getVisibility());
        assertEquals(3, circle(circleId, user).getIntValue("circleRoleType"));
        click(detail, R.id.circle_detail_menu);
        inDialog(R.id.circle_detail_popup_share).performClick();
        idle();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, board.getListView().getCount());
        board.getListView().performItemClick(board.getListView().getChildAt(0), 0, 0);
        idle();
        click(detail, R.id.circle_detail_menu);
        inDialog(R.id.circle_detail_popup_quit).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("成功退出国景号!");
        waitUntil(() -> detail.findViewById(R.id.circle_detail_join_circle_btn).getVisibility() == View.VISIBLE);
        assertFalse(circle(circleId, user).getBooleanValue("member"));
    }

    @Test
    public void j29_adminRenameBackgroundPrivilege() {
        JSONObject owner = newUser("圈主");
        int circleId = newCircle(owner, "改名前" + System.nanoTime() % 100000);
        JSONObject member = newUser("成员");
        call(CIRCLE, "joinCircle", "userId", id(member), "circleId", circleId);
        signIn(owner);
        CircleDetailActivity detail = open(CircleDetailActivity.class, "circleId", circleId);
        View editName = detail.findViewById(R.id.circle_detail_edit_name);
        waitUntil(() -> editName.getVisibility() == View.VISIBLE);
        // rename, once
        editName.performClick();
        Intent rename = shadowOf(detail).getNextStartedActivityForResult().intent;
        UpdateCircleNameActivity update = Robolectric.buildActivity(UpdateCircleNameActivity.class, rename).setup().get();
        type(update, R.id.update_circle_name, " ");
        click(update, R.id.update_circle_name_save_btn);
        assertEquals("请输入国景号名称!", ShadowToast.getTextOfLatestToast());
        type(update, R.id.update_circle_name, "新名字");
        click(update, R.id.update_circle_name_save_btn);
        waitForToast("更新成功!");
        assertEquals(300, shadowOf(update).getResultCode());
        shadowOf(detail).receiveResult(rename, 300, shadowOf(update).getResultIntent());
        assertEquals("新名字", text(detail, R.id.circle_detail_circle_name));
        assertEquals(View.GONE, editName.getVisibility());
        assertEquals("新名字", circle(circleId, owner).getString("circleName"));
        click(update, R.id.update_circle_name_save_btn);
        waitForToast("更新失败!");
        // background: picked and uploaded
        click(detail, R.id.circle_detail_cover);
        inDialog(R.id.popup_change_bg).performClick();
        pick(detail, image(0x3366cc));
        waitForToast("更新成功!");
        assertTrue(circle(circleId, owner).getString("circleImg").contains("/files/"));
        // privileges: lock, then the popup offers to unlock
        click(detail, R.id.circle_detail_menu);
        inDialog(R.id.circle_detail_popup_permission).performClick();
        waitForToast("成功锁定国景号!");
        waitUntil(() -> detail.findViewById(R.id.circle_detail_lock_status).getVisibility() == View.VISIBLE);
        assertEquals(1, circle(circleId, owner).getIntValue("privilegeStatus"));
        click(detail, R.id.circle_detail_menu);
        assertEquals("解锁国景号", ((TextView) inDialog(R.id.circle_detail_popup_permission)).getText().toString());
        assertEquals(View.GONE, inDialog(R.id.circle_detail_popup_new).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        // a plain member of a locked circle may not post, and gets the member popup
        signIn(member);
        CircleDetailActivity seen = open(CircleDetailActivity.class, "circleId", circleId);
        waitUntil(() -> seen.findViewById(R.id.circle_detail_add_photo_btn).getVisibility() == View.VISIBLE);
        click(seen, R.id.circle_detail_add_photo_btn);
        assertEquals("抱歉，该国景号已锁定。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, seen.findViewById(R.id.circle_detail_edit_name).getVisibility());
        Dialog latest = ShadowDialog.getLatestDialog();
        click(seen, R.id.circle_detail_cover);
        assertTrue(latest == ShadowDialog.getLatestDialog());
        click(seen, R.id.circle_detail_menu);
        assertNotNull(inDialog(R.id.circle_detail_popup_quit));
    }

    @Test
    public void j30_createPersonalCircle() {
        JSONObject user = newUser("摄影师");
        call(USER, "addSysApply", "userId", id(user), "type", 3);
        assertTrue(server.reviewSysApply(id(user), true));
        signIn(user);
        AddCircleAuthorized choose = open(AddCircleAuthorized.class);
        click(choose, R.id.add_circle_authorized_layout_personal);
        waitUntil(() -> shadowOf(choose).peekNextStartedActivity() != null);
        CircleAgreementActivity agreement = started(choose, CircleAgreementActivity.class);
        click(agreement, R.id.circle_agreement_next_btn);
        assertEquals("请先阅读并同意国景号协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) agreement.findViewById(R.id.circle_agreement_check)).setChecked(true);
        click(agreement, R.id.circle_agreement_next_btn);
        AddCircleActivity form = started(agreement, AddCircleActivity.class);
        ViewGroup tags = form.findViewById(R.id.add_circle_tag);
        waitUntil(() -> tags.getChildCount() > 0);
        String name = "新国景号" + System.nanoTime() % 100000;
        String[][] steps = {{"请输入国景号名称!", name}, {"请输入国景号所在地", "云南省 大理州"}, {"请设置国景号封面", null},
                {"请输入国景号简介", "苍山洱海"}};
        int[] fields = {R.id.circle_add_circle_name, R.id.circle_add_address, 0, R.id.circle_add_desc};
        for (int i = 0; i < steps.length; i++) {
            click(form, R.id.circle_add_save_btn);
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            if (fields[i] != 0) {
                type(form, fields[i], steps[i][1]);
            } else {
                click(form, R.id.circle_add_setting_cover);
                pick(form, image(0x22aa66));
                waitUntil(() -> form.findViewById(R.id.add_circle_text_bg).getVisibility() == View.GONE);
            }
        }
        click(form, R.id.circle_add_save_btn);
        waitForToast("提交成功");
        assertEquals("您的国景号申请正在审核中，请耐心等待...", text(form, R.id.circle_add_apply_status_text));
        assertEquals(3, result(call(CIRCLE, "findCircleApplyStatus", "userId", id(user))).getIntValue("status"));
        // refused: the status shows with a re-apply button that opens the form again
        assertTrue(server.reviewCircleApply(id(user), false));
        AddCircleActivity again = open(AddCircleActivity.class);
        ViewGroup tags2 = again.findViewById(R.id.add_circle_tag);
        waitUntil(() -> "您的国景号申请未通过审核".equals(text(again, R.id.circle_add_apply_status_text)) && tags2.getChildCount() > 1);
        click(again, R.id.circle_add_repeat_save_btn);
        assertEquals(View.VISIBLE, again.findViewById(R.id.circle_add_all_layout).getVisibility());
        type(again, R.id.circle_add_circle_name, name);
        type(again, R.id.circle_add_address, "云南省 大理州");
        type(again, R.id.circle_add_desc, "苍山洱海");
        click(again, R.id.circle_add_setting_cover);
        pick(again, image(0x22aa66));
        waitUntil(() -> again.findViewById(R.id.add_circle_text_bg).getVisibility() == View.GONE);
        tags2.getChildAt(1).performClick();
        click(again, R.id.circle_add_tag_group_add_btn);
        ViewGroup diy = again.findViewById(R.id.circle_add_tag_group);
        TextView input = (TextView) diy.getChildAt(diy.getChildCount() - 1);
        input.setText("古城");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        click(again, R.id.circle_add_save_btn);
        waitForToast("提交成功");
        // passed: the circle is made from the form, its applicant the owner
        assertTrue(server.reviewCircleApply(id(user), true));
        int circleId = result(call(CIRCLE, "findCircleApplyStatus", "userId", id(user))).getIntValue("circleId");
        JSONObject made = circle(circleId, user);
        assertEquals(name, made.getString("circleName"));
        assertEquals("云南省 大理州", made.getString("address"));
        assertTrue(made.getString("circleImg").contains("/files/"));
        assertTrue(made.getString("tags"), made.getString("tags").endsWith("古城"));
        assertEquals(1, made.getIntValue("circleRoleType"));
    }

    @Test
    public void j30_sysStatusDecidesTheWay() {
        JSONObject user = newUser("新人");
        signIn(user);
        AddCircleAuthorized choose = open(AddCircleAuthorized.class);
        click(choose, R.id.add_circle_authorized_layout_personal);
        waitUntil(() -> shadowOf(choose).peekNextStartedActivity() != null);
        assertEquals(CameramanApplyActivity.class.getName(), nextStarted(choose).getComponent().getClassName());
        AddCircleAuthorized ee = open(AddCircleAuthorized.class);
        click(ee, R.id.add_circle_authorized_layout_ee);
        waitUntil(() -> shadowOf(ee).peekNextStartedActivity() != null);
        assertEquals(1, nextStarted(ee).getIntExtra("orgType", 0));
    }

    @Test
    public void j30_organisationDocuments() {
        JSONObject user = newUser("机构");
        signIn(user);
        AddCircleAuthorized choose = open(AddCircleAuthorized.class);
        click(choose, R.id.add_circle_authorized_layout_org);
        waitUntil(() -> shadowOf(choose).peekNextStartedActivity() != null);
        OrgCircleAuthorized docs = started(choose, OrgCircleAuthorized.class);
        String[] missing = {"请上传企业证明文件", "请联系人身份证正面", "请联系人身份证背面"};
        int[] slots = {R.id.circle_authorized_org_img_btn_layout, R.id.circle_authorized_personl_img_front_btn_layout,
                R.id.circle_authorized_personl_img_back_btn_layout};
        for (int i = 0; i < 3; i++) {
            click(docs, R.id.circle_authorized_next_btn);
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            click(docs, slots[i]);
            pick(docs, image(0x101010 * (i + 3)));
        }
        click(docs, R.id.circle_authorized_next_btn);
        OrgCircleAuthorizedNext next = started(docs, OrgCircleAuthorizedNext.class);
        type(next, R.id.circle_authorized_next_area_code, "028");
        click(next, R.id.circle_authorized_next_save_btn);
        assertEquals("请填写至少一种联系方式", ShadowToast.getTextOfLatestToast());
        type(next, R.id.circle_authorized_next_tel, "86001234");
        click(next, R.id.circle_authorized_next_save_btn);
        waitForToast("提交成功");
        assertTrue(next.isFinishing() && docs.isFinishing());
        JSONObject status = result(call(USER, "findSysApplyStatus", "userId", id(user)));
        assertEquals(3, status.getIntValue("status"));
        assertEquals(2, status.getIntValue("type"));
        // while it is reviewed the choice only says so
        AddCircleAuthorized later = open(AddCircleAuthorized.class);
        while (nextStarted(later) != null) ;
        click(later, R.id.add_circle_authorized_layout_org);
        waitForToast("认证审核中,请耐心等待...");
        assertTrue(nextStarted(later) == null);
    }
}
