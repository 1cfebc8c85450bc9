/*
 * Robolectric tests of pull to refresh on the grid, run with native graphics and real view drawing
 * so the spinner's animation completes. pullDown feeds a synthetic finger drag into the
 * SwipeRefreshLayout. Each test then waits for the result the refresh produces.
 */
package com.dalrolor.para.whatsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalrolor.para.whatsapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.nio.file.Files;

/** Pull to refresh: the spinner's animation ends, and so calls the app, only when it is drawn. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefreshTest extends ScreenTest {

    @Before
    public void drawForReal() {
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
    }

    @After
    public void drawAsBefore() {
        // Both switches are static, so they are reset after each test; otherwise later test
        // classes would also draw for real.
        ShadowView.setUseRealDrawTraversals(false);
        ShadowView.setUseRealViewAnimations(false);
    }

    /** Pulls the list down as a finger does, far enough to ask for a refresh. */
    void pullDown(ActivityWallpaperByCategory grid) {
        View layout = grid.swipeRefresh;
        long t = SystemClock.uptimeMillis();
        // One DOWN at y 100, two MOVEs and one UP at y 500, each 20 ms apart: a 400-pixel pull
        // straight down at a fixed x of 100.
        float[] ys = {100, 150, 300, 500};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 100, ys[i], 0));
        }
    }

    @Test
    public void pullToRefreshReloadsFromTheServerAfterThreeSeconds() throws Exception {
        ActivityWallpaperByCategory grid = openGrid();
        // A fifth picture is added to the catalogue after the first load, so only a reload from
        // the server can show it.
        Files.copy(new File(catalogue, GridTest.AMOR[0]).toPath(), new File(catalogue, "1_Amor/05_sol.jpg").toPath());
        pullDown(grid);
        // The test waits instead of checking once, because the reload comes after the spinner's
        // delay and a network fetch.
        assertTrue(AppHost.waitFor(() -> grid.adapter.getItemCount() == 5));
        assertEquals("1_Amor/05_sol.jpg", grid.imageUrls[4]);
    }

    @Test
    public void pullToRefreshOfflineSaysSo() throws Exception {
        ActivityWallpaperByCategory grid = openGrid();
        offline();
        pullDown(grid);
        assertTrue(AppHost.waitFor(() -> app.getString(R.string.refresh_alert).equals(ShadowToast.getTextOfLatestToast())));
        // Offline, the spinner must stop and the four cells already shown must stay.
        assertFalse(grid.swipeRefresh.isRefreshing());
        assertEquals(4, grid.adapter.getItemCount());
    }
}
