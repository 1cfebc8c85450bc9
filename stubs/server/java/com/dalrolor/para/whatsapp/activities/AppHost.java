// Stand-in for the phone that hosts the app: Robolectric launches the manifest's launcher activity,
// with the backend stand-in (stubserver.BackendServer) serving the catalogue named by
// -Dstub.catalogue, and prints what the screen then shows. The README's start command runs it.
package com.dalrolor.para.whatsapp.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.images.core.base.model.CategoryItem;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** Runs the main looper, its clock and real time, until done or 10 s have passed. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Unlike a phone's, the main looper here runs posted work only when idled, so each
            // round idles it 100 ms; the sleep lets other threads run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** The activity that the intent names, created and shown. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity that the app started last, created and shown. */
    public static Activity openStarted(Application app) throws Exception {
        return open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(new File(System.getProperty("stub.catalogue")));
        try {
            Application app = RuntimeEnvironment.getApplication();
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // Robolectric only records an activity the launcher asks to start, unlike a phone, so
            // it is created here by hand.
            Activity screen = openStarted(app);
            System.out.println("screen: " + screen.getClass().getSimpleName());
            if (screen instanceof ActivityWallpaperByCategory) {
                ActivityWallpaperByCategory grid = (ActivityWallpaperByCategory) screen;
                waitFor(() -> grid.adapter != null || grid.isFinishing());
                System.out.println("title: " + grid.getSupportActionBar().getTitle());
                System.out.println("grid: " + grid.recyclerView.getAdapter().getItemCount() + " cells");
                for (CategoryItem item : grid.items) {
                    System.out.println("  " + item.getCategoryName() + "  " + item.getImageUrl());
                }
            } else {
                System.out.println("title: " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
            }
        } finally {
            server.stop();
        }
    }
}
