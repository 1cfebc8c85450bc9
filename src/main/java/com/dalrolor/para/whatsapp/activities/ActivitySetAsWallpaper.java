/*
 * Reads the picture paths, categories and chosen position from the launching intent, titles the
 * screen with that picture's category and starts a background task. The task downloads the full
 * picture, decodes it and hands it to WallpaperManager. onPostExecute then shows a success or an
 * error toast on the main thread and finishes the activity in either case.
 */
package com.dalrolor.para.whatsapp.activities;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrolor.para.whatsapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sets the picture at POSITION_ID of WALLPAPER_IMAGE_URL as the device wallpaper, says so and
 * closes.
 */
public class ActivitySetAsWallpaper extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] imageUrls = getIntent().getStringArrayExtra("WALLPAPER_IMAGE_URL");
        String[] imageCategories = getIntent().getStringArrayExtra("WALLPAPER_IMAGE_CATEGORY");
        // The position defaults to 0, and both arrays are indexed with it, so each must have an
        // entry at that index.
        int position = getIntent().getIntExtra("POSITION_ID", 0);
        setTitle(imageCategories[position]);
        // The stored path is relative, so the same images prefix used for thumbnails goes in front
        // of it.
        new SetWallpaperTask().execute("http://images.example/images/" + imageUrls[position]);
    }

    private class SetWallpaperTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                InputStream in = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();
                // decodeStream returns null rather than throwing when the bytes are not a
                // decodable image, and that case is reported the same as a network failure.
                if (bitmap == null) {
                    return false;
                }
                WallpaperManager.getInstance(ActivitySetAsWallpaper.this).setBitmap(bitmap);
                return true;
            } catch (IOException e) {
                Log.e("SetAsWallpaper", "failed: " + urls[0], e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // A false result covers both a failed download and an undecodable body; the toast does
            // not tell them apart.
            Toast.makeText(getApplicationContext(), done ? R.string.wallpaper_set : R.string.network_error_men,
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
