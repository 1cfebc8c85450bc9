/*
 * Robolectric tests of the category grid against the served catalogue. They cover online and
 * offline loads, the failure path, the tap and long press that open the slider, and the up arrow.
 * They also test the two lower-level pieces the grid relies on, CategoryDatabase and
 * NetworkUtils.fetchContent. Opening the grid loads category 1, whose four pictures are listed in
 * AMOR.
 */
package com.dalrolor.para.whatsapp.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalrolor.para.whatsapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.images.core.base.database.CategoryDatabase;
import app.images.core.base.model.CategoryItem;
import app.images.core.base.util.NetworkUtils;

public class GridTest extends ScreenTest {

    /**
     * The four paths of category 1 in the order the listing returns them; other test classes index
     * into this array.
     */
    static final String[] AMOR = {"1_Amor/01_corazon.jpg", "1_Amor/02_rosa.png", "1_Amor/03_beso.jpg", "1_Amor/04_luna.jpg"};

    @Test
    public void launcherOpensTheGrid() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launcher).setup().get();
        assertTrue(splash.isFinishing());
        assertTrue(AppHost.openStarted(app) instanceof ActivityWallpaperByCategory);
    }

    @Test
    public void onlineLoadShowsACellForEachPictureAndStoresTheRowsOnce() throws Exception {
        // Loading twice must still leave four stored rows, because the table's unique (cid,
        // images) pair drops the repeats.
        openGrid();
        ActivityWallpaperByCategory grid = openGrid();
        assertEquals(4, grid.recyclerView.getChildCount());
        assertArrayEquals(AMOR, grid.imageUrls);
        assertEquals(4, grid.dbHelper.getItemsByCategory("1").size());
    }

    @Test
    public void failedLoadSaysSoAndClosesTheGrid() throws Exception {
        // With the server stopped the fetch returns null, and the grid is expected to show a toast
        // and finish.
        server.stop();
        ActivityWallpaperByCategory grid = openGrid();
        assertTrue(grid.isFinishing());
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsTheRowsOfTheLastOnlineLoad() throws Exception {
        // The first, online open stores the rows that the offline open then shows.
        openGrid();
        offline();
        ActivityWallpaperByCategory grid = openGrid();
        assertEquals(4, grid.recyclerView.getChildCount());
        assertArrayEquals(AMOR, grid.imageUrls);
    }

    @Test
    public void offlineWithNothingStoredSaysSoAndShowsNoCells() throws Exception {
        // No online load ran in this test, so nothing is stored: the grid gets an empty adapter
        // and the first-load toast.
        offline();
        ActivityWallpaperByCategory grid = openGrid();
        assertEquals(0, grid.recyclerView.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.network_first_load), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapAndLongPressOpenTheSliderOnThatPicture() throws Exception {
        ActivityWallpaperByCategory grid = openGrid();
        // A tap and a long press must each start the slider on cell 2. The intent carries the full
        // parallel arrays of paths, category names and ids, not just the one picture.
        for (boolean hold : new boolean[]{false, true}) {
            touch(grid, 2, hold);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(ActivitySlideImage.class.getName(), intent.getComponent().getClassName());
            assertEquals(2, intent.getIntExtra("POSITION_ID", -1));
            assertArrayEquals(AMOR, intent.getStringArrayExtra("IMAGE_ARRAY"));
            assertArrayEquals(new String[]{"Amor", "Amor", "Amor", "Amor"}, intent.getStringArrayExtra("IMAGE_CATNAME"));
            assertArrayEquals(new String[]{"1", "1", "1", "1"}, intent.getStringArrayExtra("ITEMID"));
        }
    }

    @Test
    public void upArrowLeavesAndTheMainMenuInflates() throws Exception {
        ActivityWallpaperByCategory grid = openGrid();
        // onCreateOptionsMenu must return true for the menu to be shown.
        assertTrue(grid.onCreateOptionsMenu(toolbar(grid).getMenu()));
        // android.R.id.home is the toolbar's up arrow.
        shadowOf(grid).clickMenuItem(android.R.id.home);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void storeKeepsEachPictureOnceAndReturnsOneCategoryInStoredOrder() {
        CategoryDatabase db = new CategoryDatabase(app);
        db.insert(new CategoryItem("Amor", "1_Amor/b.jpg", "1"));
        db.insert(new CategoryItem("Amistad", "2_Amistad/a.jpg", "2"));
        // Trace: b goes in 1, a in 2, a in 1, then b in 1 again. The repeated b is ignored and
        // category 2 is filtered out, so category 1 reads back b then a, by _id.
        db.insert(new CategoryItem("Amor", "1_Amor/a.jpg", "1"));
        db.insert(new CategoryItem("Amor", "1_Amor/b.jpg", "1"));
        List<String> paths = new ArrayList<>();
        for (CategoryItem item : db.getItemsByCategory("1")) {
            paths.add(item.getImageUrl());
        }
        assertEquals(List.of("1_Amor/b.jpg", "1_Amor/a.jpg"), paths);
    }

    @Test
    public void failedFetchGivesNull() {
        // A missing script on a running server gives an error status, and a stopped server refuses
        // the connection; both must come back as null.
        assertNull(NetworkUtils.fetchContent("https://wallpapers.example/v12//no_existe.php"));
        server.stop();
        assertNull(NetworkUtils.fetchContent("https://wallpapers.example/v12//Listado_x_cate_V12.php?cat_id=1"));
    }
}
