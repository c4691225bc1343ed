package com.renrania.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alibaba.fastjson.JSONObject;
import com.renrania.app.utils.SpUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Job tests run the real screens under Robolectric against the backend stand-in, started once on a free port;
 * the app's "api.server" setting points it there. Each test makes its own users, so tests do not share state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    public static final String SITE = "api.photo-site.example", APP = "api.photoapp.example",
            CIRCLE = "api.photocircle.example", USER = "backend.example";
    protected static BackendServer server;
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
        System.setProperty("api.server", server.getBaseUrl());
    }

    /**
     * ButterKnife's click debounce is re-armed by a main-looper task: run it before the next test's clicks.
     * Screens are never destroyed, so a new EventBus keeps them from hearing the next test's events.
     */
    @After
    public void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Calls the stand-in as another device would; returns the envelope. */
    protected static JSONObject call(String host, String path, Object... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        Request request = new Request.Builder().url(server.getBaseUrl() + "/api/" + path).header("Host", host)
                .post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The envelope's result parsed as an object. */
    protected static JSONObject result(JSONObject envelope) {
        return JSON.parseObject(envelope.getString("result"));
    }

    /** A new user registered through the stand-in; returns its sign-in answer (userId, token, phoneNo, …). */
    protected static JSONObject newUser(String name) {
        String phone = "139" + String.format("%08d", PHONES.incrementAndGet());
        call(SITE, "sendCode", "phoneNo", "+86 " + phone, "templateId", 1);
        JSONObject user = result(call(SITE, "userRegister", "phoneNo", phone, "code", server.lastCode(phone),
                "password", "123456", "userName", name));
        user.put("phoneNo", phone);
        return user;
    }

    /** A circle of the owner's: applied for and passed by the review; returns its id. */
    protected static int newCircle(JSONObject owner, String name) {
        call(CIRCLE, "applyCircle", "userId", owner.get("userId"), "circleName", name, "address", "四川省 成都市", "descInfo", "简介");
        assertTrue(server.reviewCircleApply(owner.getIntValue("userId"), true));
        return result(call(CIRCLE, "findCircleApplyStatus", "userId", owner.get("userId"))).getIntValue("circleId");
    }

    /** Stores the preferences a sign-in stores (as LoginActivity does), so screens open signed in. */
    protected static void signIn(JSONObject user) {
        Context context = RuntimeEnvironment.getApplication();
        for (String key : new String[]{"userId", "token", "userName", "phoneNo", "isCircleCreateor", "isSys", "headPhoto"}) {
            SpUtils.put(context, key, user.get(key) + "");
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) intent.putExtra((String) extras[i], (Integer) value);
            else intent.putExtra((String) extras[i], String.valueOf(value));
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper (where answers are delivered) until the condition holds, or fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A real JPEG on disk, as the picture picker hands it back (path and compressed copy). */
    protected static LocalMedia image(int rgb) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".jpg");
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Map<String, ?> prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).getAll();
    }
}
