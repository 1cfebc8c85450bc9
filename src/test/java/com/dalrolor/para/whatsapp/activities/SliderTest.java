/*
 * Robolectric tests of the picture slider opened from the grid. They cover paging and the
 * favourite item, saving, sharing, the hand-offs to the chat app and the editor, and setting the
 * wallpaper. They also cover reporting, storage permission, the offline menu and the favourites
 * connection across pause and resume. Most tests open the slider at a grid position, pick a menu
 * item through the toolbar, then check a toast, a written file or the started intent. install
 * makes a package visible so the app takes its installed branch, and sharedFile and isJpeg inspect
 * what a chooser intent hands on.
 */
package com.dalrolor.para.whatsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrolor.para.whatsapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import app.base.core.lib.database.DatabaseHandler;

public class SliderTest extends ScreenTest {

    static final String[] AMOR = GridTest.AMOR;

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package makes the app's installed check succeed, so it hands off instead
        // of offering the store.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static MenuItem favorite(ActivitySlideImage slider) {
        return toolbar(slider).getMenu().findItem(R.id.menu_favorito);
    }

    /** The first bytes of the file that a chooser's intent hands on, after checking its size. */
    static byte[] sharedFile(Uri uri) throws Exception {
        File file = new File(uri.getPath());
        // 30 * 1024 is 30720 bytes; a shared file smaller than that fails the test.
        assertTrue(file.length() >= 30 * 1024);
        return Files.readAllBytes(file.toPath());
    }

    static boolean isJpeg(byte[] bytes) {
        // A JPEG starts with the bytes FF D8; masking with 0xff compares them as unsigned values.
        return (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
    }

    @Test
    public void swipingShowsEachPictureAndTheFavoriteItemFollowsThePage() throws Exception {
        ActivitySlideImage slider = openSlider(0);
        // The favourite is written after the slider opened, so the title checks below show that
        // the item is refreshed from the database for each page.
        new DatabaseHandler(app).addFavorite(new app.base.core.lib.models.Favorite("Amor", AMOR[1]));
        for (int i = 0; i < slider.viewPager.getChildCount(); i++) {
            View page = slider.viewPager.getChildAt(i);
            ImageView image = page.findViewById(R.id.image);
            assertTrue(comesToShow(image, 0));
            assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
        }
        // Page 1 holds AMOR[1], the favourite, so its item offers removal; page 0 offers adding,
        // and going back to it checks that the item switches back.
        for (int page : new int[]{1, 0}) {
            slider.viewPager.setCurrentItem(page);
            assertEquals("Amor", slider.getSupportActionBar().getTitle());
            assertEquals(app.getString(page == 1 ? R.string.EliminarFavorita : R.string.AgregarFavorita), favorite(slider).getTitle());
        }
    }

    @Test
    public void favoriteTogglesAndIsKeptAcrossScreens() throws Exception {
        ActivitySlideImage slider = openSlider(2);
        // Three toggles in turn: add, remove, add. After the removal the database must have no row
        // for the path.
        select(slider, R.id.menu_favorito);
        assertEquals(app.getString(R.string.EliminarFavorita), favorite(slider).getTitle());
        assertEquals(app.getString(R.string.Agregadoafavoritos), ShadowToast.getTextOfLatestToast());
        select(slider, R.id.menu_favorito);
        assertEquals(app.getString(R.string.AgregarFavorita), favorite(slider).getTitle());
        assertTrue(new DatabaseHandler(app).findFavorites(AMOR[2]).isEmpty());
        select(slider, R.id.menu_favorito);
        // A new slider on the same picture must read the stored favourite and offer removal.
        assertEquals(app.getString(R.string.EliminarFavorita), favorite(openSlider(2)).getTitle());
    }

    @Test
    public void saveWritesAPngForAPngPathElseAJpeg() throws Exception {
        ActivitySlideImage slider = openSlider(1);
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.saved_folder_name));
        // The slider opened at 1, so page 1 is the PNG path and page 0 a JPEG path.
        for (int page : new int[]{1, 0}) {
            slider.viewPager.setCurrentItem(page);
            // Resetting first makes the wait see this save's toast and not the previous one.
            ShadowToast.reset();
            select(slider, R.id.menu_guardar);
            assertTrue(AppHost.waitFor(() -> app.getString(R.string.saved_successfully).equals(ShadowToast.getTextOfLatestToast())));
        }
        File[] saved = folder.listFiles();
        java.util.Arrays.sort(saved);
        assertEquals(2, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && isJpeg(Files.readAllBytes(saved[0].toPath())));
        // The second byte of a PNG signature is the letter P.
        assertTrue(saved[1].getName().endsWith(".png") && Files.readAllBytes(saved[1].toPath())[1] == 'P');
        assertEquals(2, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void saveOfAMissingPictureSaysItFailedAndLeavesNoFile() throws Exception {
        ActivitySlideImage slider = openSlider(0);
        // Deleting the picture after the slider has shown it makes the save's new download fail on
        // the server.
        assertTrue(new File(catalogue, AMOR[0]).delete());
        select(slider, R.id.menu_guardar);
        assertTrue(AppHost.waitFor(() -> app.getString(R.string.network_error_men).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.saved_successfully)));
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.saved_folder_name));
        assertEquals(0, folder.list().length);
    }

    @Test
    public void saveOfflineSaysSo() throws Exception {
        ActivitySlideImage slider = openSlider(0);
        offline();
        select(slider, R.id.menu_guardar);
        // Checked at once without waiting, because the offline refusal is expected before any
        // background work.
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheSavedJpeg() throws Exception {
        select(openSlider(0), R.id.menu_full_share);
        Intent sent = chosen();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(isJpeg(sharedFile(sent.getParcelableExtra(Intent.EXTRA_STREAM))));
    }

    @Test
    public void shareOfAPictureUnder30KiBSaysItFailed() throws Exception {
        BufferedImage tiny = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // An 8 by 8 JPEG, far below 30 KiB, becomes the fifth picture of category 1, which is why
        // the slider opens at 4.
        ImageIO.write(tiny, "jpg", new File(catalogue, "1_Amor/05_mini.jpg"));
        select(openSlider(4), R.id.menu_full_share);
        assertTrue(AppHost.waitFor(() -> app.getString(R.string.network_error_men).equals(ShadowToast.getTextOfLatestToast())));
        // No chooser may start, and the latest dialog must no longer be showing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** What the menu item hands to WhatsApp, once it is installed. */
    Intent handedToWhatsApp(int item) throws Exception {
        // Installed first so the app takes the installed branch.
        install("com.whatsapp");
        select(openSlider(0), item);
        Intent sent = chosen();
        // The offered intent must target that package rather than leave the choice of app to the
        // user.
        assertEquals("com.whatsapp", sent.getPackage());
        return sent;
    }

    @Test
    public void sendToAChatHandsTheScaledJpegToWhatsApp() throws Exception {
        Intent sent = handedToWhatsApp(R.id.menu_enviar_whatsapp);
        assertTrue(isJpeg(sharedFile(sent.getParcelableExtra(Intent.EXTRA_STREAM))));
    }

    @Test
    public void statusHandsThePictureToWhatsAppAndGuides() throws Exception {
        Intent sent = handedToWhatsApp(R.id.menu_estados);
        assertTrue(isJpeg(sharedFile(sent.getParcelableExtra(Intent.EXTRA_STREAM))));
        // The status flow must also have shown all three guide toasts; showedToast searches every
        // toast shown, so order is not checked.
        for (int text : new int[]{R.string.alerta_estados_arriba, R.string.alerta_estados_abajo, R.string.alerta_estados_final}) {
            assertTrue(ShadowToast.showedToast(app.getString(text)));
        }
    }

    @Test
    public void profilePhotoAttachesThePictureForWhatsApp() throws Exception {
        Intent sent = handedToWhatsApp(R.id.menu_perfil);
        // A profile photo goes as ATTACH_DATA with the file in the data URI, not as a SEND stream.
        assertEquals(Intent.ACTION_ATTACH_DATA, sent.getAction());
        assertTrue(isJpeg(sharedFile(sent.getData())));
    }

    @Test
    public void withoutWhatsAppEachOfItsActionsOffersTheStore() throws Exception {
        ActivitySlideImage slider = openSlider(0);
        // None of the three targets is installed here, so each must show the store dialog, whose
        // positive button opens the store page for the package.
        for (int item : new int[]{R.id.menu_enviar_whatsapp, R.id.menu_estados, R.id.menu_perfil}) {
            select(slider, item);
            assertTrue(dialog().isShowing());
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(Uri.parse("market://details?id=com.whatsapp"), shadowOf(app).getNextStartedActivity().getData());
        }
    }

    @Test
    public void editGoesToTheEditorOrOffersItInTheStore() throws Exception {
        ActivitySlideImage slider = openSlider(0);
        select(slider, R.id.menu_decorar);
        press(DialogInterface.BUTTON_POSITIVE);
        // Without the editor, the store page opens and the slider finishes.
        assertEquals(Uri.parse("market://details?id=com.editor.perfil"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(slider.isFinishing());
        install("com.editor.perfil");
        // Once the editor is installed, a new slider hands the picture to it through a chooser.
        select(openSlider(0), R.id.menu_decorar);
        assertEquals("com.editor.perfil", chosen().getPackage());
    }

    /**
     * Uses the DeviceWallpaper shadow so the bitmap that was set can be read back.
     */
    @Test
    @Config(shadows = DeviceWallpaper.class)
    public void setAsWallpaperMakesThePictureTheWallpaper() throws Exception {
        select(openSlider(3), R.id.menu_wallpaper);
        // The menu pick starts ActivitySetAsWallpaper, which downloads in the background and
        // finishes when done.
        Activity setter = AppHost.openStarted(app);
        assertTrue(setter instanceof ActivitySetAsWallpaper);
        assertTrue(AppHost.waitFor(setter::isFinishing));
        assertEquals(app.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
        assertEquals(400, DeviceWallpaper.wallpaper.getWidth());
    }

    @Test
    public void eachReportReasonMailsTheBase64Path() throws Exception {
        ActivitySlideImage slider = openSlider(2);
        // Base64.DEFAULT wraps lines and ends with a newline, so the mail text must contain the
        // encoding in exactly that form.
        String id = Base64.encodeToString(AMOR[2].getBytes(), Base64.DEFAULT);
        for (int reason = 0; reason < 4; reason++) {
            select(slider, R.id.menu_reportar);
            ListView reasons = dialog().getListView();
            // Each of the four reasons in the list must start its own mail chooser.
            reasons.performItemClick(null, reason, reason);
            Intent mail = chosen();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:", mail.getDataString());
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(id));
        }
    }

    /** Answers the storage prompt that the app opened last. */
    void answerPrompt(int result) throws Exception {
        Activity prompt = AppHost.openStarted(app);
        // Replies with the request code the activity asked with, since the result handler matches
        // on it.
        int request = shadowOf(prompt).getLastRequestedPermission().requestCode;
        prompt.onRequestPermissionsResult(request, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
    }

    @Test
    public void anActionWithoutStoragePermissionAsksForItAndKeepsTheSliderOpen() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivitySlideImage slider = openSlider(0);
        // Opening the slider already asks for storage. Granting through the callback leaves the
        // app's permission denied, so the save below must ask again.
        answerPrompt(PackageManager.PERMISSION_GRANTED);
        select(slider, R.id.menu_guardar);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.permisson_alerta)));
        answerPrompt(PackageManager.PERMISSION_GRANTED);
        // The second grant lets the waiting save complete, and the slider must stay open
        // throughout.
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.saved_successfully))));
        assertFalse(slider.isFinishing());
    }

    @Test
    public void permanentlyDeniedStorageShowsTheDialogToTheSettings() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivitySlideImage slider = openSlider(0);
        // A denial at the first prompt is expected to bring up the dialog that points to the
        // settings.
        answerPrompt(PackageManager.PERMISSION_DENIED);
        assertTrue(AppHost.waitFor(() -> dialog() != null && dialog().isShowing()));
        // Cleared so the next started activity read below is the settings screen and not something
        // queued earlier.
        shadowOf(app).clearNextStartedActivities();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(slider.isFinishing());
    }

    @Test
    public void offlineTheSliderHasTheOfflineMenuAndSaysSo() throws Exception {
        // An online grid load first stores the rows that the offline grid needs, so the slider can
        // open from it.
        openGrid();
        offline();
        ActivitySlideImage slider = openSlider(0);
        assertEquals(app.getString(R.string.network_error_men), ShadowToast.getTextOfLatestToast());
        // Offline, the menu is the reduced one: no save item, but reporting remains.
        assertNull(toolbar(slider).getMenu().findItem(R.id.menu_guardar));
        assertNotNull(toolbar(slider).getMenu().findItem(R.id.menu_reportar));
    }

    @Test
    public void pauseClosesAndResumeReopensTheFavorites() throws Exception {
        touch(openGrid(), 0, false);
        // Built from the intent the tap started, so the test holds a controller it can pause and
        // resume.
        ActivityController<ActivitySlideImage> controller =
                Robolectric.buildActivity(ActivitySlideImage.class, shadowOf(app).getNextStartedActivity()).setup();
        DatabaseHandler.DatabaseManager database = DatabaseHandler.DatabaseManager.INSTANCE;
        controller.pause();
        // Pausing the slider must close the shared favourites connection, and resuming must open
        // it again.
        assertTrue(database.isDatabaseClosed());
        controller.resume();
        assertFalse(database.isDatabaseClosed());
        AppHost.waitFor(() -> favorite(controller.get()) != null);
        select(controller.get(), R.id.menu_favorito);
        // Exactly one row shows that the add went through the reopened connection.
        assertEquals(1, new DatabaseHandler(app).findFavorites(AMOR[0]).size());
    }
}
