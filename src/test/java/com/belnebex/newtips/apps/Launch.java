/*
 * Drives the real start path end to end. SplashActivity is built from the package's launcher
 * intent, the intent it starts next is built into MainActivity, and the test waits until the
 * second team's flag has a drawable. It then prints the text of every shown TextView in view-tree
 * order and renders the decor view into a PNG.
 */
package com.belnebex.newtips.apps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as Android would, against the backend stand-in, prints what the main
 * screen shows and writes it to target/screen.png. Run with mvn -q test -Dtest=Launch.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch extends WithBackend {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Robolectric records the started intent but does not launch it. idleUntil keeps running
        // the main looper until the splash's request has answered and the intent exists; the next
        // line then builds it by hand.
        Intent next = idleUntil(() -> shadowOf(splash).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waiting for this flag's drawable means the fetched prediction and its image have landed
        // before the screen is captured.
        idleUntil(() -> main.findViewById(R.id.team_B_flag) != null
                && ((ImageView) main.findViewById(R.id.team_B_flag)).getDrawable() != null);

        View screen = main.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp qualifier
        // fixes.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
