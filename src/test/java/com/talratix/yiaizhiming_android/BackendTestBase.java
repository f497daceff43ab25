package com.talratix.yiaizhiming_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run against the backend stand-in, which the app reaches through the backend.url setting.
 * The app's requests run on Rx io threads and answer on the main looper, so tests wait by idling it.
 */
public abstract class BackendTestBase {
    /**
     * Started once per test class and shared by all of its tests, so data a test puts on the
     * server stays there for the later tests of the same class.
     */
    protected static BackendServer server;
    /** The requests the app sends, as it writes them (before backend.url points them at the stand-in). */
    private static final List<Request> sent = new CopyOnWriteArrayList<>();
    /** Bodies that answer the app's requests to a path instead of the server, as a server in trouble might. */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    protected static final String ERROR_PAGE = "<html><body>502 Bad Gateway</body></html>";

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.url());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty("backend.url");
    }

    /**
     * ButterKnife's click debounce is a static that a posted task re-arms; a test that ends right after a
     * tap leaves it off, so it is re-armed before each test.
     */
    @Before
    public void rearmClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void recordRequests() {
        System.setProperty("backend.url", server.url()); // a test may have pointed the app elsewhere
        sent.clear();
        answers.clear();
        OkHttpClient.Builder builder = OkGo.getInstance().getOkHttpClient().newBuilder();
        // Put at index 0 so this interceptor sees each request before the ones the copied client
        // already has, and a canned answer skips all of them.
        builder.interceptors().add(0, chain -> {
            sent.add(chain.request());
            for (Map.Entry<String, String> a : answers.entrySet()) {
                // Only the path is matched, by suffix and ignoring case. The query is not part of
                // encodedPath. Map order is unspecified, so if two keys match, either body may be
                // used.
                if (chain.request().url().encodedPath().toLowerCase(Locale.ROOT).endsWith(a.getKey())) {
                    // Always status 200, so the app takes its success path and has to parse the
                    // body itself.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(null, a.getValue())).build();
                }
            }
            // The request is recorded above whether it is answered here or sent on.
            return chain.proceed(chain.request());
        });
        // This replaces OkGo's shared client, so every later app request in the run goes through
        // it.
        OkGo.getInstance().setOkHttpClient(builder.build());
    }

    @After
    public void resetRx() {
        // Clears any Rx hooks or scheduler overrides a test set, so they don't reach the next
        // test.
        RxJavaPlugins.reset();
    }

    /** From now on the app's requests to the path get this body (status 200) instead of the server's answer. */
    protected static void answer(String path, String body) {
        // Lower-cased here and matched against the lower-cased path, so the case of the path
        // doesn't matter.
        answers.put(path.toLowerCase(Locale.ROOT), body);
    }

    /** Asserts that the app's last request to the path went over HTTPS, with none of the named fields in its URL. */
    protected static void assertSentSafely(String path, String... secretFields) {
        Request request = null;
        for (Request r : sent) {
            // The loop keeps the last match, so the newest request to the path is the one checked.
            if (r.url().encodedPath().toLowerCase(Locale.ROOT).endsWith(path.toLowerCase(Locale.ROOT))) request = r;
        }
        assertNotNull("no request to " + path, request);
        assertEquals(path, "https", request.url().scheme());
        for (String field : secretFields) {
            assertNull(field + " in the URL", request.url().queryParameter(field));
        }
    }

    /**
     * Advances the main looper 50 ms at a time until the condition holds. Fails after about 15 s
     * of wall-clock time. The condition runs on the test thread after each idle, so results the
     * app posts back are visible.
     */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition that turns true at the deadline still
            // passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Gives the io threads real time; idling the looper alone does not wait for them.
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the app starts, then creates and resumes it as Android would. */
    protected static <T extends Activity> T follow(Class<T> cls) throws Exception {
        waitUntil(cls.getSimpleName() + " to be started",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Taking the intent consumes it, so a second follow() waits for the next start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Logs in as the app's LandActivity does and stores the user; returns the server's answer. */
    protected static JsonObject login(String mobile, String password) throws Exception {
        // The arguments go into the query as given, without encoding.
        JsonObject answer = get("/public/index.php/v17/User/doLogin?mobile=" + mobile + "&password=" + password);
        // The answer's data object becomes the stored user, so later screens act as this account.
        UserManager.saveUser(new Gson().fromJson(answer.get("data"), UserEntity.class));
        return answer;
    }

    protected static JsonObject get(String pathAndQuery) throws Exception {
        // Talks to the server directly, not through OkGo, so this call is neither recorded nor
        // affected by answer().
        try (InputStream in = new URL(server.url() + pathAndQuery).openStream()) {
            // "\\A" reads the whole body as one token. An empty body makes next() throw, and a
            // top-level array fails getAsJsonObject().
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
