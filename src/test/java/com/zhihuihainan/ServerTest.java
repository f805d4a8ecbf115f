package com.zhihuihainan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhongsou.priritor.module.User;
import com.zhongsou.priritor.utils.UserManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.*;

import java.io.IOException;
import java.util.Collections;
import java.time.Duration;

import backend.Backend;

/** Tests against the stand-in server, which starts once for the JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    @BeforeClass
    public static void startServer() throws IOException {
        Backend.startForTests();
    }

    protected Activity launcher;

    @Before
    public void openLauncher() {
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    /** Runs the main looper until it has had nothing to do for a quarter of a second (5 s at most). */
    protected static void settle() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 10 && round < 200; round++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** Starts the activity that the screen last asked Android to start, and lets it load. */
    protected static <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static int count(String request) {
        return Collections.frequency(Backend.requests, request);
    }

    protected static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    protected static void login(String userId) {
        UserManager.getInstance().setUser(new Gson().fromJson("{userId: '" + userId + "'}", User.class));
    }
}
