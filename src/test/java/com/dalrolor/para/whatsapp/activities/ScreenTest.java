/*
 * Base class for the Robolectric screen tests. Before each test it copies the catalogue named by
 * the stub.catalogue system property into a fresh temporary folder and starts a BackendServer on
 * that copy. It also clears Picasso's singleton and grants storage permission, and after each test
 * it stops the server. Because each test has its own copy, tests may add or delete pictures
 * freely. The helpers open the grid or slider and wait until they settle, simulate touches,
 * presses and menu picks, and read back the chooser intent the app started.
 */
package com.dalrolor.para.whatsapp.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrolor.para.whatsapp.R;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import stubserver.BackendServer;

/** Runs the app's screens against the backend stand-in, serving a copy of stubs/catalogue. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Application app;
    File catalogue;
    BackendServer server;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        catalogue = folder.newFolder("catalogue");
        Path from = new File(System.getProperty("stub.catalogue")).toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // relativize gives each path's place inside the source, which is then resolved
                // against the copy; the source root itself maps to the copy folder.
                Path to = catalogue.toPath().resolve(from.relativize(file).toString());
                // Files.walk lists the root first and each directory before its contents, so a
                // directory exists before its files are copied. The root's target already exists
                // and is skipped here, since copying onto an existing target throws.
                if (!Files.exists(to)) {
                    Files.copy(file, to);
                }
            }
        }
        server = new BackendServer(catalogue);
        // Robolectric quits the loopers of a test's threads when it ends, and with them the
        // dispatcher of the Picasso singleton that an earlier test made: each test gets its own.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        // Granted by default so actions go straight through; SliderTest's permission tests deny it
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    void offline() {
        // A null active network makes NetworkUtils.isNetworkAvailable report offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    ActivityWallpaperByCategory openGrid() throws Exception {
        ActivityWallpaperByCategory grid = Robolectric.buildActivity(ActivityWallpaperByCategory.class).setup().get();
        // The first wait ends once the load has either built the adapter or given up and finished.
        assertTrue(AppHost.waitFor(() -> grid.adapter != null || grid.isFinishing()));
        // The second wait lasts until every cell is laid out. A finishing grid satisfies it at
        // once, so the adapter is only read when it is set, and the result is not asserted.
        AppHost.waitFor(() -> grid.isFinishing() || grid.recyclerView.getChildCount() == grid.adapter.getItemCount());
        return grid;
    }

    /** Touches the grid's cell at that position: a tap, or a press held until it is a long press. */
    void touch(ActivityWallpaperByCategory grid, int position, boolean hold) throws Exception {
        View cell = grid.recyclerView.getLayoutManager().findViewByPosition(position);
        // Touches the cell's centre in the RecyclerView's coordinates, since getX and getY are
        // relative to the parent.
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A held press sends no UP, so the long-press timeout has to fire on its own during the
        // wait.
        if (hold) {
            AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        } else {
            grid.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Either way, an activity must have started by the end.
        assertTrue(AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
    }

    /** Opens the grid and taps the cell at that position, which opens the slider on it. */
    ActivitySlideImage openSlider(int position) throws Exception {
        touch(openGrid(), position, false);
        ActivitySlideImage slider = (ActivitySlideImage) AppHost.openStarted(app);
        // The favourite item appearing shows that the slider's menu is built, so callers can pick
        // items straight away.
        assertTrue(AppHost.waitFor(() -> toolbar(slider).getMenu().findItem(R.id.menu_favorito) != null));
        return slider;
    }

    /**
     * Whether the view comes to show that drawable, or for 0 a downloaded picture, drawing frames as
     * a screen does.
     */
    static boolean comesToShow(ImageView image, int drawableRes) throws InterruptedException {
        return AppHost.waitFor(() -> {
            // Dispatches the pre-draw pass as a frame would, so listeners waiting on it get to
            // run.
            image.getViewTreeObserver().dispatchOnPreDraw();
            // Only a BitmapDrawable counts. A negative resource id is clamped to 0, so 0 matches a
            // bitmap not made from a resource.
            return image.getDrawable() instanceof BitmapDrawable
                    && Math.max(0, shadowOf(image.getDrawable()).getCreatedFromResId()) == drawableRes;
        });
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog on screen. */
    static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, such as starting an activity or
        // dismissing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Toolbar toolbar(AppCompatActivity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    /** Picks an item of the screen's options menu, as a user does. */
    static void select(AppCompatActivity activity, int itemId) {
        // Runs the item's action as a tap on it would.
        toolbar(activity).getMenu().performIdentifierAction(itemId, 0);
    }

    /** The intent that the next chooser the app opens offers. */
    Intent chosen() throws Exception {
        assertTrue(AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The started intent must be a chooser; the intent it offers is in its EXTRA_INTENT.
        assertTrue(Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
