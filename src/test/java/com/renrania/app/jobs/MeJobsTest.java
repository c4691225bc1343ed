/*
 * Exercises the signed-in user's own screens under Robolectric: the 我的 tab, personal info, name,
 * phone, description, password, other users' pages, settings, feedback and the photographer
 * application. Every test first signs a user in, either a seeded account or one made by newUser,
 * then drives views, dialogs and pickers. Each test checks both what the screen shows and what the
 * server recorded, read through call, profile or reflection on the server's state. Screens started
 * for a result are taken with forResult, and their result is returned with handBack before the
 * caller is checked. Toasts are awaited by their text, so ShadowToast is reset before a toast that
 * could repeat an earlier one.
 */
package com.renrania.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.renrania.app.JobTestBase;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.activity.circle.ActivityListActivity;
import com.renrania.app.activity.circle.CircleListActivity;
import com.renrania.app.activity.my.CameramanApplyActivity;
import com.renrania.app.activity.my.CameramanApplyOpusActivity;
import com.renrania.app.activity.my.FeedbackActivity;
import com.renrania.app.activity.my.IdentityExampleActivity;
import com.renrania.app.activity.my.MessageIndexActivity;
import com.renrania.app.activity.my.MessageTabActivity;
import com.renrania.app.activity.my.MyWalletActivity;
import com.renrania.app.activity.my.PersonalInfoActivity;
import com.renrania.app.activity.my.SysSettingActivity;
import com.renrania.app.activity.my.UpdateNameActivity;
import com.renrania.app.activity.my.UpdatePhoneActivity;
import com.renrania.app.activity.my.UpdatePwdActivity;
import com.renrania.app.activity.my.UserPageActivity;
import com.renrania.app.activity.photo.AddSceneryDescActivity;
import com.renrania.app.activity.photo.NSListActivity;
import com.renrania.app.activity.photo.OpusListActivity;
import com.renrania.app.base.BaseWebViewActivity;
import com.renrania.app.model.Follow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs J36-J42: the "我的" tab, personal info, password, user pages, settings, feedback, photographer application. */
public class MeJobsTest extends JobTestBase {

    /** Confirms the picker on screen and waits for the profile update. */
    private static void confirm() {
        // Cleared first so that the wait only matches a toast raised by this confirmation. Every
        // picker step shows the same "更新成功!" text, so a toast left over from the previous step
        // would let the wait pass early.
        ShadowToast.reset();
        clickInDialog("确定");
        waitForToast("更新成功!");
    }

    /**
     * Logs in through the server's userLogin call without the UI and returns only the status code,
     * as a string. In these tests "200" means the phone and password were accepted and "-1" means
     * they were refused.
     */
    private static String signInWith(String phone, String password) {
        return call(SITE, "userLogin", "phoneNo", phone, "password", password).getString("statusCode");
    }

    @Test
    public void j36_myTab() {
        // The seeded phone number belongs to 云海摄影, the user whose profile is read below as id 2.
        signIn(userLogin("13800000002"));
        MainActivity main = myTab("云海摄影");
        // All four sections must show at least one row before anything is compared, because they
        // fill in while waitUntil polls.
        waitUntil(() -> rows(main, R.id.my_info_photos_list) > 0 && rows(main, R.id.my_info_circle_list) > 0
                && rows(main, R.id.my_info_activity_list) > 0 && rows(main, R.id.my_info_ns_list) > 0);
        JSONObject counts = profile(2); // other tests' users may follow 云海摄影 too
        assertEquals(counts.getString("followCount"), text(main, R.id.my_info_follow_count));
        assertEquals(counts.getString("fansCount"), text(main, R.id.my_info_fans_count));
        assertEquals("云南省 昆明市", text(main, R.id.my_info_address));
        // The photographer-application button is visible for this account, unlike after an
        // application is filed in j42_photographerApplication.
        assertTrue(shown(main, R.id.my_cameraman_apply_btn));
        // the "all" screens list the same things
        Object[][] all = {{R.id.my_info_photos_all_btn, OpusListActivity.class, R.id.opus_list_listView},
                {R.id.my_info_circle_all_btn, CircleListActivity.class, R.id.circle_list_listView},
                {R.id.my_info_activity_all_btn, ActivityListActivity.class, R.id.discovery_activity_listView},
                {R.id.my_info_ns_all_btn, NSListActivity.class, R.id.opus_list_listView}};
        // Each row holds a button id, a list activity class and a list view id. The click must
        // start that class, and the activity built from the started intent must show at least one
        // row.
        for (Object[] row : all) {
            click(main, (Integer) row[0]);
            // started returns the intent main fired for that class, and build creates the activity
            // from it. The cast is unchecked because the class comes out of an Object array.
            Activity list = build((Class<? extends Activity>) row[1], started(main, (Class<?>) row[1]));
            waitUntil(() -> rows(list, (Integer) row[2]) > 0);
        }
        Object[][] entries = {{R.id.my_ms_btn, MessageIndexActivity.class}, {R.id.my_wallet_btn, MyWalletActivity.class},
                {R.id.my_left_btn, SysSettingActivity.class}, {R.id.my_personal_info_btn, PersonalInfoActivity.class}};
        // Only the launch is checked for these entries, through the intent each click starts.
        for (Object[] row : entries) {
            click(main, (Integer) row[0]);
            assertNotNull(started(main, (Class<?>) row[1]));
        }
        click(main, R.id.my_info_follow_layout);
        // The follow count opens the message tabs at index 1. The default of 0 passed to
        // getIntExtra would mean the extra was missing.
        assertEquals(1, started(main, MessageTabActivity.class).getIntExtra("selectIndex", 0));
        // share: the board, then the stand-in fails as a device without WeChat
        click(main, R.id.my_share);
        // The share board is the latest alert dialog; choosing its item 0 must end in the failure
        // toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForToast("WEIXIN 分享失败啦");
    }

    /** J36: a new user's tab hides what is empty and flags unread messages; the background is changed. */
    @Test
    public void j36_newUserAndBackground() {
        JSONObject user = newUser("换背景");
        // A second fresh user follows this one through the server, which gives the fan count of 1
        // asserted below.
        call(USER, "addUserFollow", "userId", newUser("粉丝").get("userId"), "followUserId", user.get("userId"));
        signIn(user);
        // Storage permission is granted before the background image is picked.
        grantStorage();
        MainActivity main = myTab("换背景");
        assertEquals("1", text(main, R.id.my_info_fans_count));
        // The unread flag must show, and the address row stays hidden because a new user has no
        // address.
        assertTrue(shown(main, R.id.my_ms_count_flag) && !shown(main, R.id.my_info_address_layout));
        // A new user has no works, circles, activities or scenery, so each of these four section
        // layouts must be hidden.
        for (int section : new int[]{R.id.my_info_photos_layout, R.id.my_info_circles_layout, R.id.my_info_activity_layout,
                R.id.my_info_ns_layout}) {
            assertTrue(!shown(main, section));
        }
        // The background tap opens a popup, and its change-background entry leads to the picker.
        // The server then stores the uploaded image's bgPhoto path under /files/.
        click(main, R.id.my_info_bg);
        inDialog(R.id.popup_change_bg).performClick();
        pick(main, image(0x3366cc));
        waitForToast("成功更换背景!");
        assertTrue(profile(id(user)).getString("bgPhoto").contains("/files/"));
    }

    @Test
    public void j37_personalInfo() {
        JSONObject user = newUser("资料");
        int id = id(user);
        signIn(user);
        grantStorage();
        // A separate instance is set up and destroyed to check that PersonalInfoActivity
        // unregisters from the default EventBus on destroy. A registration left behind fails the
        // assertion.
        ActivityController<PersonalInfoActivity> closed = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        closed.destroy();
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        // The name loaded from the server is waited for before any row is touched.
        waitText(info, R.id.personal_info_user_name, "资料");
        // head photo
        ShadowToast.reset();
        click(info, R.id.personal_head_photo_ly);
        pick(info, image(0xcc6633));
        waitForToast("更新成功!");
        assertTrue(profile(id).getString("headPhoto").contains("/files/"));
        // name, on its own screen (result 100)
        click(info, R.id.personal_info_user_name_ly);
        UpdateNameActivity name = forResult(info, UpdateNameActivity.class);
        // The name screen arrives prefilled with the current name.
        assertEquals("资料", text(name, R.id.update_name_user_name));
        type(name, R.id.update_name_user_name, "新名字");
        click(name, R.id.update_name_save_btn);
        // The name screen finishes itself after saving. Only then is its result handed back to
        // info, whose name text must show the new value.
        waitUntil(name::isFinishing);
        handBack(name, info);
        assertEquals("新名字", text(info, R.id.personal_info_user_name));
        // sex, birthday and region through their pickers
        click(info, R.id.gender_layout);
        // The sex dialog has a single picker, and value 0 reads back as "男" once the screen
        // reopens.
        inDialog(NumberPicker.class).get(0).setValue(0);
        confirm();
        click(info, R.id.birth_layout);
        List<NumberPicker> date = inDialog(NumberPicker.class);
        // The date dialog's pickers are year, month and day in that order. The month picker turned
        // to 4 reads back as 05 in the "1995-05-20" check.
        turn(date.get(0), 1995);
        turn(date.get(1), 4);
        turn(date.get(2), 20);
        confirm();
        click(info, R.id.location_layout);
        List<NumberPicker> region = inDialog(NumberPicker.class);
        // The province, city and district pickers at 3, 1 and 1 read back below as 四川省绵阳市游仙区.
        turn(region.get(0), 3);
        turn(region.get(1), 1);
        turn(region.get(2), 1);
        confirm();
        // phone, on its own screen with an SMS code (result 200)
        String phone = freshPhone();
        click(info, R.id.person_info_update_phone_btn);
        UpdatePhoneActivity change = forResult(info, UpdatePhoneActivity.class);
        type(change, R.id.update_phone_no, phone);
        clickForToast(change, R.id.update_phone_get_code_btn, "验证码已发送，请稍等");
        // The server keeps the code it sent for that number, and the test reads it back from
        // there.
        type(change, R.id.update_phone_code, server.lastCode(phone));
        click(change, R.id.update_phone_next_btn);
        waitUntil(change::isFinishing);
        handBack(change, info);
        assertEquals(phone, text(info, R.id.personal_info_phone));
        // all shown back when the screen opens again, and the new phone signs in
        PersonalInfoActivity again = open(PersonalInfoActivity.class);
        waitText(again, R.id.personal_info_user_name, "新名字");
        assertEquals("男", text(again, R.id.gender_tv));
        assertEquals("1995-05-20", text(again, R.id.birth_tv));
        assertEquals("四川省绵阳市游仙区", text(again, R.id.location_tv));
        assertEquals(phone, text(again, R.id.personal_info_phone));
        // The new phone signs in with 123456, the password the account already had.
        assertEquals("200", signInWith(phone, "123456"));
    }

    /** J37: the name and phone screens' checks; a number already registered gets no code (-5), a wrong code is refused by the server. */
    @Test
    public void j37_nameAndPhoneRules() {
        signIn(newUser("规则"));
        UpdateNameActivity name = open(UpdateNameActivity.class, "userName", "规则");
        // A single space counts as no name, so the save is refused and the screen stays open.
        type(name, R.id.update_name_user_name, " ");
        clickForToast(name, R.id.update_name_save_btn, "请输入昵称!");
        assertTrue(!name.isFinishing());
        UpdatePhoneActivity phone = open(UpdatePhoneActivity.class);
        // Each step is a phone, a code, the button to press ("get" for the code button, anything
        // else for next) and the expected toast. Both fields are retyped every step, so no step
        // depends on the one before.
        String[][] steps = {{"", "", "get", "请输入手机号!"}, {"1380000000", "", "get", "请输入正确格式的手机号"},
                {"13800000001", "", "get", "该手机号码已注册"}, {"13712345678", "", "next", "请输入短信验证码!"},
                {"13712345678", "000000", "next", "更新失败!"}};
        for (String[] step : steps) {
            type(phone, R.id.update_phone_no, step[0]);
            type(phone, R.id.update_phone_code, step[1]);
            clickForToast(phone, "get".equals(step[2]) ? R.id.update_phone_get_code_btn : R.id.update_phone_next_btn, step[3]);
        }
        // None of the five attempts may finish the phone screen.
        assertTrue(!phone.isFinishing());
    }

    @Test
    public void j37_description() {
        JSONObject user = newUser("简介");
        signIn(user);
        MainActivity main = myTab("简介");
        // The description editor is AddSceneryDescActivity, started for a result from the main
        // tab.
        click(main, R.id.my_desc_edit_btn);
        AddSceneryDescActivity edit = forResult(main, AddSceneryDescActivity.class);
        type(edit, R.id.add_scenery_desc_content, "爱拍山");
        // Reset so that the "更新成功!" awaited after handBack comes from this save.
        ShadowToast.reset();
        // The title bar's right text is the save action, and it finishes the editor.
        click(edit, R.id.ly_base_right_text);
        waitUntil(edit::isFinishing);
        handBack(edit, main);
        waitForToast("更新成功!");
        // The server stores the handed-back text as the user's introduction.
        assertEquals("爱拍山", profile(id(user)).getString("introduction"));
        // the next edit starts from it
        MainActivity again = myTab("简介");
        click(again, R.id.my_desc_edit_btn);
        // The editor is started with the stored introduction in its "desc" extra, so a second edit
        // starts from "爱拍山".
        assertEquals("爱拍山", forResult(again, AddSceneryDescActivity.class).getIntent().getStringExtra("desc"));
    }

    @Test
    public void j38_changePassword() {
        JSONObject user = newUser("改密码");
        signIn(user);
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        click(info, R.id.person_info_update_pwd_btn);
        // The password screen is started normally, not for a result, so it is built from the
        // intent info started.
        UpdatePwdActivity pwd = build(UpdatePwdActivity.class, started(info, UpdatePwdActivity.class));
        type(pwd, R.id.update_pwd_src, "123456");
        type(pwd, R.id.update_pwd_new, "abc789");
        type(pwd, R.id.update_pwd_new_repeat, "abc789");
        clickForToast(pwd, R.id.update_pwd_save_btn, "密码重置成功!");
        // Success finishes the password screen by the time its toast has appeared.
        assertTrue(pwd.isFinishing());
        assertEquals("200", signInWith(user.getString("phoneNo"), "abc789"));
        // After the change, the old password 123456 is refused with "-1".
        assertEquals("-1", signInWith(user.getString("phoneNo"), "123456"));
    }

    /** J38: each check in turn; a wrong old password is refused by the server (-7). */
    @Test
    public void j38_passwordRules() {
        signIn(newUser("密码规则"));
        UpdatePwdActivity pwd = open(UpdatePwdActivity.class);
        // Each step is the old, new and repeated password plus the expected toast. The checks run
        // in order: old empty, new empty, new all digits, repeat empty, repeat different, and last
        // a well-formed request whose old password the server refuses.
        String[][] steps = {{"", "", "", "请输入原始密码!"}, {"123456", "", "", "请输入密码!"},
                {"123456", "12345678", "", "密码为6-16位数字及字母组合"}, {"123456", "abc789", "", "请确认密码!"},
                {"123456", "abc789", "abc788", "两次密码输入不一致!"}, {"654321", "abc789", "abc789", "原始密码不正确!"}};
        for (String[] step : steps) {
            type(pwd, R.id.update_pwd_src, step[0]);
            type(pwd, R.id.update_pwd_new, step[1]);
            type(pwd, R.id.update_pwd_new_repeat, step[2]);
            clickForToast(pwd, R.id.update_pwd_save_btn, step[3]);
        }
        // No failed step may finish the screen.
        assertTrue(!pwd.isFinishing());
    }

    @Test
    public void j40_settings() {
        signIn(newUser("设置"));
        SysSettingActivity settings = open(SysSettingActivity.class);
        Switch style = settings.findViewById(R.id.sys_setting_image_style);
        // A new user starts with the image-style switch off.
        assertTrue(!style.isChecked());
        style.performClick();
        // The click writes "1" under image_style in the app preferences straight away, and a newly
        // opened settings screen shows the switch checked.
        assertEquals("1", prefs().get("image_style"));
        assertTrue(((Switch) open(SysSettingActivity.class).findViewById(R.id.sys_setting_image_style)).isChecked());
        click(settings, R.id.sys_setting_feedback);
        assertNotNull(started(settings, FeedbackActivity.class));
        click(settings, R.id.sys_setting_xieyi);
        // The agreement entry starts BaseWebViewActivity, and its WebView must load the agreement
        // page's URL.
        BaseWebViewActivity page = build(BaseWebViewActivity.class, started(settings, BaseWebViewActivity.class));
        WebView view = page.findViewById(R.id.base_webview_view);
        assertEquals("https://ns3.scenic-portal.example/app/userxieyi.html", shadowOf(view).getLastLoadedUrl());
        // each page shows its own title, in this view and in the next one opened
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "用户协议");
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "隐私政策");
        assertEquals("隐私政策", text(page, R.id.ly_base_title));
        BaseWebViewActivity next = open(BaseWebViewActivity.class, "url", "https://ns3.scenic-portal.example/app/help.html");
        WebView nextView = next.findViewById(R.id.base_webview_view);
        shadowOf(nextView).getWebChromeClient().onReceivedTitle(nextView, "帮助");
        assertEquals("帮助", text(next, R.id.ly_base_title));
    }

    @Test
    public void j41_feedback() {
        JSONObject user = newUser("反馈");
        signIn(user);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // The server's recorded feedback list is read by reflection on its st field, so the test
        // sees exactly what was stored.
        List<JSONObject> held = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "st"), "feedback");
        int before = held.size();
        // Empty content is refused before anything is sent, so the list keeps its size.
        clickForToast(feedback, R.id.feedback_save_btn, "请输入您要反馈的信息!");
        assertEquals(before, held.size());
        type(feedback, R.id.feedback_content, "希望能按地区筛选");
        clickForToast(feedback, R.id.feedback_save_btn, "谢谢您的反馈!");
        assertTrue(feedback.isFinishing());
        // The new entry is the last one appended. It holds the typed text and the signed-in user's
        // id.
        JSONObject last = held.get(held.size() - 1);
        assertEquals("希望能按地区筛选", last.getString("content"));
        assertEquals(user.getInteger("userId"), last.getInteger("userId"));
    }

    private static List<String> names(ListView list) {
        // The wait is on the adapter's item count, not on drawn rows. Every item is then read as a
        // Follow and its user name is collected.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((Follow) list.getAdapter().getItem(i)).getUserName());
        return names;
    }

    private static UserPageActivity userPage(int userId, String name) {
        // The page is opened with the user id as an extra. Callers get it back only once the name
        // has loaded, so buttons that depend on the loaded profile are settled.
        UserPageActivity page = open(UserPageActivity.class, "userId", userId);
        waitText(page, R.id.user_page_user_name, name);
        return page;
    }

    @Test
    public void j39_userPage() {
        signIn(newUser("访客"));
        UserPageActivity page = userPage(2, "云海摄影");
        // The four section lists must each show a row before the counts are compared.
        waitUntil(() -> rows(page, R.id.user_page_photos_list) > 0 && rows(page, R.id.user_page_circle_list) > 0
                && rows(page, R.id.user_page_activity_list) > 0 && rows(page, R.id.user_page_ns_list) > 0);
        JSONObject counts = profile(2);
        assertEquals(counts.getString("followCount"), text(page, R.id.user_page_follow_count));
        assertEquals(counts.getString("fansCount"), text(page, R.id.user_page_fans_count));
        // A visitor sees the follow button on user 2's page, and user 2 shows no photographer
        // flag.
        assertTrue(shown(page, R.id.user_page_follow_btn) && !shown(page, R.id.user_page_sys_flag));
        // Each row holds a button, the list class it starts and the extra that carries user 2's
        // id. Works and activities use "objectId", while circles and scenery use "userId".
        Object[][] all = {{R.id.user_page_photos_all_btn, OpusListActivity.class, "objectId"},
                {R.id.user_page_circle_all_btn, CircleListActivity.class, "userId"},
                {R.id.user_page_activity_all_btn, ActivityListActivity.class, "objectId"},
                {R.id.user_page_ns_all_btn, NSListActivity.class, "userId"}};
        for (Object[] row : all) {
            click(page, (Integer) row[0]);
            // 0 as the default means a missing extra fails the assertion, since the expected id is
            // 2.
            assertEquals(2, started(page, (Class<?>) row[1]).getIntExtra((String) row[2], 0));
        }
        // their follows and fans, each on its own tab (云海摄影 and 山川行者 follow each other)
        click(page, R.id.user_page_follow_layout);
        MessageTabActivity follows = build(MessageTabActivity.class, started(page, MessageTabActivity.class));
        // The follow list opens the tab screen on page 1, and the fans list opens it on page 0.
        assertEquals(1, ((ViewPager) follows.findViewById(R.id.ms_tab_view_pager)).getCurrentItem());
        // page returns the tab shown at that index, and names waits for its list to fill before
        // the names are read.
        assertTrue(names(page(follows, 1).findViewById(R.id.ms_tab_listView)).contains("山川行者"));
        click(page, R.id.user_page_fans_layout);
        MessageTabActivity fans = build(MessageTabActivity.class, started(page, MessageTabActivity.class));
        assertEquals(0, ((ViewPager) fans.findViewById(R.id.ms_tab_view_pager)).getCurrentItem());
        assertTrue(names(page(fans, 0).findViewById(R.id.ms_tab_listView)).contains("山川行者"));
        // 山川行者 is a photographer
        assertTrue(shown(userPage(1, "山川行者"), R.id.user_page_sys_flag));
    }

    @Test
    public void j39_followAndUnfollow() {
        JSONObject me = newUser("关注者"), other = newUser("被关注");
        int otherId = id(other);
        signIn(me);
        // On the user's own page the follow button is hidden.
        assertTrue(!shown(userPage(id(me), "关注者"), R.id.user_page_follow_btn));
        UserPageActivity page = userPage(otherId, "被关注");
        clickForToast(page, R.id.user_page_follow_btn, "成功添加关注!");
        assertTrue(!shown(page, R.id.user_page_follow_btn));
        // The new user had no fans, so a single follow makes fansCount exactly 1.
        assertEquals(1, profile(otherId).getIntValue("fansCount"));
        // A newly opened page reads the follow relation from the server, so the button stays
        // hidden there as well.
        assertTrue(!shown(userPage(otherId, "被关注"), R.id.user_page_follow_btn));
        // unfollowed (from my follow list, J43): the page offers following again
        call(USER, "delUserFollow", "userId", id(me), "followUserId", otherId);
        assertTrue(shown(userPage(otherId, "被关注"), R.id.user_page_follow_btn));
    }

    /** The application the stand-in holds for that user. */
    private static JSONObject applied(int userId) {
        // sysApplies, keyed by user id, is read by reflection from the server's st field. The
        // method returns that entry's form, or null when the user has no application stored.
        Map<Integer, ?> applies = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "st"), "sysApplies");
        Object apply = applies.get(userId);
        return apply == null ? null : ReflectionHelpers.getField(apply, "form");
    }

    @Test
    public void j42_photographerApplication() {
        JSONObject user = newUser("申请人");
        int id = id(user);
        signIn(user);
        grantStorage();
        MainActivity main = myTab("申请人");
        click(main, R.id.my_cameraman_apply_btn);
        CameramanApplyActivity apply = build(CameramanApplyActivity.class, started(main, CameramanApplyActivity.class));
        // The example screen opens from the apply screen, and its back button finishes it.
        click(apply, R.id.cameraman_apply_example_btn);
        IdentityExampleActivity example = build(IdentityExampleActivity.class, started(apply, IdentityExampleActivity.class));
        click(example, R.id.example_back_btn);
        assertTrue(example.isFinishing());
        // The real name and two images, the certificate and the ID card, are filled in before
        // next. Both images end up as /files/ paths in the stored form.
        type(apply, R.id.cameraman_apply_really_name, "李四");
        click(apply, R.id.cameraman_apply_zs_uplad_btn);
        pick(apply, image(0x999999));
        click(apply, R.id.cameraman_apply_id_card_uplad_btn);
        pick(apply, image(0x777777));
        click(apply, R.id.cameraman_apply_next_btn);
        CameramanApplyOpusActivity opus = build(CameramanApplyOpusActivity.class, started(apply, CameramanApplyOpusActivity.class));
        GridView grid = opus.findViewById(R.id.apply_photo_grid_view);
        // The last grid cell is the add cell. Tapping it opens the picker, which returns two
        // works.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        pick(opus, image(0x112233), image(0x445566));
        assertEquals(3, grid.getAdapter().getCount()); // the two works and the add cell
        // A successful submit finishes both the works screen and the apply screen behind it.
        clickForToast(opus, R.id.apply_opus_btn, "提交成功");
        assertTrue(apply.isFinishing() && opus.isFinishing());
        JSONObject form = applied(id);
        assertEquals("李四", form.getString("reallyName"));
        assertTrue(form.getString("certificateFile").contains("/files/") && form.getString("idcardFile").contains("/files/"));
        // The form holds the works as one comma-separated string, here two paths.
        assertEquals(2, form.getString("photos").split(",").length);
        // the tab reloads: under review, then recognised once the review passes
        waitText(main, R.id.my_info_sys_flag, "国家风景摄影师资格审核中…");
        assertTrue(!shown(main, R.id.my_cameraman_apply_btn));
        // reviewSysApply must report success. The pull-to-refresh then reloads the tab, and it
        // must show the approved text.
        assertTrue(server.reviewSysApply(id, true));
        ((SmartRefreshLayout) main.findViewById(R.id.my_info_refreshLayout)).autoRefresh();
        waitText(main, R.id.my_info_sys_flag, "国家风景摄影师");
    }

    /** J42: the name and at least one work are required; a refused application lets the user apply again. */
    @Test
    public void j42_applicationRules() {
        JSONObject user = newUser("被拒");
        int id = id(user);
        signIn(user);
        CameramanApplyActivity apply = open(CameramanApplyActivity.class);
        clickForToast(apply, R.id.cameraman_apply_next_btn, "请输入真实姓名");
        // Without a name, next shows its toast and starts no activity.
        assertTrue(nextStarted(apply) == null);
        // The works screen is opened directly with an applyInfo JSON that holds only the name, so
        // only the works check is exercised.
        CameramanApplyOpusActivity opus = open(CameramanApplyOpusActivity.class, "applyInfo", "{\"reallyName\":\"王五\"}");
        clickForToast(opus, R.id.apply_opus_btn, "请至少上传一张作品信息!");
        // The refused submit leaves nothing stored for this user.
        assertTrue(applied(id) == null);
        // An application of type 3 is filed through the server and then refused. The tab must then
        // show the apply button again and no flag.
        call(USER, "addSysApply", "currentUserId", id, "type", 3, "reallyName", "王五");
        assertTrue(server.reviewSysApply(id, false));
        MainActivity main = myTab("被拒");
        assertTrue(shown(main, R.id.my_cameraman_apply_btn) && !shown(main, R.id.my_info_sys_flag));
    }
}
