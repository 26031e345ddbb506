package com.syvania.hlw2019;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvania.hlw2019.support.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the launcher activity against the stand-in server, allows the
 * permissions it asks for, follows it to the screen it reaches, prints that screen's name and saves
 * a screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppCase {

    @Test
    public void start() throws Exception {
        Activity splash = start(SplashActivity.class);
        allowPermissions(splash);
        final Intent[] started = new Intent[1];
        waitFor("the splash to move on", () -> {
            Intent intent = shadowOf(splash).getNextStartedActivity();
            // The permission dialog's request is not a screen of the app.
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(splash).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        Intent next = started[0];
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        settle(3000);
        System.out.println("Reached " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
