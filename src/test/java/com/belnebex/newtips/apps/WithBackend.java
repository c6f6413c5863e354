package com.belnebex.newtips.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Starts the backend stand-in for each test, and runs the main looper until its answers land. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {
    protected Backend backend;
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
    }

    @After
    public void stopBackend() {
        for (ActivityController<MainActivity> controller : mains) {
            controller.pause();
        }
        backend.stop();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected ActivityController<MainActivity> main() {
        return main(null);
    }

    /** Its receivers live in a process-wide LocalBroadcastManager, so @After pauses it. */
    protected ActivityController<MainActivity> main(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mains.add(controller);
        return controller;
    }

    /** Opens the ham menu and taps its button index, as a person would. */
    protected static void openScreen(MainActivity activity, int index) throws Exception {
        activity.bmb.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index).performClick();
        idleUntil(() -> !menu.isShowing());
    }

    /** Advances the main looper 10 ms at a time until condition gives neither null nor false. */
    protected static <T> T idleUntil(Callable<T> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }
}
