/*
 * Robolectric tests for the Anuncio screen, which a notification opens with a picture's address in
 * the full_name extra. open builds the activity through its whole start-up with that intent. Each
 * test then checks the title, the address actually loaded, the picture shown and what the back
 * key's dialog does. The pictures come from the copied catalogue that ScreenTest serves.
 */
package com.dalrolor.para.whatsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalrolor.para.whatsapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class AnuncioTest extends ScreenTest {

    Anuncio open(String fullName) {
        Intent notification = new Intent(app, Anuncio.class).putExtra("full_name", fullName);
        return Robolectric.buildActivity(Anuncio.class, notification).setup().get();
    }

    @Test
    public void trendOfTheDayShowsThePictureFromOneOfTheThreeHosts() throws Exception {
        // The notification names a file the catalogue lacks, so the first AMOR picture is copied
        // under that name for the server to return.
        Files.copy(new File(catalogue, GridTest.AMOR[0]).toPath(), new File(catalogue, "tendencia.jpg").toPath());
        Anuncio trend = open("https://wallpapers.example/notificaciones/tendencia.jpg");
        assertEquals("Tendencia del Dia!", trend.getSupportActionBar().getTitle());
        // The address must be rewritten to the images path on one of three hosts: the plain one,
        // or its se1 or se2 variant. When the check fails, the message shows the value that was
        // actually used.
        assertTrue(trend.imageUrl, trend.imageUrl.matches("http://(se[12]\\.)?wallpapers\\.example/images/tendencia\\.jpg"));
        assertTrue(comesToShow(trend.imageView, 0));
    }

    @Test
    public void otherAddressesLoadAsGivenAndAMissingPictureShowsThePlaceholder() throws Exception {
        Anuncio trend = open("http://images.example/images/" + GridTest.AMOR[2]);
        assertEquals("http://images.example/images/" + GridTest.AMOR[2], trend.imageUrl);
        assertTrue(comesToShow(trend.imageView, 0));
        Anuncio missing = open("http://images.example/images/no_existe.jpg");
        // A path the server does not have must end with the no-internet placeholder drawable.
        assertTrue(comesToShow(missing.imageView, R.drawable.icono_sin_internet));
    }

    @Test
    public void backThenSiOpensTheAppInANewTask() throws Exception {
        Anuncio trend = open("http://images.example/images/" + GridTest.AMOR[0]);
        // Back must be consumed and open the dialog rather than closing the screen.
        assertTrue(trend.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent splash = shadowOf(app).peekNextStartedActivity();
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Each openStarted takes the next started activity: first the splash, then the grid that
        // the splash itself starts.
        assertTrue(AppHost.openStarted(app) instanceof ActivitySplash);
        assertTrue(AppHost.openStarted(app) instanceof ActivityWallpaperByCategory);
        assertTrue(trend.isFinishing());
    }

    @Test
    public void backThenNoEmptiesThePictureCacheAndCloses() throws Exception {
        Anuncio trend = open("http://images.example/images/" + GridTest.AMOR[0]);
        File cache = new File(app.getCacheDir(), "picasso-cache");
        cache.mkdirs();
        // The cache directory is made non-empty so that its removal shows the contents were
        // deleted too.
        Files.write(new File(cache, "imagen").toPath(), new byte[]{1});
        trend.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(cache.exists());
        assertTrue(trend.isFinishing());
    }
}
