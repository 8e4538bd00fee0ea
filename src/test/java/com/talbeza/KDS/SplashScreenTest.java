package com.talbeza.KDS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talbeza.KDS.onStart.Login;
import com.talbeza.KDS.onStart.SplashScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void emptyDatabaseOpensLoginAfterSplashDelay() {
        try (ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
            assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(Login.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
