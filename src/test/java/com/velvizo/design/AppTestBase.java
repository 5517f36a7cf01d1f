package com.velvizo.design;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.velvizo.design.constant.CacheData;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.utils.SpUtil;
import com.velvizo.design.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.DesignServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets MyApplication, and a fresh server stand-in on a free loopback port that the
 * velvizo.server setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String USER = "13800138000";
    protected static final String PASSWORD = "123456";
    /** The project with a panoramic URL; "102" has none. */
    protected static final String PROJECT = "101";

    protected DesignServer server;
    protected android.app.Application app;

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        // FileProvider keeps its roots statically, while each test gets new data folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = DesignServer.start(0);
        System.setProperty("velvizo.server", server.baseUrl());
        Url.url = null;
        CacheData.Badges = null;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Lets ButterKnife's click debounce re-arm before the looper is reset for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife re-arms its debounce there). */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the server and keeps name and token as LoginActivity does. */
    protected String signIn() throws IOException {
        String login = "{\"username\":\"" + USER + "\",\"password\":\"" + PASSWORD + "\",\"userType\":\"wx\"}";
        JsonObject answer = call(new Request.Builder().url(server.baseUrl() + "loginAPP")
                .post(RequestBody.create(login, MediaType.get("application/json"))).build());
        String token = answer.getAsJsonObject("data").get("token").getAsString();
        SpUtil.getInstance().put("name", USER);
        SpUtil.getInstance().putToken(token);
        Utils.setCommonHeader();
        return token;
    }

    /** Signs in and stores the project with this id as the current one, as ProjectListActivity does. */
    protected void openProject(String id) throws IOException {
        String token = signIn();
        JsonArray projects = call(new Request.Builder().header("token", token)
                .url(server.baseUrl() + "project/projectTask/getListByTel?username=" + USER).build())
                .getAsJsonArray("data");
        for (JsonElement project : projects) {
            if (project.getAsJsonObject().get("id").getAsString().equals(id)) {
                FileCacheUtil.setCache(new Gson().toJson(project), app, FileName.currentProject, Context.MODE_PRIVATE);
            }
        }
    }

    /** Asks the server directly, with the stored token. */
    protected JsonObject get(String pathAndQuery) throws IOException {
        return call(new Request.Builder().header("token", SpUtil.getInstance().getToken())
                .url(server.baseUrl() + pathAndQuery).build());
    }

    private static JsonObject call(Request request) throws IOException {
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds: OkGo's callbacks arrive there. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** From now on the app's requests to paths with this prefix fail as a dropped connection does. */
    protected static void failRequests(String pathPrefix) {
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().startsWith(pathPrefix)) throw new IOException("connection dropped");
            return chain.proceed(chain.request());
        }).build());
    }

    /** With requests to paths with this prefix failing, a tap on the view ends with the loading dialog closed. */
    protected static void tapWhileRequestsFail(String pathPrefix, View view) {
        failRequests(pathPrefix);
        click(view);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(app, activityClass));
    }

    /** The next activity that the screen started, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Selects a tab as the BottomNavigationView does; returns the fragment shown then. */
    protected static Fragment tab(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        waitFor(() -> true);
        return shown(main);
    }

    protected File downloaded(String name) {
        return new File(FileCacheUtil.getFolderPath(app), name);
    }
}
