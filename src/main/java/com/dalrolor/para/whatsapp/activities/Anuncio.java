/*
 * Shows one image full screen under a banner ad, taking its address from the full_name intent
 * extra. When that address contains the known host, its file name is kept and joined to one of
 * three base addresses picked at random; otherwise the address is used as given. The image is
 * loaded with Picasso, bypassing its caches, and the cache folder is also wiped on create. The
 * back key is held until the user answers a dialog that either restarts from the splash screen or
 * closes the task.
 */
package com.dalrolor.para.whatsapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dalrolor.para.whatsapp.R;
import com.dalrolor.para.whatsapp.utilities.AdExtrasProvider;

import java.io.File;
import java.util.Random;

public class Anuncio extends AppCompatActivity {
    Toolbar toolbar;
    ImageView imageView ;
    String imageUrl,fullName;
    String baseUrl;
    private AdView adView;
    /**
     * Random pick from 0 to 2 that chooses the base address.
     */
    private int serverIndex = 0;
    /**
     * Same depth-first delete as in the grid activity: children first, directory last, and false
     * on the first failure or on null.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    private void initAdMob() {
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

    }

    /**
     * Loads the banner with the shared extras. On failure it turns INVISIBLE, which keeps its
     * space in the layout.
     */
    private void loadBannerAd() {
        adView = findViewById(R.id.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, AdExtrasProvider.getAdExtras(this));

        AdRequest adRequest = adRequestBuilder.build();

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }

        });

        Log.d("Log", "AdMob Banner is Enabled");

    }

    /**
     * Deletes the picasso-cache folder under the app cache directory when it exists.
     */
    public boolean clearPicassoCache() {
        File dir = new File(getApplicationContext().getCacheDir(), "picasso-cache");
        if (dir.exists() && dir.isDirectory()) {
            deleteRecursive(dir);
        }
        return false;
    }

    public void onCreate(android.os.Bundle savedInstanceState) {
        clearPicassoCache();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anuncio);
        // full_name must be present: a missing extra leaves this null, and the contains check
        // below would then throw.
        fullName = getIntent().getStringExtra("full_name");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Tendencia del Dia!");

        imageView = findViewById(R.id.imagencita);

        // BANNER AD INICIO
        initAdMob();
        loadBannerAd();
        // BANNER AD FIN


        // LOGICA DE SERVIDORES INICIO
        if (fullName.contains("wallpapers.example")) {
            // Keeps the text after the last slash: a value ending in /x/pic.jpg gives pic.jpg.
            // With no slash, lastIndexOf returns -1 and the whole string is kept.
            String nombreArchivo = fullName.substring(fullName.lastIndexOf('/') + 1, fullName.length());
            Log.i("AnuncioActivity", "jv nombre archivo : " + nombreArchivo);
            Random random = new Random();
            // nextInt(3) gives 0, 1 or 2 with equal odds: 2 and 1 pick the two prefixed hosts, and
            // 0 picks the bare host.
            serverIndex = random.nextInt(3);
            Log.d("Jv_RAND", "Es " + serverIndex);
            if (serverIndex == 2) {
                baseUrl = "http://se2.wallpapers.example/images/";
                Log.d("Jv_RAND", "Es " + serverIndex + "y es serv:" + baseUrl);
            } else if (serverIndex == 1) {
                baseUrl = "http://se1.wallpapers.example/images/";
                Log.d("Jv_RAND", "Es " + serverIndex + "y es serv:" + baseUrl);
            } else {
                baseUrl = "http://wallpapers.example/images/";
                if (serverIndex == 0) {
                    Log.d("Jv_RAND", "Es " + serverIndex + "y es serv:" + baseUrl);
                } else {
                    Log.d("Jv_RAND", "Es " + serverIndex + "y es serv:" + baseUrl);
                }
            }
            imageUrl = baseUrl + nombreArchivo;
            Log.d("Jv_WASAP", "Es la final " + imageUrl);
        } else {
            imageUrl = fullName;
        }

        // LOGICA DE SERVIDORES fin

        Log.d("Jv_string_Anuncio", "Es " + imageUrl);
        // fit with centerInside scales the image to the view's size without cropping. The
        // placeholder shows while loading and the error image on failure. The policies skip
        // reading and writing the memory cache and skip reading the disk cache, so each open
        // fetches the image again.
        RequestCreator requestCreator = Picasso.with(this).load(imageUrl);
        requestCreator.fit();  requestCreator.centerInside();
        requestCreator.placeholder(R.drawable.icono_cargando);
        requestCreator.error(R.drawable.icono_sin_internet);
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
        requestCreator.into(imageView);

    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
        finish();
    }


    /**
     * Consumes back so the activity stays until a choice is made; other keys keep the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if(keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Anuncio.this);
            builder.setTitle("");
            builder.setIcon(R.drawable.ic_drawer_about);
            builder.setMessage("Deseas Abrir Imagenes para Whatsapp");
            builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // "Si" starts the splash screen in a cleared new task, then closes every
                    // activity of this one.
                    Intent intent = new Intent(getApplicationContext(), ActivitySplash.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Anuncio.this.startActivity(intent);
                    finishAffinity();
                    Anuncio.this.finish();
                }

            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // "No" clears the image cache and closes this task's activities without
                    // opening anything.
                    clearPicassoCache();
                    finishAffinity();
                    Anuncio.this.finish();

                }
            });
            builder.show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
