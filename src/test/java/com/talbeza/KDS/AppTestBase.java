package com.talbeza.KDS;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import authimpl.AuthUserImpl;

import backend.StubBackend;

import com.google.firebase.auth.FirebaseAuth;
import com.talbeza.KDS.onStart.SplashScreen;

import helpers.HttpHelper;
import helpers.UserDataDb;

import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stub backend for each test and lets the app's worker threads and main looper run.
 */
public abstract class AppTestBase {
    protected StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new StubBackend(0);
        System.setProperty(HttpHelper.SERVER_PROPERTY, backend.url());
        FirebaseAuth.getInstance().currentUser = null;
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(HttpHelper.SERVER_PROPERTY);
    }

    /** The cook signed in, with the userData row a login saves. */
    protected static void saveCookLogin(int stayLogged, String language) {
        FirebaseAuth.getInstance().currentUser = new AuthUserImpl("[DEFAULT]", "uid-cook", "cook@mail.example");
        UserDataDb db = new UserDataDb(RuntimeEnvironment.getApplication());
        db.insert("userData", "cook@mail.example", "token", "Cafe Sur", stayLogged, language);
        db.close();
    }

    /** Lets the clock run, with worker threads going on, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            advance(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Checks that each executor thread started since the given threads ran ends with its task. */
    protected static void assertWorkersEnd(Set<Thread> running) throws InterruptedException {
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            if (worker.getName().startsWith("pool-") && !running.contains(worker)) {
                worker.join(5000);
                assertFalse(worker.isAlive());
            }
        }
    }

    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The class name of the activity the given one started last. */
    protected static String startedScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Starts the app as its launcher does and waits for the splash screen to move on. */
    protected static String startAndLand() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(splash::isFinishing);
        return startedScreen(splash);
    }
}
