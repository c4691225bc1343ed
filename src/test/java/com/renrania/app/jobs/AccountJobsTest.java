/*
 * Drives the account screens through Robolectric against a local test server, covering launch,
 * policy consent, password and SMS sign-in, registration, password reset, third-party binding and
 * sign-out. Each test opens or follows screens, types into fields and clicks views by id, then
 * checks toasts, the started activity, the stored preferences and the server's own answers. Where
 * a server answer is involved the tests wait for a toast or a started activity instead of
 * asserting at once. Tests that need accounts make new ones with newUser or freshPhone, because
 * the server and the preferences are shared by every test.
 */
package com.renrania.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.renrania.app.JobTestBase;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.SplashActivity;
import com.renrania.app.activity.login.CompletionRegisterActivity;
import com.renrania.app.activity.login.LoginActivity;
import com.renrania.app.activity.login.LoginByCodeActivity;
import com.renrania.app.activity.login.LoginIndexActivity;
import com.renrania.app.activity.login.RegisterActivity;
import com.renrania.app.activity.login.ResetPasswordActivity;
import com.renrania.app.activity.login.ValidatePhoneActivity;
import com.renrania.app.activity.my.FeedbackActivity;
import com.renrania.app.activity.my.SysSettingActivity;
import com.renrania.app.base.BaseWebViewActivity;
import com.renrania.app.utils.SpUtils;
import com.renrania.app.widget.areacode.AreaCodeModel;
import com.renrania.app.widget.areacode.SelectPhoneCodeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Extends JobTestBase, which supplies the server, the call and result helpers, the preferences
 * view and the screen helpers used throughout.
 */
public class AccountJobsTest extends JobTestBase {
    /** Asks for a code on the screen and types the one the stand-in issued. */
    private static void getCode(Activity screen, int phoneId, int buttonId, int codeId, String phone) {
        // The phone must be typed before the click so the code request is for it.
        type(screen, phoneId, phone);
        click(screen, buttonId);
        // Waiting for the sent toast before reading lastCode makes sure the server has issued the
        // new code, so the code typed next is not an older one or missing.
        waitForToast("验证码已发送，请稍等");
        type(screen, codeId, server.lastCode(phone));
    }

    private static void assertSignedIn(Activity screen, String phone) {
        // Both conditions must hold, so a stored id alone, without MainActivity started, keeps
        // waiting.
        waitUntil(() -> prefs().get("userId") != null && nextStartedIs(screen, MainActivity.class));
        // Signs in again through the API with the same last code. The test then expects its userId
        // and token to equal what the app stored, so the server must accept that code a second
        // time and give the same token.
        JSONObject login = result(call(SITE, "userLoginByCode", "phoneNo", phone, "code", server.lastCode(phone)));
        assertEquals(login.getString("userId"), prefs().get("userId"));
        assertEquals(login.getString("token"), prefs().get("token"));
        assertEquals(phone, prefs().get("phoneNo"));
    }

    /** A code other than the one the stand-in issued for the phone last. */
    private static String wrongCode(String phone) {
        // Always differs from the issued code. For example, a last code of 042917 starts with 0
        // and gets 111111, while 735210 gets 000000.
        return server.lastCode(phone).startsWith("0") ? "111111" : "000000";
    }

    /** Sends the completion form with that name and the password abc123. */
    private static void complete(CompletionRegisterActivity completion, String name) {
        // The password mixes letters and digits and both fields match, so neither of the form's
        // local checks in j4_registrationChecks stops the send.
        type(completion, R.id.completion_register_user_name, name);
        type(completion, R.id.completion_register_pwd, "abc123");
        type(completion, R.id.completion_register_pwd_repeat, "abc123");
        click(completion, R.id.completion_register_btn);
    }

    private static boolean nextStartedIs(Activity screen, Class<?> type) {
        // Peeks without consuming, so a later next() can still take the same intent. A null
        // result, meaning nothing started yet, counts as not matched.
        Intent next = shadowOf(screen).peekNextStartedActivity();
        return next != null && type.getName().equals(next.getComponent().getClassName());
    }

    /** The sign-in index, its policy agreed to before. */
    private static LoginIndexActivity openIndex() {
        // With the policy stored as agreed, the index shows no policy popup, as
        // j1_startShowsSignInPageAndRemembersPolicy confirms after agreeing.
        SpUtils.put(RuntimeEnvironment.getApplication(), "policy", "1");
        return open(LoginIndexActivity.class);
    }

    private static LoginActivity openLogin() {
        LoginIndexActivity index = openIndex();
        // The login button starts LoginActivity, which next() builds from the started intent.
        click(index, R.id.login_index_login_btn);
        return next(index, LoginActivity.class);
    }

    /**
     * Follows a cold launch with nobody signed in: the splash starts MainActivity, which finishes
     * at once and sends the user to the sign-in index. The index loads its background picture and
     * credits from the server and shows the policy popup.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the background is the stand-in's picture
    public void j1_startShowsSignInPageAndRemembersPolicy() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent. getNextStartedActivity removes it,
        // so calling it again in the assertion would give null.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        waitUntil(splash::isFinishing);
        // Built from the splash's intent so any extras it carries reach MainActivity.
        MainActivity main = build(MainActivity.class, next[0]);
        assertTrue(main.isFinishing());
        LoginIndexActivity index = next(main, LoginIndexActivity.class);
        waitText(index, R.id.login_index_bg_title, "贡嘎日出");
        assertEquals("山川行者", text(index, R.id.login_index_bg_author));
        ImageView bg = index.findViewById(R.id.login_index_bg);
        waitUntil(() -> bg.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) bg.getDrawable()).getBitmap();
        // Samples the centre pixel of the loaded picture and compares each of its three 8-bit
        // colour channels with the seed's. Shifts 0, 8 and 16 select one byte each, and each must
        // be within 8. For example, a channel of 100 against 95 passes, while 110 against 95
        // fails.
        int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), seed = 0x2e5a7a;
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((pixel >> shift & 0xff) - (seed >> shift & 0xff)) < 8);
        }

        // The latest dialog is the policy popup the index opened.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.popup_policy_agree).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals("1", prefs().get("policy"));
        // Reopening the index must not show a new popup: the latest dialog is still the one
        // already closed.
        open(LoginIndexActivity.class);
        assertEquals(popup, ShadowDialog.getLatestDialog());
    }

    /**
     * Disagreeing with the policy finishes the index and stores no consent.
     */
    @Test
    public void j1_refusingPolicyLeavesApp() {
        LoginIndexActivity index = open(LoginIndexActivity.class);
        inDialog(R.id.popup_policy_disagree).performClick();
        assertTrue(index.isFinishing());
        assertNull(prefs().get("policy"));
    }

    @Test
    public void j2_signInWithPassword() {
        JSONObject user = newUser("密码登录者");
        LoginActivity login = openLogin();
        click(login, R.id.login_area_code);
        // The area code picker is started for a result. Clicking position 1 picks the second
        // entry, and the picker sets its result.
        SelectPhoneCodeActivity picker = forResult(login, SelectPhoneCodeActivity.class);
        ListView list = picker.findViewById(R.id.select_phone_code_list);
        list.performItemClick(null, 1, 1);
        assertEquals(4368, shadowOf(picker).getResultCode());
        assertEquals("852", ((AreaCodeModel) shadowOf(picker).getResultIntent().getSerializableExtra("AreaCodeModel")).getTel());
        // handBack delivers the picker's result to login, which shows the picked code with a plus
        // sign.
        handBack(picker, login);
        assertEquals("+852", text(login, R.id.login_area_code));

        type(login, R.id.login_phone, user.getString("phoneNo"));
        type(login, R.id.login_password, "123456");
        EditText password = login.findViewById(R.id.login_password);
        // Each click toggles between shown and hidden, so two clicks bring back the hidden state.
        click(login, R.id.login_show_password);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.login_show_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login, R.id.login_to_login_btn);
        waitUntil(() -> nextStartedIs(login, MainActivity.class));
        assertEquals("成功登录!", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // Each sign-in key must be stored as the server's value. A key the user record lacks is
        // stored as the text null, so a null getString is compared with "null".
        for (String key : SIGN_IN_KEYS) {
            assertEquals(key, user.getString(key) == null ? "null" : user.getString(key), prefs().get(key));
        }
        assertEquals("+852", prefs().get("lastLoginPhoneArea"));
        // A newly opened login screen is filled with the last signed-in phone.
        assertEquals(user.getString("phoneNo"), text(openLogin(), R.id.login_phone));
    }

    /**
     * The first three checks are asserted at once, without waiting, so they run before any server
     * call: empty phone, then 10 digits, then no password. Only the wrong password needs the
     * server's answer and leaves the user signed out.
     */
    @Test
    public void j2_passwordSignInChecks() {
        LoginActivity login = openLogin();
        click(login, R.id.login_to_login_btn);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "1380000000");
        click(login, R.id.login_to_login_btn);
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13800000001");
        click(login, R.id.login_to_login_btn);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "654321");
        click(login, R.id.login_to_login_btn);
        waitForToast("用户名或密码不正确!");
        assertFalse(login.isFinishing());
        assertNull(prefs().get("userId"));
    }

    @Test
    public void j3_signInWithSmsCode() {
        String phone = newUser("验证码登录者").getString("phoneNo");
        LoginActivity login = openLogin();
        click(login, R.id.login_code_btn);
        LoginByCodeActivity screen = next(login, LoginByCodeActivity.class);
        getCode(screen, R.id.login_by_code_phone_no, R.id.login_by_code_get_code_btn, R.id.login_by_code_phone_code, phone);
        Button button = screen.findViewById(R.id.login_by_code_get_code_btn);
        assertFalse(button.isEnabled());
        // Strips the seconds suffix to read the count. For example, 59秒 gives 59, and after one
        // idle second 58秒 is expected.
        int left = Integer.parseInt(button.getText().toString().replace("秒", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals((left - 1) + "秒", button.getText().toString());
        click(screen, R.id.login_by_code_next_btn);
        assertSignedIn(screen, phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());
    }

    /**
     * An unregistered phone is refused when the code is asked for, and an empty code is refused at
     * once.
     */
    @Test
    public void j3_smsCodeChecks() {
        LoginByCodeActivity screen = open(LoginByCodeActivity.class);
        type(screen, R.id.login_by_code_phone_no, freshPhone());
        click(screen, R.id.login_by_code_get_code_btn);
        waitForToast("该手机号码尚未注册!");

        String phone = newUser("短信超限").getString("phoneNo");
        type(screen, R.id.login_by_code_phone_no, phone);
        click(screen, R.id.login_by_code_next_btn);
        assertEquals("请输入短信验证码!", ShadowToast.getTextOfLatestToast());
        // the code goes by SMS only: the answer to its request holds none, and the server checks what is typed
        JSONObject sent = call(SITE, "sendCode", "phoneNo", "+86 " + phone, "templateId", 2);
        String code = server.lastCode(phone);
        assertEquals("200", sent.getString("statusCode"));
        assertFalse(sent.toJSONString().contains(code));
        type(screen, R.id.login_by_code_phone_code, wrongCode(phone));
        click(screen, R.id.login_by_code_next_btn);
        waitForToast("用户名或密码不正确!");
        // a network failure ends the waiting dialog with a message
        System.setProperty("api.server", UNREACHABLE);
        type(screen, R.id.login_by_code_phone_code, code);
        click(screen, R.id.login_by_code_next_btn);
        waitForToast("网络错误，请稍后重试");
        System.setProperty("api.server", server.getBaseUrl());
        // The waiting dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // For this phone, one code was sent above and these nine make ten. The button click is
        // then the eleventh request and is refused.
        for (int i = 0; i < 9; i++) {
            call(SITE, "sendCode", "phoneNo", "+86 " + phone, "templateId", 2);
        }
        click(screen, R.id.login_by_code_get_code_btn);
        waitForToast("验证码发送超过次数限制");
        assertNull(prefs().get("userId"));
    }

    /**
     * Registers a fresh phone from the index, opens the agreement page in a web view, completes
     * the form and ends signed in. The new password then works through the API.
     */
    @Test
    public void j4_register() {
        String phone = freshPhone();
        LoginIndexActivity index = openIndex();
        click(index, R.id.login_index_register_btn);
        RegisterActivity register = next(index, RegisterActivity.class);
        getCode(register, R.id.register_phone, R.id.register_get_code_btn, R.id.register_code, phone);
        click(register, R.id.register_xieyi_link);
        BaseWebViewActivity agreement = next(register, BaseWebViewActivity.class);
        assertEquals("https://ns3.scenic-portal.example/app/userxieyi.html",
                shadowOf((WebView) agreement.findViewById(R.id.base_webview_view)).getLastLoadedUrl());

        click(register, R.id.register_next_btn);
        CompletionRegisterActivity completion = next(register, CompletionRegisterActivity.class);
        complete(completion, "新来的");
        waitForToast("注册成功!");
        assertSignedIn(completion, phone);
        assertEquals("新来的", prefs().get("userName"));
        assertEquals("200", call(SITE, "userLogin", "phoneNo", phone, "password", "abc123").getString("statusCode"));
    }

    /**
     * An already registered phone is refused at the code request.
     */
    @Test
    public void j4_registrationChecks() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.register_phone, newUser("已注册").getString("phoneNo"));
        click(register, R.id.register_get_code_btn);
        waitForToast("该手机号码已注册!");
        // a wrong code is refused by the server when the form is sent
        String phone = freshPhone();
        getCode(register, R.id.register_phone, R.id.register_get_code_btn, R.id.register_code, phone);
        // The correct code is replaced with a wrong one. The next screen still opens, because the
        // code is checked only when the completed form reaches the server.
        type(register, R.id.register_code, wrongCode(phone));
        click(register, R.id.register_next_btn);
        CompletionRegisterActivity refused = next(register, CompletionRegisterActivity.class);
        complete(refused, "错码");
        waitForToast("注册失败!");
        // A -1 status means the sign-in failed, so no account was made with the wrong code.
        assertEquals("-1", call(SITE, "userLogin", "phoneNo", phone, "password", "abc123").getString("statusCode"));

        // Opened directly with a code of "1". The two password checks below are asserted at once,
        // so they run before any server call: digits only are refused, then a repeat that differs.
        CompletionRegisterActivity completion = open(CompletionRegisterActivity.class, "phoneNo", freshPhone(), "code", "1");
        type(completion, R.id.completion_register_user_name, "规则");
        type(completion, R.id.completion_register_pwd, "123456");
        click(completion, R.id.completion_register_btn);
        assertEquals("密码为6-16位数字及字母组合", ShadowToast.getTextOfLatestToast());
        type(completion, R.id.completion_register_pwd, "abc123");
        type(completion, R.id.completion_register_pwd_repeat, "abc124");
        click(completion, R.id.completion_register_btn);
        assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());

        // the phone was registered meanwhile, with a code the stand-in did issue for it
        String taken = newUser("抢先").getString("phoneNo");
        call(SITE, "sendCode", "phoneNo", "+86 " + taken, "templateId", 2);
        completion = open(CompletionRegisterActivity.class, "phoneNo", taken, "code", server.lastCode(taken));
        complete(completion, "迟到");
        waitForToast("该手机号码已注册!");
        assertNull(prefs().get("userId"));
    }

    /**
     * Resets the password with an SMS code. Afterwards the old password gives -1 through the API,
     * and the new one signs in to the same phone.
     */
    @Test
    public void j5_resetForgottenPassword() {
        String phone = newUser("忘记密码").getString("phoneNo");
        LoginActivity login = openLogin();
        click(login, R.id.login_forget_btn);
        ValidatePhoneActivity validate = next(login, ValidatePhoneActivity.class);
        getCode(validate, R.id.validate_phone_no, R.id.validate_phone_get_code_btn, R.id.validate_phone_code, phone);
        click(validate, R.id.validate_phone_next_btn);
        ResetPasswordActivity reset = next(validate, ResetPasswordActivity.class);
        type(reset, R.id.reset_pwd_new, "new123");
        type(reset, R.id.reset_pwd_new_repeat, "new123");
        click(reset, R.id.reset_pwd_save);
        waitForToast("密码重置成功!");
        assertTrue(nextStartedIs(reset, MainActivity.class));
        assertTrue(reset.isFinishing());
        assertEquals("-1", call(SITE, "userLogin", "phoneNo", phone, "password", "123456").getString("statusCode"));
        assertEquals(result(call(SITE, "userLogin", "phoneNo", phone, "password", "new123")).getString("phoneNo"), phone);
    }

    /**
     * Tapping the WeChat or Weibo icons shows an error toast without those clients installed,
     * keeps the login screen open and stores no user.
     */
    @Test
    public void j6_thirdPartySignInFailsPlainly() {
        LoginActivity login = openLogin();
        click(login, R.id.wechat_img);
        assertEquals("登录失败：没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(login, R.id.weibo_img);
        assertEquals("登录失败：没有安装新浪微博客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(prefs().get("userId"));
    }

    /**
     * validateType 3 with regData holding a WeChat openid and a registered phone signs that user
     * in. The server then finds the user by the openid. nanoTime keeps the openid different on
     * each run.
     */
    @Test
    public void j6_bindWeChatToRegisteredPhone() {
        String phone = newUser("绑定微信").getString("phoneNo"), openId = "wx" + System.nanoTime();
        ValidatePhoneActivity validate = open(ValidatePhoneActivity.class, "validateType", 3,
                "regData", "{\"regType\":\"1\",\"openid\":\"" + openId + "\"}");
        getCode(validate, R.id.validate_phone_no, R.id.validate_phone_get_code_btn, R.id.validate_phone_code, phone);
        click(validate, R.id.validate_phone_next_btn);
        assertSignedIn(validate, phone);
        assertEquals(phone, result(call(SITE, "findUserByOpenId", "openId", openId)).getString("phoneNo"));
    }

    /**
     * With regType 2 and an unregistered phone, validation leads to the completion form. Once
     * completed, the new user is signed in and can be found by the Weibo uid.
     */
    @Test
    public void j6_weiboWithNewPhoneRegisters() {
        String phone = freshPhone(), uid = "wb" + System.nanoTime();
        ValidatePhoneActivity validate = open(ValidatePhoneActivity.class, "validateType", 3,
                "regData", "{\"regType\":\"2\",\"uid\":\"" + uid + "\"}");
        getCode(validate, R.id.validate_phone_no, R.id.validate_phone_get_code_btn, R.id.validate_phone_code, phone);
        click(validate, R.id.validate_phone_next_btn);
        CompletionRegisterActivity completion = next(validate, CompletionRegisterActivity.class);
        complete(completion, "微博新人");
        assertSignedIn(completion, phone);
        assertEquals(phone, result(call(SITE, "findUserByOpenId", "weiboUid", uid)).getString("phoneNo"));
    }

    /**
     * validateType 4 with an existing user's data binds a fresh phone to that user. The app stores
     * the same userId, and signing in with the new phone returns it too.
     */
    @Test
    public void j6_bindPhoneToThirdPartyAccount() {
        JSONObject user = newUser("补绑手机");
        String phone = freshPhone();
        ValidatePhoneActivity validate = open(ValidatePhoneActivity.class, "validateType", 4, "userData", user.toJSONString());
        getCode(validate, R.id.validate_phone_no, R.id.validate_phone_get_code_btn, R.id.validate_phone_code, phone);
        click(validate, R.id.validate_phone_next_btn);
        waitUntil(() -> nextStartedIs(validate, MainActivity.class));
        assertEquals(user.getString("userId"), prefs().get("userId"));
        assertEquals(user.getString("userId"), userLogin(phone).getString("userId"));
    }

    /**
     * Signing out from settings clears every preference, starts the sign-in index and finishes the
     * other open screen as well.
     */
    @Test
    public void j7_signOut() {
        signIn(newUser("退出者"));
        FeedbackActivity other = open(FeedbackActivity.class);
        SysSettingActivity settings = open(SysSettingActivity.class);
        click(settings, R.id.sys_setting_logout);
        assertTrue(prefs().isEmpty());
        assertTrue(nextStartedIs(settings, LoginIndexActivity.class));
        assertTrue(settings.isFinishing() && other.isFinishing());
        // an id emptied by a failed bind, as read back from the file after a restart, is signed out too
        SpUtils.put(RuntimeEnvironment.getApplication(), "userId", new String(""));
        MainActivity main = open(MainActivity.class);
        assertTrue(main.isFinishing() && nextStartedIs(main, LoginIndexActivity.class));
    }
}
