/*
 * Starts the prayer-times server and lets the splash run until it finishes. It then checks that
 * the splash handed over to MainActivity and draws the resulting home screen into a bitmap. NATIVE
 * graphics mode makes Robolectric render real pixels, so the saved picture shows the laid-out
 * screen.
 */
package com.lorvirix.namaztimings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import prayerapi.PrayerTimesServer;

/**
 * The app's start command: the prayer-times stand-in on 127.0.0.1, the splash, then the home
 * screen, whose picture is written to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void splashOpensTheHomeScreenAndFinishes() throws Exception {
        HttpServer server = PrayerTimesServer.start(0);
        System.setProperty("namaz.api", "http://127.0.0.1:" + server.getAddress().getPort());
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
        // If the splash never finishes, Wait gives up after 10 s and the assertions below fail.
        Wait.until(() -> splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash view must end fully opaque, with an exact 0 tolerance.
        assertEquals(1f, splash.get().findViewById(R.id.splash).getAlpha(), 0f);
        assertTrue(splash.get().isFinishing());
        // The splash runs with its action bar hidden.
        assertFalse(splash.get().getSupportActionBar().isShowing());

        // Built from the splash's own intent, so MainActivity receives whatever the splash put in
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs pending main-looper work so the screen is complete before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        // Uses the decor view's size after layout; a zero width or height would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: target/home.png; prayer-times stand-in: " + System.getProperty("namaz.api"));
    }
}
