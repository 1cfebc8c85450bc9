package com.dalrolor.para.whatsapp.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.dalrolor.para.whatsapp.R;

public class GridTest extends ScreenTest {

    static final String[] AMOR = {"1_Amor/01_corazon.jpg", "1_Amor/02_rosa.png", "1_Amor/03_beso.jpg", "1_Amor/04_luna.jpg"};

    @Test
    public void launcherOpensTheGrid() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivitySplash splash = org.robolectric.Robolectric.buildActivity(ActivitySplash.class, launcher).setup().get();
        assertTrue(splash.isFinishing());
        assertTrue(AppHost.openStarted(app) instanceof ActivityWallpaperByCategory);
    }

    @Test
    public void onlineLoadShowsACellForEachPictureAndStoresTheRows() throws Exception {
        ActivityWallpaperByCategory grid = openGrid();
        assertEquals(4, grid.recyclerView.getAdapter().getItemCount());
        assertArrayEquals(AMOR, grid.imageUrls);
        assertEquals(4, grid.recyclerView.getChildCount());
        assertEquals(4, grid.dbHelper.getItemsByCategory("1").size());
    }

    @Test
    public void tapOpensTheSliderOnThatPicture() throws Exception {
        touch(openGrid(), 2, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivitySlideImage.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("POSITION_ID", -1));
        assertArrayEquals(AMOR, intent.getStringArrayExtra("IMAGE_ARRAY"));
    }
}
