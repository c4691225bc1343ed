package com.renrania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alibaba.fastjson.JSONObject;
import com.renrania.app.activity.my.MessageTabFragment;
import com.renrania.app.activity.my.WalletInComeFragment;
import com.renrania.app.activity.my.WalletPayFragment;
import com.renrania.app.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Job tests run the real screens under Robolectric against the backend stand-in, started once on a free port;
 * the app's "api.server" setting points it there. Each test makes its own users, so tests do not share state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    public static final String SITE = "api.photo-site.example", APP = "api.photoapp.example",
            CIRCLE = "api.photocircle.example", USER = "backend.example";
    /** The preferences a sign-in stores (as LoginActivity does). */
    protected static final String[] SIGN_IN_KEYS = {"userId", "token", "userName", "phoneNo", "isCircleCreateor", "isSys", "headPhoto"};
    protected static BackendServer server;
    /** An address nothing answers on: the "api.server" setting pointed here is a network failure. */
    protected static final String UNREACHABLE = "http://127.0.0.1:1";
    /** The seed work's cover that post() gives every photo: fetched once, as the stand-in it comes from is started once. */
    private static String seedCover;
    /**
     * Starts at a thousand-block picked from the clock, so runs close together tend to get
     * different numbers. Example: 417000 becomes "13600417001".
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000) * 1000);
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
        }
    }

    /** The setting is JVM-wide while each sandbox (e.g. another @GraphicsMode) has its own stand-in. */
    @Before
    public void pointAtServer() {
        // Reset before every test, so a test that pointed it elsewhere cannot leak into the next
        // one.
        System.setProperty("api.server", server.getBaseUrl());
    }

    /**
     * ButterKnife's click debounce is re-armed by a main-looper task: run it before the next test's clicks.
     * Answers still on their way are delivered here, not into the next test's start.
     * Screens are never destroyed, so a new EventBus keeps them from hearing the next test's events.
     */
    @After
    public void settle() throws Exception {
        answered();
        // Clears EventBus's static default so the next getDefault() makes a fresh bus without the
        // old screens' subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Calls the stand-in as another device would; returns the envelope. */
    protected static JSONObject call(String host, String path, Object... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        // keyValues alternate key, value and must have even length. Values go through
        // String.valueOf, so null is sent as "null".
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        Request request = new Request.Builder().url(server.getBaseUrl() + "/api/" + path).header("Host", host)
                .post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (Exception e) {
            // A network or parse failure fails the test rather than returning null.
            throw new AssertionError(e);
        }
    }

    /** The envelope's result parsed as an object. */
    protected static JSONObject result(JSONObject envelope) {
        return JSON.parseObject(envelope.getString("result"));
    }

    /** The envelope's result parsed as an array (a list's page). */
    protected static JSONArray list(JSONObject envelope) {
        return JSON.parseArray(envelope.getString("result"));
    }

    /** A phone number no one has registered. */
    protected static String freshPhone() {
        return "136" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** A new user registered through the stand-in; returns its sign-in answer (userId, token, phoneNo, …). */
    protected static JSONObject newUser(String name) {
        String phone = freshPhone();
        // sendCode gets the number with the "+86 " prefix. Registration and lastCode use the bare
        // number.
        call(SITE, "sendCode", "phoneNo", "+86 " + phone, "templateId", 1);
        JSONObject user = result(call(SITE, "userRegister", "phoneNo", phone, "code", server.lastCode(phone),
                "password", "123456", "userName", name));
        // Added so signIn can store phoneNo; absent keys would be stored as the text "null".
        user.put("phoneNo", phone);
        return user;
    }

    /** The sign-in answer for that phone with the password seed users and new users have (123456). */
    protected static JSONObject userLogin(String phone) {
        return result(call(SITE, "userLogin", "phoneNo", phone, "password", "123456"));
    }

    protected static int id(JSONObject user) {
        return user.getIntValue("userId");
    }

    /** The user's profile as the backend gives it (counts, pictures, introduction, wallet, …). */
    protected static JSONObject profile(int userId) {
        return result(call(USER, "findUserInfoById", "currentUserId", userId));
    }

    /** The circle as the backend shows it to that user. */
    protected static JSONObject circle(int circleId, JSONObject viewer) {
        return result(call(CIRCLE, "findCircleMemberStatus", "circleId", circleId, "currentUserId", id(viewer)));
    }

    /** A circle of the owner's: applied for and passed by the review; returns its id. */
    protected static int newCircle(JSONObject owner, String name) {
        call(CIRCLE, "applyCircle", "userId", owner.get("userId"), "circleName", name, "address", "四川省 成都市", "descInfo", "简介");
        assertTrue(server.reviewCircleApply(id(owner), true));
        // The circle id is read from the owner's apply status after the review passes it.
        return result(call(CIRCLE, "findCircleApplyStatus", "userId", owner.get("userId"))).getIntValue("circleId");
    }

    /**
     * A work posted through the stand-in as the app posts one (type 9 photo, 10 album, 11 NS): one photo (a seed
     * work's cover) per description, NS photos with section titles, camera data if exif; returns its id.
     */
    protected static int post(JSONObject author, int type, String title, String tags, boolean exif, String... descs) {
        if (seedCover == null) seedCover = result(call(APP, "photoCollectionDetail", "photoId", 1)).getString("cover");
        JSONArray photos = new JSONArray();
        for (String desc : descs) {
            JSONObject o = new JSONObject().fluentPut("photoPath", seedCover).fluentPut("photoDesc", desc)
                    .fluentPut("cover", photos.isEmpty() ? 1 : 0);
            // Section titles count from 1: 第1段, 第2段, and so on.
            if (type == 11) o.put("title", "第" + (photos.size() + 1) + "段");
            if (exif) o.fluentPut("model", "Nikon Z7").fluentPut("exposure", "1/200s").put("focal", "35mm");
            photos.add(o);
        }
        JSONObject answer = call(APP, "addPhotoCollection", "currentUserId", author.get("userId"), "createUserId",
                author.get("userId"), "type", type, "collectionTitle", title, "startWord", "关于" + title, "tags", tags,
                "diyTags", "", "isPrivate", 0, "address", "四川省", "photos", photos.toJSONString());
        // statusCode is compared as the string "200".
        assertEquals("200", answer.getString("statusCode"));
        return result(answer).getIntValue("id");
    }

    /** The work's detail as the viewer gets it. */
    protected static JSONObject detail(int id, JSONObject viewer) {
        return result(call(APP, "photoCollectionDetail", "photoId", id, "currentUserId", viewer.get("userId")));
    }

    /** Stores the preferences a sign-in stores (as LoginActivity does), so screens open signed in. */
    protected static void signIn(JSONObject user) {
        Context context = RuntimeEnvironment.getApplication();
        for (String key : SIGN_IN_KEYS) {
            // user.get(key) + "" stores "null" for a key the answer lacks.
            SpUtils.put(context, key, user.get(key) + "");
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            // Integer values travel as int extras. Anything else, Long included, arrives as a
            // string.
            if (value instanceof Integer) intent.putExtra((String) extras[i], (Integer) value);
            else intent.putExtra((String) extras[i], String.valueOf(value));
        }
        return build(screen, intent);
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Runs what is due on the main looper (answers delivered, clicks posted). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's requests in flight are answered, and delivers their answers. */
    protected static void answered() {
        OkHttpClient app = OkHttpUtils.getInstance().getOkHttpClient();
        // Waits on the app's own OkHttpUtils client. idle() then runs the callbacks those calls
        // posted to the main looper.
        waitUntil(() -> app.dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** Runs the main looper (where answers are delivered) until the condition holds, or fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The looper runs before each check, so a condition that one idle makes true passes
        // without a sleep. The 20 ms sleeps let background calls progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void waitText(Activity activity, int id, String value) {
        waitUntil(() -> value.equals(text(activity, id)));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        idle();
    }

    /** Clicks, then waits for that toast (an earlier one with the same text does not count). */
    protected static void clickForToast(Activity activity, int id, String toast) {
        // Reset first so an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        click(activity, id);
        waitForToast(toast);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id under the view (e.g. a row). */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** What a loading layout shows: its list, a spinner, or an empty or retry text. */
    protected static View shown(ViewGroup loading) {
        for (int i = 0; i < loading.getChildCount(); i++) {
            if (loading.getChildAt(i).getVisibility() == View.VISIBLE) return loading.getChildAt(i);
        }
        return null;
    }

    /** A pull to refresh that fails on the network shows the retry text; with the network back, the retry shows the list. */
    protected static void retryAfterFailedRefresh(Activity screen, int loadingId, int refreshId) {
        retryAfterFailedRefresh(screen.getWindow().getDecorView(), loadingId, refreshId);
    }

    /** The same on one page (a tab's fragment) of a screen. */
    protected static void retryAfterFailedRefresh(View screen, int loadingId, int refreshId) {
        ViewGroup loading = screen.findViewById(loadingId);
        View refresh = screen.findViewById(refreshId);
        System.setProperty("api.server", UNREACHABLE);
        drag(refresh, 100, 400);
        waitUntil(() -> shown(loading) instanceof TextView);
        assertEquals("加载失败，点击重试", ((TextView) shown(loading)).getText().toString());
        System.setProperty("api.server", server.getBaseUrl());
        shown(loading).performClick();
        waitUntil(() -> shown(loading) == refresh);
    }

    /** The view showing exactly this text under root, or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // Depth-first in child order. The first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = find(((ViewGroup) root).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Measures and lays the view out again within its present bounds. */
    protected static void layout(View view) {
        // Both specs are EXACTLY the current size, so bounds stay as they are while children are
        // redone.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Types an own tag into the append-mode TagGroup and presses enter. */
    protected static void ownTag(ViewGroup tagGroup, String tag) {
        // The input is the TagGroup's last child.
        TextView input = (TextView) tagGroup.getChildAt(tagGroup.getChildCount() - 1);
        input.setText(tag);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Rows a list (AdapterView or RecyclerView) holds. */
    protected static int rows(Activity activity, int id) {
        View list = activity.findViewById(id);
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                : ((AdapterView<?>) list).getAdapter().getCount();
    }

    /** The list's row at that position as its adapter draws it, on screen or not. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The list's row at that adapter position: scrolled to and laid out there, waiting until it is bound. */
    protected static View row(RecyclerView list, int position) {
        // Each check lays the list out again, since scrollToPosition alone binds nothing until the
        // next layout.
        list.scrollToPosition(position);
        BooleanSupplier bound = () -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        };
        if (!bound.getAsBoolean()) waitUntil(bound);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row as a user does (the list's item click). */
    protected static void clickRow(ListView list, int position) {
        // Hands the click a freshly drawn row, not the one on screen.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Lays the refresh layout out tall enough for all rows and drags over it: up (dy < 0) loads more, down refreshes. */
    protected static void pull(View refresh, int dy) {
        // 20000 px tall keeps every row laid out, and y=1000 lies inside the view.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, 20000);
        drag(refresh, 1000, 1000 + dy);
    }

    /** A quick vertical swipe over the view: down refreshes, up (to the end, or past the last row) loads more. */
    protected static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Down, midpoint move, end move, up, 10 ms apart at the horizontal centre. The repeated
        // end point keeps the swipe's last move still before release.
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], view.getWidth() / 2f, ys[i], 0));
        }
        idle();
    }

    /** Clicks the tab title showing this text within the tab bar (or window). */
    protected static void tab(View bar, String title) {
        View view = find(bar, title);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** Picks a tab of the main screen's bottom bar (0 home, 1 discovery, 2 posting, 3 circles, 4 "我的"). */
    protected static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(index).performClick();
        idle();
    }

    /** The main screen with the "我的" tab selected, loaded for the signed-in user of that name. */
    protected static MainActivity myTab(String name) {
        MainActivity main = open(MainActivity.class);
        tab(main, 4);
        waitText(main, R.id.my_info_user_name, name);
        return main;
    }

    /** The view with that id in the dialog shown last. */
    protected static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The view showing exactly this text in the dialog shown last, or null. */
    protected static View inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Views of that class in the dialog shown last (a picker's wheels and buttons), outer ones first. */
    protected static <V extends View> List<V> inDialog(Class<V> type) {
        List<V> out = new ArrayList<>();
        List<View> todo = new ArrayList<>();
        todo.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The list grows while it is walked, giving breadth-first order, so outer views come
        // first.
        for (int n = 0; n < todo.size(); n++) {
            View view = todo.get(n);
            if (type.isInstance(view)) out.add(type.cast(view));
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) todo.add(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    protected static void clickInDialog(int id) {
        inDialog(id).performClick();
        idle();
    }

    /** Clicks the view showing that text in the dialog shown last. */
    protected static void clickInDialog(String text) {
        View view = inDialog(text);
        assertNotNull("no " + text, view);
        view.performClick();
        idle();
    }

    /** Turns a wheel to the value as a user's swipe does (the change listener hears it). */
    protected static void turn(NumberPicker wheel, int value) {
        // Passes true to notify, so the value-change listener fires as it does on a swipe.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ClassParameter.from(int.class, value),
                ClassParameter.from(boolean.class, true));
    }

    /** Presses a button of the alert dialog shown last (CircleDialog shows an AlertDialog). */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The next screen the activity started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen of that class the activity started (others, e.g. TipActivity or LoginADActivity, skipped), or null. */
    protected static Intent started(Activity activity, Class<?> screen) {
        // Consumes the skipped intents, so they are gone for later calls.
        for (Intent i = nextStarted(activity); i != null; i = nextStarted(activity)) {
            if (i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        return null;
    }

    /** The screen built from the intent that started it (which must be there). */
    protected static <T extends Activity> T build(Class<T> screen, Intent intent) {
        assertNotNull("not started: " + screen.getSimpleName(), intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the activity has started a screen (one started on an answer comes later), or fails after 10 s. */
    protected static void waitForStart(Activity from) {
        // Peeks rather than takes, so next() can still consume the intent.
        if (shadowOf(from).peekNextStartedActivity() == null) waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Builds the screen the activity started last (waiting for it), which must be of that class. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        waitForStart(from);
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return build(screen, intent);
    }

    /** Builds the screen the activity started last for a result, which must be of that class. */
    protected static <T extends Activity> T forResult(Activity from, Class<T> screen) {
        // Does not wait, so the start for a result must already have happened.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request == null ? null : request.intent.getComponent().getClassName());
        return build(screen, request.intent);
    }

    /** Hands the finished screen's result back to the screen that started it for one. */
    protected static void handBack(Activity child, Activity to) {
        assertTrue(child.isFinishing());
        // Robolectric matches the child's intent to the pending request to find its request code.
        shadowOf(to).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** A real JPEG on disk, as the picture picker hands it back (path and compressed copy). */
    protected static LocalMedia image(int rgb) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".jpg");
        // A 64×48 image of one colour. The name is unique per call, and the path and compressed
        // path are the same file.
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) picture.setRGB(x, y, rgb);
        }
        try {
            ImageIO.write(picture, "jpg", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        return media;
    }

    /** Answers the picture picker that the screen (or one of its fragments) opened last with these images. */
    protected static void pick(Activity activity, LocalMedia... images) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("no picker opened", picker != null);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Arrays.asList(images)));
        idle();
    }

    /** The page at that index of the message tabs (MessageTabActivity) or the wallet tabs (WalletDetailActivity). */
    protected static View page(FragmentActivity a, int tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Message pages are matched by their own tab index. For the wallet, income is page 0
            // and pay is page 1.
            if (f instanceof MessageTabFragment ? ((MessageTabFragment) f).getTabIndex() == tab
                    : f instanceof WalletInComeFragment && tab == 0 || f instanceof WalletPayFragment && tab == 1) return f.getView();
        }
        throw new AssertionError("no page " + tab);
    }

    protected static Map<String, ?> prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).getAll();
    }
}
