/*
 * Launcher activity that starts ActivityWallpaperByCategory straight away and finishes itself, so
 * pressing back from the grid leaves the app instead of returning here.
 */
package com.dalrolor.para.whatsapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: opens the category grid and closes itself. */
public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ActivityWallpaperByCategory.class));
        finish();
    }
}
