/*
 * Drives the circle screens end to end under Robolectric against the test server. It covers the
 * main screen's circle tab, list paging, a visitor joining, sharing and quitting, and an owner
 * renaming, describing, changing the background and locking a circle. It also covers personal and
 * organisation creation applications with server-side review, admin limits and roles, and join
 * requests. Each test seeds users and circles through server calls, signs in as the role under
 * test and checks both screen text and the server's records after each action. Storage is granted
 * before every test because several flows pick images. The small helpers wait for the next started
 * screen, assert an immediate toast, pull a list for more, and fill the creation form one field at
 * a time.
 */
package com.renrania.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renrania.app.JobTestBase;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.activity.circle.ActivityManageActivity;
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
import com.renrania.app.activity.photo.AddSceneryDescActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CircleJobsTest extends JobTestBase {

    @Before
    public void grant() {
        // Runs before each test, since image picks in several tests need storage.
        grantStorage();
    }

    private static String unique(String name) {
        // Appends the nanosecond clock modulo 100000, a number of at most five digits, so names
        // made in different runs vary.
        return name + System.nanoTime() % 100000;
    }

    /** The class of the screen the activity started next (waiting for it). */
    private static String nextName(Activity from) {
        // Waits for the screen to be started, then takes its intent; the test at j27 peeks the
        // same intent first, then lets this helper take it.
        waitForStart(from);
        return nextStarted(from).getComponent().getClassName();
    }

    private static void toast(String text) {
        // Compares the latest toast at once, without waiting, so it suits only toasts shown during
        // the click itself; asynchronous ones use waitForToast.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The user drags the list up past its last row (load more). */
    private static void pullUp(Activity a, ListView list) {
        // Selects the last row and lets the list settle before dragging, so the drag asks for the
        // next page instead of refreshing the first.
        list.setSelection(list.getCount() - 1);
        idle();
        // The refresh layout id is the circle list's, so this helper works only on
        // CircleListActivity.
        drag(a.findViewById(R.id.circle_list_refreshLayout), 300, 100);
    }

    @Test
    public void j27_circleTab() {
        // Signs in an account that already exists on the server, found by its login.
        signIn(userLogin("13800000002"));
        MainActivity main = open(MainActivity.class);
        // Tab 3 is the circle tab, identified by its title text.
        tab(main, 3);
        assertEquals("国景号", text(main, R.id.ly_base_title));
        RecyclerView recommend = main.findViewById(R.id.circle_recommend_list);
        RecyclerView hot = main.findViewById(R.id.circle_hot_list);
        // The banner's first child holds its pages, which fill in asynchronously.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.circle_banner)).getChildAt(0);
        // All three lists load asynchronously; the test waits until each has at least one child.
        waitUntil(() -> recommend.getChildCount() > 0 && hot.getChildCount() > 0 && bannerPages.getChildCount() > 0);
        // the first circle ad opens its circle
        bannerPages.getChildAt(0).performClick();
        // The first banner page opens circle 1.
        assertEquals(1, nextStarted(main).getIntExtra("circleId", 0));
        // The server's first hot circle must be the one shown first in the hot list.
        JSONObject first = list(call(CIRCLE, "findHotCircle", "current", 1, "size", 5)).getJSONObject(0);
        assertEquals(first.getString("circleName"), text(hot.getChildAt(0), R.id.circle_index_name));
        hot.getChildAt(0).performClick();
        // Peeking leaves the intent in place, so nextName can still check the class of the same
        // start.
        Intent detail = shadowOf(main).peekNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), nextName(main));
        assertEquals(first.getIntValue("circleId"), detail.getIntExtra("circleId", 0));
        click(main, R.id.circle_recommend_more);
        // The recommend "more" button opens the circle list with type 1.
        assertEquals(1, nextStarted(main).getIntExtra("type", 0));
    }

    @Test
    public void j28_circleListsPaging() {
        JSONObject member = newUser("圈友");
        String key = unique("列表");
        // Eleven circles, each from a different new owner, all joined by one member: one more than
        // a page of ten.
        for (int i = 0; i < 11; i++) {
            call(CIRCLE, "joinCircle", "userId", id(member), "circleId", newCircle(newUser("圈主"), key + i));
        }
        signIn(member);
        // a user's circles (as the my tab opens them), ten a page
        CircleListActivity mine = open(CircleListActivity.class, "type", 4, "userId", id(member));
        ListView list = mine.findViewById(R.id.circle_list_listView);
        waitUntil(() -> list.getCount() == 10);
        // The first pull brings the eleventh circle; the second finds nothing more, so the count
        // stays 11.
        pullUp(mine, list);
        waitUntil(() -> list.getCount() == 11);
        pullUp(mine, list);
        assertEquals(11, list.getCount());
        clickRow(list, 0);
        assertEquals(CircleDetailActivity.class.getName(), nextName(mine));
        // all circles, newest first
        CircleListActivity all = open(CircleListActivity.class, "type", 3);
        ListView allList = all.findViewById(R.id.circle_list_listView);
        waitUntil(() -> allList.getCount() == 10);
        assertEquals(key + 10, text(row(allList, 0), R.id.item_circle_list_name));
        // A failed refresh followed by a retry leaves exactly one page.
        retryAfterFailedRefresh(all, R.id.circle_list_loading, R.id.circle_list_refreshLayout);
        assertEquals(10, allList.getCount());
    }

    @Test
    public void j29_circleDetailJoinShareQuit() {
        JSONObject user = newUser("访客");
        signIn(user);
        // the seed circle seen by a visitor: info, works, activities, members
        CircleDetailActivity seed = open(CircleDetailActivity.class, "circleId", 1);
        RecyclerView photos = seed.findViewById(R.id.circle_detail_photo_list);
        ListView acts = seed.findViewById(R.id.circle_detail_activity_list);
        RecyclerView members = seed.findViewById(R.id.circle_detail_member_list);
        waitUntil(() -> photos.getChildCount() > 0 && acts.getCount() == 1 && members.getChildCount() >= 2);
        assertEquals("川西风光", text(seed, R.id.circle_detail_circle_name));
        assertEquals("四川省 甘孜州", text(seed, R.id.circle_detail_address));
        // A visitor sees the join button but not the member menu.
        assertTrue(shown(seed, R.id.circle_detail_join_circle_btn) && !shown(seed, R.id.circle_detail_menu));
        // a visitor asking for all works is asked to join first
        click(seed, R.id.activity_detail_opus_all_btn);
        clickInDialog("取消");
        clickRow(acts, 0);
        // The circle's single activity row opens activity 1.
        assertEquals(1, nextStarted(seed).getIntExtra("activityId", 0));

        int circleId = newCircle(newUser("圈主"), unique("加入"));
        CircleDetailActivity detail = open(CircleDetailActivity.class, "circleId", circleId);
        waitUntil(() -> shown(detail, R.id.circle_detail_join_circle_btn));
        click(detail, R.id.circle_detail_join_circle_btn);
        waitForToast("感谢您的加入并成为我们的一员，期待您的精彩作品！");
        waitUntil(() -> shown(detail, R.id.circle_detail_menu) && shown(detail, R.id.circle_detail_add_photo_btn));
        // After joining, the server reports role type 3, the value the admin test below also shows
        // for members who are not admins.
        assertEquals(3, circle(circleId, user).getIntValue("circleRoleType"));
        // share: the board offers three platforms; without their apps nothing is shared
        click(detail, R.id.circle_detail_menu);
        inDialog(R.id.circle_detail_popup_share).performClick();
        ListView board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, board.getCount());
        // Choosing the first platform is only exercised; the test checks nothing after it.
        board.performItemClick(board.getChildAt(0), 0, 0);
        click(detail, R.id.circle_detail_menu);
        inDialog(R.id.circle_detail_popup_quit).performClick();
        // Quitting is confirmed in a dialog; afterwards the join button returns and the server no
        // longer lists the user as a member.
        clickInDialog("确定");
        waitForToast("成功退出国景号!");
        waitUntil(() -> shown(detail, R.id.circle_detail_join_circle_btn));
        assertFalse(circle(circleId, user).getBooleanValue("member"));
    }

    @Test
    public void j29_ownerRenamesDescribesChangesBackgroundLocks() {
        JSONObject owner = newUser("圈主"), member = newUser("成员");
        int circleId = newCircle(owner, unique("改名"));
        call(CIRCLE, "joinCircle", "userId", id(member), "circleId", circleId);
        signIn(owner);
        CircleDetailActivity detail = open(CircleDetailActivity.class, "circleId", circleId);
        // The rename icon appears only after the detail has loaded and found the user to be the
        // owner.
        waitUntil(() -> shown(detail, R.id.circle_detail_edit_name));
        // rename (result 300), once only
        click(detail, R.id.circle_detail_edit_name);
        UpdateCircleNameActivity update = forResult(detail, UpdateCircleNameActivity.class);
        // A name of only a space is refused at once, before any server call.
        type(update, R.id.update_circle_name, " ");
        click(update, R.id.update_circle_name_save_btn);
        toast("请输入国景号名称!");
        type(update, R.id.update_circle_name, "新名字");
        click(update, R.id.update_circle_name_save_btn);
        waitForToast("更新成功!");
        // handBack returns the rename screen's result to the detail, which shows the new name and
        // hides the rename icon, since a circle is renamed once only.
        handBack(update, detail);
        assertEquals("新名字", text(detail, R.id.circle_detail_circle_name));
        assertFalse(shown(detail, R.id.circle_detail_edit_name));
        assertEquals("新名字", circle(circleId, owner).getString("circleName"));
        // Saving again from the same rename screen is refused by the server.
        click(update, R.id.update_circle_name_save_btn);
        waitForToast("更新失败!");
        // description (result 999)
        click(detail, R.id.circle_detail_edit_desc);
        AddSceneryDescActivity descScreen = forResult(detail, AddSceneryDescActivity.class);
        type(descScreen, R.id.add_scenery_desc_content, "新的简介");
        click(descScreen, R.id.ly_base_right_text);
        handBack(descScreen, detail);
        // The description toast follows the returned result, so it is awaited after handBack.
        waitForToast("成功操作");
        assertEquals("新的简介", text(detail, R.id.circle_detail_desc));
        assertEquals("新的简介", circle(circleId, owner).getString("descInfo"));
        // background: picked and uploaded; a closed detail of a circle the owner also runs is left alone
        JSONObject other = newUser("圈主");
        int otherId = newCircle(other, unique("别的"));
        call(CIRCLE, "joinCircle", "userId", id(owner), "circleId", otherId);
        call(CIRCLE, "modifyCircleAdmin", "userId", id(other), "circleId", otherId, "adminUserId", id(owner));
        // setup takes a detail screen of the other circle, where the owner is an admin, through
        // its lifecycle up to shown.
        ActivityController<CircleDetailActivity> closed = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent().putExtra("circleId", otherId)).setup();
        // The name is awaited so that detail has finished loading before it is destroyed.
        waitUntil(() -> !text(closed.get(), R.id.circle_detail_circle_name).isEmpty());
        closed.destroy();
        click(detail, R.id.circle_detail_cover);
        inDialog(R.id.popup_change_bg).performClick();
        pick(detail, image(0x3366cc));
        // The upload finishes asynchronously, so the server record is polled until it points at
        // /files/.
        waitUntil(() -> circle(circleId, owner).getString("circleImg").contains("/files/"));
        // The destroyed detail of the other circle did not take the picked image; its background
        // stays empty.
        assertEquals("", circle(otherId, owner).getString("circleImg"));
        // privileges: lock; the popup then offers to unlock and hides posting
        click(detail, R.id.circle_detail_menu);
        inDialog(R.id.circle_detail_popup_permission).performClick();
        waitForToast("成功锁定国景号!");
        waitUntil(() -> shown(detail, R.id.circle_detail_lock_status));
        // Locking sets privilegeStatus 1 on the server and shows the lock mark.
        assertEquals(1, circle(circleId, owner).getIntValue("privilegeStatus"));
        click(detail, R.id.circle_detail_menu);
        // Once locked, the permission item offers to unlock and the new-post item is hidden.
        assertEquals("解锁国景号", ((TextView) inDialog(R.id.circle_detail_popup_permission)).getText().toString());
        assertEquals(View.GONE, inDialog(R.id.circle_detail_popup_new).getVisibility());
        // The popup's activity item opens activity management.
        inDialog(R.id.circle_detail_popup_activity).performClick();
        assertEquals(ActivityManageActivity.class.getName(), nextName(detail));
        // a plain member of a locked circle may not post, rename or change the background
        signIn(member);
        CircleDetailActivity seen = open(CircleDetailActivity.class, "circleId", circleId);
        waitUntil(() -> shown(seen, R.id.circle_detail_add_photo_btn));
        // A plain member of a locked circle is refused posting with an immediate toast.
        click(seen, R.id.circle_detail_add_photo_btn);
        toast("抱歉，该国景号已锁定。");
        assertFalse(shown(seen, R.id.circle_detail_edit_name));
        // Tapping the cover opens no new dialog: the latest dialog is still the same object.
        Dialog latest = ShadowDialog.getLatestDialog();
        click(seen, R.id.circle_detail_cover);
        assertSame(latest, ShadowDialog.getLatestDialog());
        click(seen, R.id.circle_detail_menu);
        // The member's menu still offers quitting.
        assertNotNull(inDialog(R.id.circle_detail_popup_quit));
    }

    @Test
    public void j30_createPersonalCircle() {
        JSONObject user = newUser("摄影师");
        // An approved application of type 3 lets the personal path skip the photographer
        // application and reach the agreement.
        call(USER, "addSysApply", "userId", id(user), "type", 3);
        assertTrue(server.reviewSysApply(id(user), true));
        signIn(user);
        AddCircleAuthorized choose = open(AddCircleAuthorized.class);
        click(choose, R.id.add_circle_authorized_layout_personal);
        CircleAgreementActivity agreement = next(choose, CircleAgreementActivity.class);
        click(agreement, R.id.circle_agreement_next_btn);
        // Going on without ticking the agreement is refused at once.
        toast("请先阅读并同意国景号协议");
        ((CheckBox) agreement.findViewById(R.id.circle_agreement_check)).setChecked(true);
        click(agreement, R.id.circle_agreement_next_btn);
        AddCircleActivity form = next(agreement, AddCircleActivity.class);
        // The form's suggested tags load asynchronously.
        waitUntil(() -> ((ViewGroup) form.findViewById(R.id.add_circle_tag)).getChildCount() > 0);
        String name = unique("新国景号");
        // The save button checks name, place, cover and description in this order; each round
        // reads one refusal and then fills that field with fill(i).
        String[] missing = {"请输入国景号名称!", "请输入国景号所在地", "请设置国景号封面", "请输入国景号简介"};
        for (int i = 0; i < 4; i++) {
            click(form, R.id.circle_add_save_btn);
            toast(missing[i]);
            fill(form, i, name);
        }
        click(form, R.id.circle_add_save_btn);
        waitForToast("提交成功");
        assertEquals("您的国景号申请正在审核中，请耐心等待...", text(form, R.id.circle_add_apply_status_text));
        // The pending application reads status 3 on the server.
        assertEquals(3, result(call(CIRCLE, "findCircleApplyStatus", "userId", id(user))).getIntValue("status"));
        // refused: the status and a re-apply button that opens the form again
        assertTrue(server.reviewCircleApply(id(user), false));
        AddCircleActivity again = open(AddCircleActivity.class);
        ViewGroup tags = again.findViewById(R.id.add_circle_tag);
        // Waiting for more than one tag ensures child 1 exists before it is clicked.
        waitUntil(() -> "您的国景号申请未通过审核".equals(text(again, R.id.circle_add_apply_status_text)) && tags.getChildCount() > 1);
        click(again, R.id.circle_add_repeat_save_btn);
        // The re-apply button shows the whole form again for a second submission.
        assertTrue(shown(again, R.id.circle_add_all_layout));
        for (int i = 0; i < 4; i++) fill(again, i, name);
        // Picks the second suggested tag, then adds the custom tag "古城", which the saved circle's
        // tags end with.
        tags.getChildAt(1).performClick();
        click(again, R.id.circle_add_tag_group_add_btn);
        ownTag(again.findViewById(R.id.circle_add_tag_group), "古城");
        clickForToast(again, R.id.circle_add_save_btn, "提交成功");
        // passed: the circle is made from the form, the applicant its owner
        assertTrue(server.reviewCircleApply(id(user), true));
        JSONObject made = circle(result(call(CIRCLE, "findCircleApplyStatus", "userId", id(user))).getIntValue("circleId"), user);
        // Joins name, address, description and role into one string so one assertion checks all
        // four; role 1 marks the applicant as creator.
        assertEquals(name + "|云南省 大理州|苍山洱海|1", made.getString("circleName") + "|" + made.getString("address")
                + "|" + made.getString("descInfo") + "|" + made.getString("circleRoleType"));
        assertTrue(made.getString("circleImg").contains("/files/"));
        assertTrue(made.getString("tags"), made.getString("tags").endsWith("古城"));
    }

    /** Fills the circle form's field i (name, place, cover, description). */
    private static void fill(Activity form, int i, String name) {
        // Index 2 is the cover, set by picking an image and waiting for the text placeholder to
        // hide; the other indexes type text, so the 0 and null at index 2 are never used.
        if (i == 2) {
            click(form, R.id.circle_add_setting_cover);
            pick(form, image(0x22aa66));
            waitUntil(() -> !shown(form, R.id.add_circle_text_bg));
        } else {
            int[] fields = {R.id.circle_add_circle_name, R.id.circle_add_address, 0, R.id.circle_add_desc};
            type(form, fields[i], new String[]{name, "云南省 大理州", null, "苍山洱海"}[i]);
        }
    }

    @Test
    public void j30_organisationDocuments() {
        JSONObject user = newUser("机构");
        signIn(user);
        // not yet approved: personal leads to the photographer application, organisation to its documents
        AddCircleAuthorized personal = open(AddCircleAuthorized.class);
        click(personal, R.id.add_circle_authorized_layout_personal);
        assertEquals(CameramanApplyActivity.class.getName(), nextName(personal));
        AddCircleAuthorized choose = open(AddCircleAuthorized.class);
        click(choose, R.id.add_circle_authorized_layout_org);
        OrgCircleAuthorized docs = next(choose, OrgCircleAuthorized.class);
        // Organisation documents are checked in the order of the three slots: organisation proof,
        // ID front, ID back; each round reads one refusal and fills that slot with a distinct
        // image.
        String[] missing = {"请上传机构证明文件", "请联系人身份证正面", "请联系人身份证背面"};
        int[] slots = {R.id.circle_authorized_org_img_btn_layout, R.id.circle_authorized_personl_img_front_btn_layout,
                R.id.circle_authorized_personl_img_back_btn_layout};
        for (int i = 0; i < 3; i++) {
            click(docs, R.id.circle_authorized_next_btn);
            toast(missing[i]);
            click(docs, slots[i]);
            pick(docs, image(0x101010 * (i + 3)));
        }
        click(docs, R.id.circle_authorized_next_btn);
        OrgCircleAuthorizedNext next = next(docs, OrgCircleAuthorizedNext.class);
        // An area code alone does not count as a contact method.
        type(next, R.id.circle_authorized_next_area_code, "028");
        click(next, R.id.circle_authorized_next_save_btn);
        toast("请填写至少一种联系方式");
        type(next, R.id.circle_authorized_next_tel, "86001234");
        click(next, R.id.circle_authorized_next_save_btn);
        waitForToast("提交成功");
        // A successful submission closes both document screens.
        assertTrue(next.isFinishing() && docs.isFinishing());
        JSONObject status = result(call(USER, "findSysApplyStatus", "userId", id(user)));
        // The organisation application is pending (status 3) with type 2.
        assertEquals(3, status.getIntValue("status"));
        assertEquals(2, status.getIntValue("type"));
        // while it is reviewed the choice only says so
        AddCircleAuthorized later = open(AddCircleAuthorized.class);
        while (nextStarted(later) != null) ;
        click(later, R.id.add_circle_authorized_layout_org);
        // While the application is under review, the organisation choice only shows a toast and
        // starts nothing.
        waitForToast("认证审核中,请耐心等待...");
        assertNull(nextStarted(later));
    }

    @Test
    public void j31_membersAndAdmins() {
        JSONObject owner = newUser("圈主");
        int circleId = newCircle(owner, unique("成员"));
        JSONObject[] members = new JSONObject[5];
        for (int i = 0; i < 5; i++) {
            members[i] = newUser(unique("成员" + i + "号"));
            call(CIRCLE, "joinCircle", "userId", id(members[i]), "circleId", circleId);
        }
        signIn(owner);
        CircleDetailActivity detail = open(CircleDetailActivity.class, "circleId", circleId);
        waitUntil(() -> shown(detail, R.id.activity_detail_manager_member_btn));
        click(detail, R.id.activity_detail_manager_member_btn);
        CircleMemberManageActivity manage = next(detail, CircleMemberManageActivity.class);
        ListView list = manage.findViewById(R.id.circle_member_listView);
        // The owner and five members make six rows, with the owner first.
        waitUntil(() -> list.getCount() == 6);
        assertEquals("创建人", text(row(list, 0), R.id.item_user_info_manage_role));
        // three admins at most: the fourth is refused (-5)
        for (int i = 1; i <= 4; i++) {
            assertEquals("升为管理员", text(row(list, i), R.id.item_user_info_manage_btn));
            row(list, i).findViewById(R.id.item_user_info_manage_btn).performClick();
            waitForToast(i < 4 ? "成功操作" : "管理员不能超过3个!");
            // the reload runs: a layout pass meanwhile (the refresh header moving the list) finds it told
            list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
            // Clears the toasts recorded so far before the next round checks its own toast.
            ShadowToast.reset();
            waitUntil(() -> list.getAdapter().getCount() == 6);
        }
        // The promotions left members[2] as an admin (role 2) and the refused one, members[3], a
        // plain member (role 3).
        assertEquals(2, circle(circleId, members[2]).getIntValue("circleRoleType"));
        assertEquals(3, circle(circleId, members[3]).getIntValue("circleRoleType"));
        // Row 1 is now an admin and offers dismissal instead of promotion.
        assertEquals("罢免", text(row(list, 1), R.id.item_user_info_manage_btn));
        row(list, 1).findViewById(R.id.item_user_info_manage_btn).performClick();
        waitForToast("成功操作");
        // After dismissal the list reloads and row 2 shows an admin label.
        waitUntil(() -> list.getAdapter().getCount() == 6 && "管理员".equals(text(row(list, 2), R.id.item_user_info_manage_role)));
        // The dismissed member, members[0], is back to role 3.
        assertEquals(3, circle(circleId, members[0]).getIntValue("circleRoleType"));
        retryAfterFailedRefresh(manage, R.id.circle_member_loading, R.id.circle_member_refreshLayout);
        assertEquals(6, list.getCount());
        // an admin gets the admin popup and the member management, but only the owner sets admins
        signIn(members[1]);
        CircleDetailActivity admin = open(CircleDetailActivity.class, "circleId", circleId);
        waitUntil(() -> shown(admin, R.id.activity_detail_manager_member_btn));
        // An admin may not rename the circle but does get the permission item in the popup.
        assertFalse(shown(admin, R.id.circle_detail_edit_name));
        click(admin, R.id.circle_detail_menu);
        assertNotNull(inDialog(R.id.circle_detail_popup_permission));
        ShadowDialog.getLatestDialog().dismiss();
        CircleMemberManageActivity adminManage = open(CircleMemberManageActivity.class, "circleId", circleId);
        ListView adminList = adminManage.findViewById(R.id.circle_member_listView);
        waitUntil(() -> adminList.getCount() == 6);
        // An admin pressing the manage button on row 5 is refused by the server, since only the
        // owner sets admins.
        row(adminList, 5).findViewById(R.id.item_user_info_manage_btn).performClick();
        waitForToast("操作失败");
        // a plain member sees the member list, owner first
        signIn(members[4]);
        CircleDetailActivity plain = open(CircleDetailActivity.class, "circleId", circleId);
        waitUntil(() -> shown(plain, R.id.circle_detail_menu));
        click(plain, R.id.activity_detail_member_all_btn);
        CircleMemberListActivity all = next(plain, CircleMemberListActivity.class);
        ListView memberList = all.findViewById(R.id.circle_member_listView);
        // A plain member's member list also holds six rows, with the creator at row 0.
        waitUntil(() -> memberList.getCount() == 6);
        assertEquals("创建人", text(row(memberList, 0), R.id.item_discovery_cameraman_star));
        row(memberList, 0).findViewById(R.id.item_discovery_cameraman_card).performClick();
        // The owner's card opens that user's page with the owner's id.
        assertEquals(id(owner), nextStarted(all).getIntExtra("userId", 0));
    }

    @Test
    public void j31_joinRequests() {
        JSONObject owner = newUser("圈主"), accepted = newUser("甲"), refused = newUser("乙");
        int circleId = newCircle(owner, unique("审核"));
        // After this privilege change, joining the circle becomes a request that waits for review.
        call(CIRCLE, "modifyCirclePrivilege", "userId", id(owner), "circleId", circleId);
        // a members-only circle takes requests
        for (JSONObject applicant : new JSONObject[]{accepted, refused}) {
            signIn(applicant);
            CircleDetailActivity detail = open(CircleDetailActivity.class, "circleId", circleId);
            waitUntil(() -> shown(detail, R.id.circle_detail_join_circle_btn));
            click(detail, R.id.circle_detail_join_circle_btn);
            // Each applicant's join button changes to the pending label.
            waitText(detail, R.id.circle_detail_join_circle_btn, "审核中");
        }
        // A request alone does not make the applicant a member.
        assertFalse(circle(circleId, accepted).getBooleanValue("member"));
        signIn(owner);
        CircleDetailActivity detail = open(CircleDetailActivity.class, "circleId", circleId);
        // The owner's detail shows the number of pending requests.
        waitText(detail, R.id.activity_detail_apply_count_btn, "(2人待审核)");
        click(detail, R.id.activity_detail_apply_count_btn);
        CircleMemberApplyActivity pending = next(detail, CircleMemberApplyActivity.class);
        ListView list = pending.findViewById(R.id.circle_member_listView);
        waitUntil(() -> list.getCount() == 2);
        // newest first: 乙, then 甲
        row(list, 1).findViewById(R.id.member_apply_accept).performClick();
        // Accepting removes the request from the list and makes 甲 a member.
        waitUntil(() -> list.getCount() == 1);
        assertTrue(circle(circleId, accepted).getBooleanValue("member"));
        // Rejecting with an empty reason is refused with an immediate toast.
        row(list, 0).findViewById(R.id.member_apply_reject).performClick();
        idle();
        clickInDialog("确定");
        toast("拒绝理由不能为空");
        row(list, 0).findViewById(R.id.member_apply_reject).performClick();
        idle();
        ((EditText) inDialog("")).setText("作品不符");
        clickInDialog("确定");
        // The rejection removes the last request, and 乙 stays a non-member.
        waitUntil(() -> list.getCount() == 0);
        assertFalse(circle(circleId, refused).getBooleanValue("member"));
        // the history of decisions
        click(pending, R.id.ly_base_right_text);
        CircleMemberApplyActivity history = next(pending, CircleMemberApplyActivity.class);
        ListView done = history.findViewById(R.id.circle_member_listView);
        waitUntil(() -> done.getCount() == 2);
        // The history lists the rejection first with its reason, then the approval.
        assertEquals("已拒绝", text(row(done, 0), R.id.member_apply_status));
        assertEquals("拒绝理由：作品不符", text(row(done, 0), R.id.member_apply_reason));
        assertEquals("已批准", text(row(done, 1), R.id.member_apply_status));
    }
}
