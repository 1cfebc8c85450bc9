package com.dalrolor.para.whatsapp.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.core.lib.database.DatabaseHandler;
import app.base.core.lib.models.Favorite;
import app.images.core.base.util.NetworkUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dalrolor.para.whatsapp.R;
import com.dalrolor.para.whatsapp.utilities.AdExtrasProvider;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ActivitySlideImage extends AppCompatActivity implements SensorEventListener {

    /**
     * Request code passed with the app-details settings screen in openAppSettings.
     */
    public static final int REQUEST_CODE_PERMISSION_SETTING = 101;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Relative image names from the IMAGE_ARRAY extra. Pages, favorite lookups and actions all
     * index this by pager position; downloads prefix imageBaseUrl, while favorites and the
     * wallpaper screen get the bare names.
     */
    String[] imageUrls;
    /**
     * Category names parallel to imageUrls, from the IMAGE_CATNAME extra and indexed with the same
     * positions, so it must be at least as long as imageUrls for every page the user can reach.
     */
    String[] imageCategories;
    /**
     * Start page from the POSITION_ID extra, 0 when absent. Each menu action overwrites it with
     * the pager's current item before use, and the report dialog reads it later from its click
     * callback.
     */
    int currentPosition;
    ViewPager viewPager;
    /**
     * Pager position read when a page is built; it only chooses the toolbar title.
     */
    int pageIndex;
    Handler handler;
    Runnable pendingRunnable;
    /**
     * Name of the image last looked up for favorites, rewritten by page selection, the favorite
     * menu item, addFavorite and removeFavorite.
     */
    String currentImageUrl;
    String favoriteCategory;
    /**
     * Menu captured in onCreateOptionsMenu. Every favorite-title update reads it, so those updates
     * need the menu to exist first.
     */
    private Menu optionsMenu;
    /**
     * Favorites database, queried by image name to decide whether the favorite item reads as add
     * or remove.
     */
    public DatabaseHandler favoritesStore;
    /**
     * Shared DatabaseManager instance: onPause closes it and onResume initializes it again when it
     * is closed, so favorite lookups work after the activity returns to the foreground.
     */
    private DatabaseHandler.DatabaseManager lifecycleManager;

    Toolbar toolbar;

    /* RND va de 0-9 */
    private int rtlRoll = 0;

    /**
     * Counts page changes only while swipeAdRoll is 1; it returns to 0 after reaching 18.
     */
    private int swipeCount = 0 ;
    /**
     * Drawn from 0..2, and only the value 1 turns on swipe counting, so each draw gives a 1 in 3
     * chance that page swipes can trigger the interstitial.
     */
    private int swipeAdRoll = 0;
    /**
     * Drawn from 0..17; maybeShowAd tries the interstitial only when it equals 14. It is drawn
     * again on every page build and after every interstitial that is actually shown.
     */
    private int menuAdRoll = 0;
    /**
     * Drawn from 0..5 on each page build; the value 3 adds a random toolbar subtitle on Lollipop
     * and later.
     */
    private int trendRoll = 0;

    /**
     * Drawn from 0..2 once in onCreate to choose imageBaseUrl.
     */
    private int serverRoll = 0;
    /**
     * Base URL prefixed to each relative name for Picasso and for the download tasks. It is chosen
     * once per activity instance, so every page and action in one session uses the same host.
     */
    String imageBaseUrl;

    /**
     * Tests whether a package is installed by asking PackageManager for its info:
     * NameNotFoundException counts as absent, a successful lookup as present. The decorate,
     * profile, chat-share and status actions branch on it.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Called after the share, save and report actions whatever their outcome. With menuAdRoll uniform
     * in 0..17, the interstitial is attempted one time in 18.
     */
    private void maybeShowAd () {

        // Solo se muestra el anuncio cuando menuAdRoll vale 14
        if (menuAdRoll == 14){

            // Reached with probability 1/18 per call; showInterstitialAd may still do nothing when
            // no interstitial has finished loading.
            Log.d("Jv Anuncio menu", menuAdRoll +" GANOOOO ADs LLeve!");
            showInterstitialAd ();


        }else {
            Log.d("Jv Anuncio menu", menuAdRoll +" NADA NADA..");
        }

    }

    /**
     * Initializes the Mobile Ads SDK with the app id from resources; onCreate calls it before the
     * banner and interstitial requests are built.
     */
    private void initAdMob () {
        MobileAds.initialize (this, getResources ().getString ( R.string.admob_app_id ));
    }

    /**
     * The request carries the extras bundle from AdExtrasProvider; the first interstitial request uses the
     * same bundle.
     */
    private void setupBannerAd () {
        // Needs the layout chosen in onCreate, so both layout variants must contain R.id.adView.
        bannerAd = findViewById ( R.id.adView );
        AdRequest adRequest = new AdRequest.Builder ().addNetworkExtrasBundle ( AdMobAdapter.class, AdExtrasProvider.getAdExtras (this) ).build ();
        bannerAd.loadAd ( adRequest );
        // The listener is attached right after loadAd; the banner's visibility then follows the
        // load outcome.
        bannerAd.setAdListener ( new AdListener () {

            @Override
            public void onAdClosed () { }

            @Override
            public void onAdFailedToLoad (int errorCode) {
                // INVISIBLE rather than GONE, so the banner keeps its space in the layout when no
                // ad arrives.
                bannerAd.setVisibility( View.INVISIBLE );

            }

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility( View.VISIBLE );
            }

            @Override
            public void onAdOpened () { }
        });
        Log.d ( "Log", "AdMob Banner is Enabled" );
    }

    /**
     * Creates the interstitial with the application context and starts its first load;
     * showInterstitialAd later shows it only if a load has completed.
     */
    private void loadInterstitialAd () {
        Log.d("TAG", "showAd");
        interstitialAd = new InterstitialAd (getApplicationContext ());
        interstitialAd.setAdUnitId (getResources ().getString ( R.string.admob_interstitial_unit_id ) );

        AdRequest adRequest = new AdRequest.Builder ()
                .addNetworkExtrasBundle ( AdMobAdapter.class, AdExtrasProvider.getAdExtras (this) ).build ();
        // The first load starts here; every later load is triggered from onAdClosed below.
        interstitialAd.loadAd (adRequest);
        interstitialAd.setAdListener(new AdListener () {
            @Override
            public void onAdClosed () {
                // Queues the next interstitial as soon as this callback runs, with the same extras
                // bundle as the first request.
                interstitialAd.loadAd ( adRequest );
            }
        });

    }

    /**
     * Opens this app's page in system settings, addressed by a package: URI built from the app's
     * own package name; showPermissionDialog finishes the activity right after this call.
     */
    private void openAppSettings () {
        Intent intent = new Intent ( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
        Uri uri = Uri.fromParts ( "package", getPackageName (), null );
        intent.setData ( uri );
        startActivityForResult ( intent, REQUEST_CODE_PERMISSION_SETTING );
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through Dexter. onCreate calls it on every launch, and
     * checkStoragePermission calls it again when the permission is missing; onSameThread delivers
     * the listener callbacks on the calling thread.
     */
    private void requestStoragePermission () {
        Dexter.withActivity ( this )
                .withPermissions (
                        Manifest.permission.WRITE_EXTERNAL_STORAGE )
                .withListener ( new MultiplePermissionsListener () {
                    @Override
                    public void onPermissionsChecked (MultiplePermissionsReport report) {
                        // A full grant only logs; no caller waits for this callback before
                        // continuing.
                        if (report.areAllPermissionsGranted ()) {
                            Log.d ( "Log", "permission granted" );
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied ()) {
                            // show alert dialog navigating to Settings
                            showPermissionDialog ();

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown (List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system prompt without showing a custom rationale
                        // first.
                        token.continuePermissionRequest ();
                    }
                } ).withErrorListener ( new PermissionRequestErrorListener () {
            @Override
            public void onError (DexterError error) {
                // Dexter errors surface only as a short toast carrying the error text.
                Toast.makeText( getApplicationContext (), "Error occurred! " + error.toString (), Toast.LENGTH_SHORT ).show ();
            }
        } ).onSameThread ().check ();
    }

    /**
     * Checks the permission synchronously; when it is missing it toasts and requests it again. The
     * calling menu action continues in the same call without waiting, so a download task can start
     * before the user answers the prompt.
     */
    private void checkStoragePermission () {
        Context context = getApplicationContext ();
        if (context.checkCallingOrSelfPermission ( Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.permisson_alerta, Toast.LENGTH_LONG).show();
            requestStoragePermission ();
        }
    }

    /**
     * Shared by both ad triggers, the swipe counter and maybeShowAd; when nothing is loaded it
     * returns with no visible effect.
     */
    private void showInterstitialAd () {
        // The show and both redraws happen only when this guard passes; otherwise swipeAdRoll and
        // menuAdRoll keep their values.
        if (interstitialAd.isLoaded ()) {
            interstitialAd.show();

            // After a shown ad both chances restart: a fresh 1 in 3 that swipes are counted and a
            // fresh 1 in 18 for menu actions. swipeCount itself is not touched here.
            swipeAdRoll = new Random().nextInt(3);
            menuAdRoll = new Random().nextInt(18);

            Log.d("Jv Muesta Anuncio Ads", "Si SI lo mostro y el nuevo muestra banner es " + swipeAdRoll);

        }
    }

    /**
     * Shown when storage permission is permanently denied. Each of its two buttons cancels the
     * dialog and finishes the activity, the positive one after opening the app's settings page.
     */
    private void showPermissionDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder ( this );
        builder.setTitle ( R.string.permisson_title );
        builder.setMessage ( R.string.permisson_message );
        builder.setPositiveButton ( R.string.permisson_irajuste, new DialogInterface.OnClickListener () {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                dialog.cancel ();
                openAppSettings ();
                finish ();
            }
        } );
        builder.setNegativeButton ( R.string.permisson_salir, new DialogInterface.OnClickListener () {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                dialog.cancel ();
                finish ();
            }
        } );
        builder.show ();
    }

    /**
     * Plain delegation; the download tasks call it to leave the gallery when they produced no
     * file.
     */
    @Override
    public void onBackPressed () {
        super.onBackPressed ();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );

        // The SDK must be initialized before the ad requests built below.
        initAdMob ();

        // nextInt(10) yields 0..9, so 7, 8 and 9 pick activity_slider_image (3 in 10) and 0..6
        // pick activity_slider_image_supe (7 in 10). Both layouts must provide the toolbar, pager
        // and banner ids looked up below.
        if (new Random().nextInt(10) >= 7){
            setContentView(R.layout.activity_slider_image);
            rtlRoll = new Random().nextInt(10);
        }else {
            setContentView( R.layout.activity_slider_image_supe );
            rtlRoll = new Random().nextInt(10);
        }

        // Requested on every launch; nothing else in onCreate depends on the answer.
        requestStoragePermission ();

        Log.d ( "RTL Mode", "Working in Normal Mode, RTL Mode is Disabled" );

        // Banner and interstitial start loading before the rest of the screen is set up.
        setupBannerAd ();
        loadInterstitialAd ();

        toolbar = findViewById ( R.id.toolbar );
        setSupportActionBar ( toolbar );
        // Shows the up arrow, which onOptionsItemSelected routes through android.R.id.home to
        // onBackPressed.
        if (getSupportActionBar () != null) {
            getSupportActionBar ().setDisplayHomeAsUpEnabled ( true );
        }
        // From Lollipop on, the toolbar's top padding equals getStatusBarHeight, so its content
        // starts below the status bar; when the platform dimen is missing the padding is 0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding ( 0, getStatusBarHeight (), 0, 0 );
        }

        // The handler serves favorite queries; the DatabaseManager singleton is initialized with
        // the application context and is what onPause and onResume close and reopen.
        favoritesStore = new DatabaseHandler (this);
        lifecycleManager = DatabaseHandler.DatabaseManager.INSTANCE;
        lifecycleManager.init ( getApplicationContext () );
        DisplayImageOptions options = new DisplayImageOptions.Builder ()
                .showImageForEmptyUri ( R.drawable.ic_thumbnail )
                .showImageOnFail ( R.drawable.ic_thumbnail )
                .resetViewBeforeLoading ( true )
                .cacheOnDisk ( true )
                .imageScaleType (ImageScaleType.EXACTLY)
                .bitmapConfig ( Bitmap.Config.RGB_565 )
                .considerExifParams ( true )
                .displayer ( new FadeInBitmapDisplayer ( 400 ) )
                .build ();

        // Logs one select_content event per launch with an item id and name from resources. The
        // session settings are a 5000 ms minimum duration and a 1,000,000 ms timeout, which is
        // 1000 seconds or about 16.7 minutes.
        Bundle bundle = new Bundle ();
        bundle.putString ( "item_id", getResources ().getString ( R.string.analytics_item_id_2 ) );
        bundle.putString ( "item_name", getResources ().getString ( R.string.analytics_item_name_2 ) );
        MyApplication.getFirebaseAnalytics ().logEvent ( "select_content", bundle );
        MyApplication.getFirebaseAnalytics ().setAnalyticsCollectionEnabled ( true );
        MyApplication.getFirebaseAnalytics ().setMinimumSessionDuration ( 5000L );
        MyApplication.getFirebaseAnalytics ().setSessionTimeoutDuration ( 1000000L );

        // Reads the launch extras. IMAGE_ARRAY must be present, because its length is read at once
        // and a null array throws here; IMAGE_CATNAME is indexed with the same positions later.
        Intent i = getIntent ();
        currentPosition = i.getIntExtra ( "POSITION_ID", 0 );
        imageUrls = i.getStringArrayExtra ( "IMAGE_ARRAY" );
        imageCategories = i.getStringArrayExtra ( "IMAGE_CATNAME" );
        String[] imageids = i.getStringArrayExtra ( "ITEMID" );
        int fimage = imageUrls.length;

        viewPager = findViewById ( R.id.image_slider );
        handler = new Handler ();

        // The adapter builds each page from imageUrls and imageBaseUrl; imageBaseUrl is assigned
        // at the end of this method, so it has to be set before the pager instantiates its first
        // page.
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter ();
        viewPager.setAdapter ( imagePagerAdapter );
        // ViewPager clamps the start index to 0..count-1, so a POSITION_ID beyond the array opens
        // on the last image.
        viewPager.setCurrentItem ( currentPosition );

        SensorManager sm = (SensorManager) getSystemService ( Context.SENSOR_SERVICE );
        long lastUpdate = System.currentTimeMillis ();

        /* es para iniciar */
        swipeAdRoll = new Random().nextInt(3);
        // These are the first draws. After this they change when an interstitial is shown and, for
        // menuAdRoll, on every page build.
        menuAdRoll = new Random().nextInt(18);

        viewPager.addOnPageChangeListener ( new ViewPager.OnPageChangeListener () {

            @Override
            public void onPageScrollStateChanged (int i) { }

            @Override
            public void onPageScrolled (int i, float v, int i1) { }

            @Override
            public void onPageSelected (int position) {
                // The position is read back from the pager before indexing imageUrls.
                position = viewPager.getCurrentItem ();
                currentImageUrl = imageUrls[position];
                // Refreshes the favorite item's title for the new page: no stored entry shows add,
                // a first entry with the same name shows remove, and any other result leaves the
                // title as it was. It needs optionsMenu already set by onCreateOptionsMenu.
                List<Favorite> favorite = favoritesStore.findFavorites ( currentImageUrl );
                if (favorite.size () == 0) {
                    MenuItem item = optionsMenu.findItem ( R.id.menu_favorito );
                    item.setTitle ( R.string.AgregarFavorita );

                } else if (favorite.get ( 0 ).getImageUrl ().equals ( currentImageUrl )) {
                    MenuItem item = optionsMenu.findItem ( R.id.menu_favorito );
                    item.setTitle ( R.string.EliminarFavorita );

                }

                // Page changes are counted only while swipeAdRoll is 1. At 18 the counter resets even
                // when the interstitial is not shown, so the next attempt needs another 18 page
                // changes.
                if(swipeAdRoll == 1) {
                    // Example: with swipeAdRoll at 1, the 18th page change calls
                    // showInterstitialAd and puts swipeCount back to 0. If an ad was shown,
                    // swipeAdRoll is drawn again, and unless it comes out 1 the counter stays at 0
                    // from then on.
                    swipeCount++;
                    Log.d ( "Jv Contador", String.valueOf ( swipeCount) );

                    if (swipeCount  == 18){
                        showInterstitialAd ();
                        swipeCount = 0;
                        Log.d("Jv Anuncio", "GANOOOO ADs LLeve!");

                    }

                }else {

                    String message = "No Gano NOOOOO es" + swipeAdRoll ;
                    Log.d ( "Jv Anuncio", message );

                }
            }
        } );


        // Elige al azar el servidor de imagenes
        serverRoll = new Random().nextInt(3);

        Log.d("Jv_RAND", "Es "+ serverRoll);



        // Each of 0, 1 and 2 has a 1 in 3 chance: 2 and 1 pick the two numbered hosts, 0 reaches
        // the last branch and its unnumbered host. The choice holds for every page and action of
        // this activity instance.
        if (serverRoll == 2){
            imageBaseUrl = "http://se2.images.example/images/";
            Log.d("Jv_RAND", "Es "+ serverRoll+"y es serv:"+imageBaseUrl );
        }else if(serverRoll == 1){
            imageBaseUrl = "http://se1.images.example/images/";
            Log.d("Jv_RAND", "Es "+ serverRoll+"y es serv:"+imageBaseUrl );
        }else {
            imageBaseUrl = "http://images.example/images/";
            if (serverRoll == 0) {
                Log.d("Jv_RAND", "Es " + serverRoll + "y es serv:" + imageBaseUrl);
            }else{
                Log.d("Jv_RAND", "Es " + serverRoll + "y es serv:" + imageBaseUrl);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {

        // The menu variant follows connectivity at the moment the menu is created; a connection
        // that appears later does not swap it unless the menu is rebuilt.
        if (NetworkUtils.isNetworkAvailable (this)) {
            getMenuInflater ().inflate ( R.menu.menu_slider, menu );
        }else {
            getMenuInflater().inflate(R.menu.menu_slider_nointernet, menu);
            Toast.makeText( this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();

        }
        // Stored before updateFavoriteMenuItem, which reads it.
        optionsMenu = menu;
        updateFavoriteMenuItem ();
        return super.onCreateOptionsMenu ( menu );
    }

    /**
     * Deletes by image name alone, since the Favorite is built without a category. It also sets
     * currentImageUrl and switches the menu title back to add.
     */
    public void removeFavorite (int position) {
        currentImageUrl = imageUrls[position];
        Favorite favorite = new Favorite ( currentImageUrl );
        favoritesStore.removeFavorite ( favorite );
        Toast.makeText( getApplicationContext (), R.string.Eliminadodefavoritos, Toast.LENGTH_SHORT ).show ();
        MenuItem item = optionsMenu.findItem ( R.id.menu_favorito );
        item.setTitle ( R.string.AgregarFavorita );
    }

    /**
     * Stores the category and name found at the given position, then switches the menu title to
     * remove. The favorite menu item calls it only when findFavorites returned an empty list.
     */
    public void addFavorite (int position) {
        favoriteCategory = imageCategories[position];
        currentImageUrl = imageUrls[position];
        Favorite favorite = new Favorite ( favoriteCategory, currentImageUrl );
        favoritesStore.addFavorite ( favorite );
        Toast.makeText( getApplicationContext (), R.string.Agregadoafavoritos, Toast.LENGTH_SHORT ).show ();
        MenuItem item = optionsMenu.findItem ( R.id.menu_favorito );
        item.setTitle ( R.string.EliminarFavorita );
    }

    /**
     * Same lookup as onPageSelected, applied to the pager's current item; called from
     * onCreateOptionsMenu so the title matches the start page before any swipe. Needs viewPager
     * and optionsMenu both set.
     */
    public void updateFavoriteMenuItem () {
        int currentItem = viewPager.getCurrentItem ();
        String imageUrl = imageUrls[currentItem];
        List<Favorite> favorite = favoritesStore.findFavorites ( imageUrl );
        if (favorite.size () == 0) {
            MenuItem item = optionsMenu.findItem ( R.id.menu_favorito );
            item.setTitle ( R.string.AgregarFavorita );
        } else if (favorite.get ( 0 ).getImageUrl ().equals ( imageUrl )) {
            MenuItem item = optionsMenu.findItem ( R.id.menu_favorito );
            item.setTitle ( R.string.EliminarFavorita );
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

        switch (item.getItemId ()) {
            case android.R.id.home:
                onBackPressed ();
                return true;

            // Decorate: with the editor package installed, the current image goes to
            // EditProfileTask; otherwise a dialog offers its store page, and either button then
            // finishes the activity. No maybeShowAd call follows this branch.
            case R.id.menu_decorar:
                checkStoragePermission ();
                if (isPackageInstalled("com.editor.perfil")) {
                    currentPosition = viewPager.getCurrentItem();
                    new EditProfileTask(this).execute(imageBaseUrl+imageUrls[currentPosition]);
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySlideImage.this);
                    builder.setTitle("\uD83D\uDD25Anuncio:");
                    builder.setMessage("Instala ya mi otra app EDITOR DE PERFIl, es GRATIS, te permite decorar y arreglar la imagen. Aceptas!");
                    builder.setPositiveButton( "Si", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){

                            try {
                                // The market: URI comes first; when no installed app handles it,
                                // ActivityNotFoundException falls back to the https store page.
                                startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("market://details?id=com.editor.perfil")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.editor.perfil")));
                            }
                            finish();

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    });
                    builder.show();
                }
                return true;

            // Profile picture: needs the chat package. When it is missing, a dialog offers the
            // store page, where Yes leaves the gallery open and No finishes it; with the package
            // and a connection, SendProfileTask sends a 700 by 700 copy.
            case R.id.menu_perfil:
                checkStoragePermission ();
                if (!isPackageInstalled("com.whatsapp")){

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySlideImage.this);
                    builder.setTitle("\uD83E\uDD14Informacion:");
                    builder.setMessage("Deseas bajar Whatsapp?\nEl app #1 para chat, video y llamadas!");
                    builder.setPositiveButton( "Si", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){

                            try {
                                startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                            };

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    });
                    builder.show();

                }else {
                    if (!NetworkUtils.isNetworkAvailable (this)) {
                   Toast.makeText( this, R.string.network_error, Toast.LENGTH_LONG ).show ();
            } else {
                currentPosition = viewPager.getCurrentItem();
                        new SendProfileTask(this).execute(imageBaseUrl+imageUrls[currentPosition]);
                  }
                }
                // Runs whichever branch was taken above, right after a task starts rather than
                // when it finishes.
                maybeShowAd ();
                return true;

            // Chat share: same install and network checks as the profile case, then
            // ShareWhatsAppTask sends a 700 by 800 copy through ACTION_SEND limited to the chat
            // package.
            case R.id.menu_enviar_whatsapp:
                checkStoragePermission ();
                if (!isPackageInstalled("com.whatsapp")){

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySlideImage.this);
                    builder.setTitle("\uD83E\uDD14Informacion:");
                    builder.setMessage("Deseas bajar Whatsapp?\nEl app #1 para chat, video y llamadas!");
                    builder.setPositiveButton( "Si", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){

                            try {
                                startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                            };

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    });
                    builder.show();

                }else {
                    if (!NetworkUtils.isNetworkAvailable (this)) {
                     Toast.makeText( this, R.string.network_error, Toast.LENGTH_LONG ).show ();
                } else {
                currentPosition = viewPager.getCurrentItem();
                        new ShareWhatsAppTask(this).execute(imageBaseUrl+imageUrls[currentPosition]);
                  }
                }
                maybeShowAd ();
                return true;

            // Status: same checks once more, then ShareStatusTask, which also sends a 700 by 800
            // copy to the chat package and follows with three guidance toasts.
            case R.id.menu_estados:

                checkStoragePermission ();
                if (!isPackageInstalled("com.whatsapp")){

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySlideImage.this);
                    builder.setTitle("\uD83E\uDD14Informacion:");
                    builder.setMessage("Deseas bajar Whatsapp?\nEl app #1 para chat, video y llamadas!");
                    builder.setPositiveButton( "Si", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){

                            try {
                                startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                            };

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    });
                    builder.show();

                }else {
                    if (!NetworkUtils.isNetworkAvailable (this)) {
                     Toast.makeText( this, R.string.network_error, Toast.LENGTH_LONG ).show ();
                } else {
                currentPosition = viewPager.getCurrentItem();

                        new ShareStatusTask(this).execute(imageBaseUrl+imageUrls[currentPosition]);
                  }
                }
                maybeShowAd ();
                return true;

            // Save: the format follows the name's ending, compared case-sensitively, so "x.png"
            // goes to SaveAsPngTask while "x.PNG" and "x.jpg" go to SaveAsJpegTask.
            case R.id.menu_guardar:
                checkStoragePermission ();
                if (!NetworkUtils.isNetworkAvailable (this)) {
                    Toast.makeText( this, R.string.network_error, Toast.LENGTH_LONG ).show ();
                } else {
                currentPosition = viewPager.getCurrentItem();
                        if (imageUrls[currentPosition].endsWith ( ".png" )) {
                    new SaveAsPngTask(this).execute(imageBaseUrl+imageUrls[currentPosition]);
                } else {
                    new SaveAsJpegTask(this).execute(imageBaseUrl+imageUrls[currentPosition]);
                           }
                   }
                maybeShowAd ();
                return true;

            // Toggles the favorite for the current page with the same lookup as
            // updateFavoriteMenuItem; it needs neither the permission nor a connection.
            case R.id.menu_favorito:
                currentPosition = viewPager.getCurrentItem ();
                currentImageUrl = imageUrls[currentPosition];
                List<Favorite> favorite = favoritesStore.findFavorites ( currentImageUrl );
                if (favorite.size () == 0) {
                    addFavorite ( currentPosition );
                } else if (favorite.get ( 0 ).getImageUrl ().equals ( currentImageUrl )) {
                    removeFavorite ( currentPosition );
                }
                return true;

            case R.id.menu_full_share:
                checkStoragePermission ();
                if (!NetworkUtils.isNetworkAvailable (this)) {
                    Toast.makeText( this, R.string.network_error, Toast.LENGTH_LONG ).show ();
                } else {
                currentPosition = viewPager.getCurrentItem();
                        new ShareFullImageTask(this).execute(imageBaseUrl+imageUrls[currentPosition]);
                 }
                maybeShowAd ();
                return true;

            // Wallpaper: hands the whole name and category arrays plus the current position to
            // ActivitySetAsWallpaper; the names travel without imageBaseUrl.
            case R.id.menu_wallpaper:

                checkStoragePermission ();
                if (!NetworkUtils.isNetworkAvailable (this)) {
                    Toast.makeText( this, R.string.network_error, Toast.LENGTH_LONG ).show ();
                } else {
                currentPosition = viewPager.getCurrentItem();
                Intent intent = new Intent ( getApplicationContext (), ActivitySetAsWallpaper.class );
                intent.putExtra ( "WALLPAPER_IMAGE_URL", imageUrls );
                intent.putExtra ( "WALLPAPER_IMAGE_CATEGORY", imageCategories );
                intent.putExtra ( "POSITION_ID", currentPosition );
                startActivity ( intent );
                 }
                return true;

            // Report: the list indexes 0 to 3 map to the four cases below. Each case opens an
            // email chooser addressed to the report inbox, with the current name Base64-encoded in
            // the body and a timestamp in the subject.
            case R.id.menu_reportar:

                currentPosition = viewPager.getCurrentItem();
                CharSequence[] cnames = {"Mala Calidad", "CopyRight", "Fecha Antigua", "Otros"};

                AlertDialog.Builder builder = new AlertDialog.Builder( ActivitySlideImage.this );
                builder.setTitle("\uD83E\uDD14 Motivo:");
                builder.setItems(cnames, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Log.e("JV seleciono la opcion ", which + "");

                        switch (which) {

                            case 0:


                                Intent intentA = null;
                                // Base64.DEFAULT wraps lines at 76 characters and ends with a
                                // newline; for example "a.jpg" encodes to "YS5qcGc=" followed by a
                                // newline inside the body text.
                                byte[] encodeValueA = Base64.encode(imageUrls[currentPosition].getBytes(), Base64.DEFAULT);
                                Log.d("JV encripta", "encodeValue = " + new String(encodeValueA));
                                String ImageUrl_ReportMC = new String(encodeValueA);

                                // The pattern yields 14 digits: day, month, four-digit year, then
                                // the hour in the 12-hour field hh, minutes and seconds.
                                String timeStamp_MC = new SimpleDateFormat("ddMMyyyyhhmmss").format( new Date() );

                                intentA = new Intent(Intent.ACTION_SENDTO);
                                intentA.setData(Uri.parse("mailto:")); // only email apps should handle this
                                intentA.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@mail.example"});
                                intentA.putExtra(Intent.EXTRA_SUBJECT, "Reporte Mala Calidad V14 # "+ timeStamp_MC);
                                intentA.putExtra(Intent.EXTRA_TEXT, "Hola repoto la imagen con id #\n\n"+ImageUrl_ReportMC+"\n\nYa que se ve borrosa y tiene muy mala calidad, probé con otro internet y se ve mal igualmente!");

                                startActivity(Intent.createChooser(intentA, "Reporte Mala Calidad V14"));



                                break;

                            case 1:

                                Intent intentB = null;
                                byte[] encodeValueB = Base64.encode(imageUrls[currentPosition].getBytes(), Base64.DEFAULT);
                                Log.d("JV encripta", "encodeValue = " + new String(encodeValueB));
                                String ImageUrl_ReportCR = new String(encodeValueB);

                                String timeStamp_CR = new SimpleDateFormat("ddMMyyyyhhmmss").format( new Date() );

                                intentB = new Intent(Intent.ACTION_SENDTO);
                                intentB.setData(Uri.parse("mailto:")); // only email apps should handle this
                                intentB.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@mail.example"});
                                intentB.putExtra(Intent.EXTRA_SUBJECT, "Reporte CopyRight V14 # "+timeStamp_CR);
                                intentB.putExtra(Intent.EXTRA_TEXT, "Hola repoto la imagen con id #\n\n"+ImageUrl_ReportCR+"\n\nYa que infringe el Copyright que legalmente represento!");

                                startActivity(Intent.createChooser(intentB, "Reporte CopyRight"));

                                break;


                            case 2:

                                // Old-date reason: same steps as case 0 with its own subject and
                                // body text.
                                Intent intentD = null;
                                byte[] encodeValueD = Base64.encode(imageUrls[currentPosition].getBytes(), Base64.DEFAULT);
                                Log.d("JV encripta", "encodeValue = " + new String(encodeValueD));
                                String ImageUrl_ReportFA = new String(encodeValueD);

                                String timeStamp_FA = new SimpleDateFormat("ddMMyyyyhhmmss").format( new Date() );

                                intentB = new Intent(Intent.ACTION_SENDTO);
                                intentB.setData(Uri.parse("mailto:")); // only email apps should handle this
                                intentB.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@mail.example"});
                                intentB.putExtra(Intent.EXTRA_SUBJECT, "Reporte Fecha Antigua V14"+timeStamp_FA);
                                intentB.putExtra(Intent.EXTRA_TEXT, "Hola repoto la imagen con id #\n\n"+ImageUrl_ReportFA+"\n\nYa que tiene fechas pasadas y fuera de contexto con la fecha actual!");

                                startActivity(Intent.createChooser(intentB, "Reporte Fecha Antigua"));

                                break;

                            case 3:

                                // Other reason: the body ends with an open sentence the user
                                // completes in the email app.
                                Intent intentC = null;
                                byte[] encodeValueC = Base64.encode(imageUrls[currentPosition].getBytes(), Base64.DEFAULT);
                                Log.d("JV encripta", "encodeValue = " + new String(encodeValueC));
                                String ImageUrl_Report = new String(encodeValueC);

                                String timeStamp_OT = new SimpleDateFormat("ddMMyyyyhhmmss").format( new Date() );

                                intentC = new Intent(Intent.ACTION_SENDTO);
                                intentC.setData(Uri.parse("mailto:")); // only email apps should handle this
                                intentC.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@mail.example"});
                                intentC.putExtra(Intent.EXTRA_SUBJECT, "Reporte otro motivo "+timeStamp_OT);
                                intentC.putExtra(Intent.EXTRA_TEXT, "Hola repoto la imagen con id #\n\n"+ImageUrl_Report+"\n\nYo considero que tiene lo siguiente ....");


                                startActivity(Intent.createChooser(intentC, "Reporte otros motivos"));


                                break;

                        }
                    }
                });
                // The dialog opens and maybeShowAd runs at once, before the user picks any reason.
                builder.show();
                maybeShowAd ();
                return true;

            default:
                // Items not handled above go to the framework.
                return super.onOptionsItemSelected ( item );
        }
    }

    /**
     * The activity is declared a SensorEventListener; both callbacks leave all state unchanged.
     */
    @Override
    public void onAccuracyChanged (Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged (SensorEvent event) {
        Sensor sensor = event.sensor;
        sensor.getType ();
    }

    @Override
    public void onStart () {
        super.onStart ();
    }

    @Override
    public void onStop () {
        super.onStop ();
    }

    /**
     * Closes the shared database when the activity leaves the foreground, skipping the call when
     * it is already closed.
     */
    @Override
    protected void onPause () {
        super.onPause ();
        if (!lifecycleManager.isDatabaseClosed ()) {
            lifecycleManager.closeDatabase ();
        }
    }

    @Override
    protected void onResume () {
        // Reopens on return: fetches the singleton when the field is null, otherwise initializes
        // again only if onPause closed it. Favorite lookups from page changes and the menu depend
        // on this.
        super.onResume ();
        if (lifecycleManager == null) {
            lifecycleManager = DatabaseHandler.DatabaseManager.INSTANCE;
            lifecycleManager.init ( getApplicationContext () );
        } else if (lifecycleManager.isDatabaseClosed ()) {
            lifecycleManager.init ( getApplicationContext () );
        }
    }

    @Override
    public void onDestroy () {
        // The banner is destroyed before super.onDestroy; the database is closed last whatever its
        // state.
        bannerAd.destroy ();
        super.onDestroy ();
        handler.removeCallbacks ( pendingRunnable );
        if (lifecycleManager != null) {
            lifecycleManager.closeDatabase ();
        }
    }

    /**
     * Looks up the platform dimen status_bar_height by name. A resourceId of 0 means it was not
     * found and the result stays 0; otherwise the dimension is converted to whole pixels.
     */
    public int getStatusBarHeight () {
        int result = 0;
        int resourceId = getResources ().getIdentifier ( "status_bar_height", "dimen", "android" );
        if (resourceId > 0) {
            result = getResources ().getDimensionPixelSize ( resourceId );
        }
        return result;
    }

    /**
     * Builds one page per entry of imageUrls, each an ImageView filled by Picasso from
     * imageBaseUrl plus the name. Building a page also resets the toolbar title and subtitle and
     * draws menuAdRoll again.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImagePagerAdapter () {
            inflater = getLayoutInflater ();
        }

        @Override
        public int getCount () {
            // The page count follows imageUrls alone; the length of imageCategories is not
            // checked.
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject (View view, Object object) {
            // A page's key object is its root view, so a child belongs to a key only when they are
            // the same view.
            return view.equals ( object );
        }

        @Override
        public void destroyItem (ViewGroup container, int position, Object object) {
            // Removes the root view returned by instantiateItem; nothing else is held per page.
            container.removeView ( (View) object );
        }

        @Override
        public Object instantiateItem (ViewGroup view, int position) {

            // Registers the toolbar as the action bar again on each page build, so
            // getSupportActionBar below refers to it.
            setSupportActionBar ( toolbar );

            View imageLayout = inflater.inflate ( R.layout.view_pager_item, view, false );
            final ImageView imageView = imageLayout.findViewById ( R.id.image );
            final ProgressBar progressBar = imageLayout.findViewById ( R.id.loading );

            Log.d("Jv Que url Ima_Slider", "Es "+ imageBaseUrl+imageUrls[position].replace(" ","%20") );

            // Spaces in the name are escaped before loading, so "my pic.jpg" becomes
            // "my%20pic.jpg" after the base URL; other characters pass unchanged.
            RequestCreator load = Picasso.with (ActivitySlideImage.this).load (imageBaseUrl + imageUrls[position].replace(" ","%20"));

            // fit waits until the ImageView is measured and resizes the image to its bounds;
            // centerInside keeps the whole image visible inside them.
            load.fit();
            load.centerInside();

            load.placeholder(R.drawable.icono_cargando);

            load.error(R.drawable.icono_sin_internet);

            // The progress bar hides on success and on error alike; on error Picasso shows
            // icono_sin_internet in place of the image.
            load.into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility ( View.GONE );
                }

                @Override
                public void onError() {
                    progressBar.setVisibility ( View.GONE );
                }
            });

            // The title comes from the pager's current item, not from position. ViewPager also
            // builds neighboring pages, so building a neighbor sets the title of the page on
            // screen, and onPageSelected does not touch the title.
            pageIndex = viewPager.getCurrentItem ();
            getSupportActionBar ().setTitle ( imageCategories[pageIndex] );

            trendRoll = new Random ().nextInt ( 6 );
            Log.d ( "Jv", "Mensaje submenu tendencia es " + trendRoll );
            // On Lollipop and later about 1 in 6 page builds get a subtitle made of a random entry
            // from each of two string arrays, joined by a space. Both arrays must be non-empty,
            // because nextInt(0) throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && trendRoll == 3) {
                Log.d ( "Jv", "Gano Mensaje" + trendRoll );

                // Categoria
                String[] TipoMensajes = getResources ().getStringArray ( R.array.marcasdemoviles );
                int NuTipoMen = new Random ().nextInt ( TipoMensajes.length );
                String SubTipoMen = TipoMensajes[NuTipoMen];

                // Mensaje
                String[] mensaje = getResources ().getStringArray ( R.array.emojitendencia );
                int nurndmsj = new Random ().nextInt ( mensaje.length );
                String frndmsj = mensaje[nurndmsj];

                getSupportActionBar ().setSubtitle ( SubTipoMen +" "+ frndmsj );
            } else {
                // The empty string clears a subtitle left by an earlier page build.
                getSupportActionBar ().setSubtitle ( "" );

            }

            // Every page build draws the menu roll again, so each newly built page gives the next
            // menu action a fresh 1 in 18 chance.
            menuAdRoll = new Random().nextInt(18);


            // Added as the container's first child and returned as the key that isViewFromObject
            // matches.
            view.addView ( imageLayout, 0 );
            return imageLayout;
        }

    }

    /**
     * Downloads the image at its decoded size, writes it as JPEG quality 99 into the saved folder
     * under a fresh name, then offers it through an ACTION_SEND chooser with no package limit. A
     * modal progress dialog covers the work from onPreExecute to the end of onPostExecute, and the
     * three fields carry state between them.
     */
    public class ShareFullImageTask extends AsyncTask<String, String, String> {

        URL imageUrl = null;
        Bitmap bitmap = null;
        File imageFile = null;

        private ProgressDialog progressDialog;
        private Context context;

        /**
         * The context is the activity, which hosts the progress dialog.
         */
        public ShareFullImageTask (Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute () {

            super.onPreExecute ();
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog ( context );
            progressDialog.setMessage ( getResources ().getString ( R.string.please_wait ) );
            progressDialog.setIndeterminate ( false );
            progressDialog.setCancelable ( false );
            progressDialog.show ();
        }

        @Override
        protected String doInBackground (String... args) {

            try {
                // Any IOException here leaves bitmap null, and a stream the decoder cannot read
                // also yields null; the second block then decides what onPostExecute sees.
                imageUrl = new URL ( args[0] );
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection ();
                conn.setDoInput ( true );
                conn.connect ();
                InputStream is = conn.getInputStream ();
                bitmap = BitmapFactory.decodeStream ( is );
                is.close ();
                conn.disconnect ();

            } catch (IOException e) {
                e.printStackTrace ();
            }

            try {
                String filepath = imageUrl.getPath ();
                String filename = filepath.substring ( filepath.lastIndexOf ( "/" ) + 1 );

                // Files go to a folder named by saved_folder_name at the external storage root;
                // mkdirs leaves an existing folder as it is.
                File folder = new File ( Environment.getExternalStorageDirectory ().getAbsolutePath ()
                        + "/" + getResources ().getString ( R.string.saved_folder_name ) + "/" );

                folder.mkdirs ();
                // The name is a fixed prefix, System.currentTimeMillis and .jpg, so two files with
                // this prefix differ whenever their start times are a millisecond or more apart.
                filename = "app_imagenes_para_whatsapp_CF_" + Long.toString ( System.currentTimeMillis () ) + ".jpg";
                imageFile = new File ( folder, filename );
                Log.d ( "Jv Nombre F Perfil", "Filename " + filename );

                // By this point imageFile is set but not yet written. A failed decode therefore
                // leaves no file, which onPostExecute rejects by its size of 0.
                if (bitmap == null) {
                    Log.e ( "jv compartefull null", "tiene error o no internet" );
                    return null;
                }
                FileOutputStream out = new FileOutputStream ( imageFile );
                // Quality 99 JPEG at the full decoded size.
                bitmap.compress ( Bitmap.CompressFormat.JPEG, 99, out );
                out.flush ();
                out.close ();


            } catch (Exception e) {
                e.printStackTrace ();
            }

            return null;
        }

        @Override
        protected void onPostExecute (String args) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder ();
            StrictMode.setVmPolicy ( builder.build () );

            // One roll in five, the value 1 of 0..4, adds a recommendation text next to the image.
            int videoshareAD = new Random ().nextInt ( 5 );

            Intent intent = new Intent ( android.content.Intent.ACTION_SEND );
            intent.setType ( "image/*" );
            if (videoshareAD == 1) {
                Log.d ( "Jv PU Men dentro What", "GANOOOOO" + videoshareAD );
                intent.putExtra ( Intent.EXTRA_TEXT, "Oye! te recomiendo \nesta App:\n\uD83D\uDC4C\nhttps://promo.example/app-b" );
            }


            // imageFile is null only when the second block threw before naming the file, for
            // example when no URL could be built; that path toasts and leaves the gallery through
            // onBackPressed.
            if (imageFile == null) {
                Log.d ( "Jv files", "NUllO: " + imageFile );

                Toast.makeText( ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();
                onBackPressed ();
            } else {

                // Size gate in whole KiB using integer division: 30,719 bytes gives 29 and is
                // rejected, 30,720 gives 30 and is shared. A file that was never written has
                // length 0 and is rejected as well.
                long datafile = imageFile.length ();
                datafile = datafile / 1024;
                int ifilesa = Integer.parseInt ( String.valueOf ( datafile ) );

                if (ifilesa >= 30) {
                    intent.putExtra ( Intent.EXTRA_STREAM, Uri.parse ( "file://" + imageFile.getAbsolutePath () ) );
                    startActivity ( Intent.createChooser ( intent, "Enviar Imagen:" ) );
                } else {
                    Toast.makeText( ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();
                }
            }
            // Dismissed last, after whichever branch ran above.
            progressDialog.dismiss ();
        }
    }

    /**
     * Works like ShareFullImageTask but stretches the image to exactly 700 by 700 pixels
     * regardless of its aspect ratio and hands it to the chat package through ACTION_ATTACH_DATA.
     */
    public class SendProfileTask extends AsyncTask<String, String, String> {

        URL imageUrl = null;
        Bitmap bitmap = null;
        File imageFile = null;

        private ProgressDialog progressDialog;
        private Context context;

        public SendProfileTask (Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute () {

            super.onPreExecute ();
            progressDialog = new ProgressDialog ( context );
            progressDialog.setMessage ( getResources ().getString ( R.string.please_wait ) );
            progressDialog.setIndeterminate ( false );
            progressDialog.setCancelable ( false );
            progressDialog.show ();
        }

        @Override
        protected String doInBackground (String... args) {

            try {
                imageUrl = new URL ( args[0] );
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection ();
                conn.setDoInput ( true );
                conn.connect ();
                InputStream is = conn.getInputStream ();
                bitmap = BitmapFactory.decodeStream ( is );
                is.close ();
                conn.disconnect ();

                // A null decode returns before the file is named, so onPostExecute sees imageFile
                // null, toasts and leaves the gallery.
                if (bitmap == null) {
                    Log.e ( "jv perfil null", "tiene error o no internet" );
                    return null;

                } else {
                    // Scaled with filtering to fixed dimensions; a 1080 by 1920 source becomes 700
                    // by 700, squeezing its height.
                    bitmap = Bitmap.createScaledBitmap ( bitmap, 700, 700, true );
                }

            } catch (IOException e) {
                e.printStackTrace ();
            }

            // If the first block threw after the URL was built, bitmap is still null here: the
            // file gets a name but no content, and onPostExecute rejects it by its size of 0.
            try {
                String filepath = imageUrl.getPath ();
                String filename = filepath.substring ( filepath.lastIndexOf ( "/" ) + 1 );

                File folder = new File ( Environment.getExternalStorageDirectory ().getAbsolutePath ()
                        + "/" + getResources ().getString ( R.string.saved_folder_name ) + "/" );

                folder.mkdirs ();

                // Profile copies use the prefix P.
                filename = "app_imagenes_para_whatsapp_P_" + Long.toString ( System.currentTimeMillis () ) + ".jpg";
                imageFile = new File ( folder, filename );
                Log.d ( "Jv Nombre F Perfil", "Filename " + filename );

                if (bitmap == null) {
                    return null;
                }
                FileOutputStream out = new FileOutputStream ( imageFile );
                bitmap.compress ( Bitmap.CompressFormat.JPEG, 99, out );
                out.flush ();
                out.close ();

            } catch (Exception e) {
                e.printStackTrace ();
            }

            return null;
        }

        @Override
        protected void onPostExecute (String args) {

            // Same VM policy reset as in ShareFullImageTask, for the file URI placed in the intent
            // below.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder ();
            StrictMode.setVmPolicy ( builder.build () );

            if (imageFile == null) {
                Log.d ( "Jv files", "NUllO: " + imageFile );
                Toast.makeText( ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();
                onBackPressed ();
            } else {

                long datafile = imageFile.length ();
                datafile = datafile / 1024;
                int ifilesa = Integer.parseInt ( String.valueOf ( datafile ) );

                if (ifilesa >= 30) {

                    // Data and type are set together, since setType alone clears the data. The
                    // intent is limited to the chat package and starts in a new task that stays
                    // out of the recents list.
                    Intent intent = new Intent ( Intent.ACTION_ATTACH_DATA );
                    intent.setDataAndType ( Uri.parse ( "file:///" + imageFile.getAbsolutePath () ), "image/jpg" );

                    intent.addFlags ( Intent.FLAG_ACTIVITY_NEW_TASK );
                    intent.addFlags ( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
                    intent.setPackage("com.whatsapp");

                    // A null chooser title leaves the system's default heading.
                    startActivity ( Intent.createChooser ( intent, null ) );

                } else {
                    Toast.makeText( ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();
                }
            }
            progressDialog.dismiss ();
        }
    }


    /**
     * Same download, scale and save sequence with a 700 by 800 target and the prefix E, then
     * ACTION_SEND limited to the chat package, followed by three guidance toasts.
     */
    public class ShareStatusTask extends AsyncTask<String, String, String> {

        URL imageUrl = null;
        Bitmap bitmap = null;
        File imageFile = null;

        private ProgressDialog progressDialog;
        private Context context;

        public ShareStatusTask (Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute () {

            super.onPreExecute ();
            progressDialog = new ProgressDialog ( context );
            progressDialog.setMessage ( getResources ().getString ( R.string.please_wait ) );
            progressDialog.setIndeterminate ( false );
            progressDialog.setCancelable ( false );
            progressDialog.show ();
        }

        @Override
        protected String doInBackground (String... args) {

            try {
                imageUrl = new URL ( args[0] );
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection ();
                conn.setDoInput ( true );
                conn.connect ();
                InputStream is = conn.getInputStream ();
                bitmap = BitmapFactory.decodeStream ( is );
                is.close ();
                conn.disconnect ();

                if (bitmap == null) {
                    Log.e ( "jv compartewa null", "tiene error o no internet" );
                    return null;

                } else {
                    // A 1000 by 1000 source becomes 700 by 800, stretched vertically.
                    bitmap = Bitmap.createScaledBitmap ( bitmap, 700, 800, true );
                }


            } catch (IOException e) {
                e.printStackTrace ();
            }

            try {

                String filepath = imageUrl.getPath ();
                String filename = filepath.substring ( filepath.lastIndexOf ( "/" ) + 1 );

                File folder = new File ( Environment.getExternalStorageDirectory ().getAbsolutePath ()
                        + "/" + getResources ().getString ( R.string.saved_folder_name ) + "/" );

                folder.mkdirs ();

                filename = "app_imagenes_para_whatsapp_E_" + Long.toString ( System.currentTimeMillis () ) + ".jpg";
                imageFile = new File ( folder, filename );
                Log.d ( "Jv Nombre F Estados", "Filename " + filename );

                if (bitmap == null) {
                    return null;
                }
                FileOutputStream out = new FileOutputStream ( imageFile );

                bitmap.compress ( Bitmap.CompressFormat.JPEG, 99, out );

                out.flush ();
                out.close ();

            } catch (Exception e) {
                e.printStackTrace ();
            }

            return null;
        }

        @Override
        protected void onPostExecute (String args) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder ();
            StrictMode.setVmPolicy ( builder.build () );

            // One roll in twenty, the value 6 of 0..19, adds the recommendation text.
            int videoshareAD = new Random ().nextInt ( 20 );
            Log.d ( "Jv Men dentro What", "No. aleatorio" + videoshareAD );

            Intent intent = new Intent ( android.content.Intent.ACTION_SEND );
            intent.setPackage("com.whatsapp");
            intent.setType ( "image/*" );
            if (videoshareAD == 6) {
                Log.d ( "Jv Men dentro What", "GANOOOOO" + videoshareAD );
                intent.putExtra ( Intent.EXTRA_TEXT, "Oye! te recomiendo \nesta Divertida App:\nhttps://promo.example/app-a\uD83D\uDC4C" );
            }

            if (imageFile == null) {
                Log.d ( "Jv files", "NUllO: " + imageFile );

                Toast.makeText( ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();
                onBackPressed ();
            } else {
                Log.d ( "Jv files", "es: " + imageFile );

                long datafile = imageFile.length ();
                datafile = datafile / 1024;
                int ifilesa = Integer.parseInt ( String.valueOf ( datafile ) );
                Log.d ( "Jv CompaWA", "es: " + imageFile.getAbsolutePath () + " tamnaño " + ifilesa );

                if (ifilesa >= 30) {
                    intent.putExtra ( Intent.EXTRA_STREAM, Uri.parse ( "file://" + imageFile.getAbsolutePath () ) );
                    startActivity ( Intent.createChooser ( intent, "Share Image" ) );

                    // The three toasts are queued and appear one after another once the chooser
                    // opens: first centered, then twice at the top, the last one short.
                    Toast alerta_estados_arriba = Toast.makeText(ActivitySlideImage.this, R.string.alerta_estados_arriba, Toast.LENGTH_LONG);
                    alerta_estados_arriba.setGravity (Gravity.CENTER, 0, 0);
                    alerta_estados_arriba.show();

                    Toast alerta_estados_abajo = Toast.makeText(ActivitySlideImage.this, R.string.alerta_estados_abajo, Toast.LENGTH_LONG);
                    alerta_estados_abajo.setGravity (Gravity.TOP, 0, 0);
                    alerta_estados_abajo.show();

                    Toast alerta_estados_final = Toast.makeText(ActivitySlideImage.this, R.string.alerta_estados_final, Toast.LENGTH_SHORT);
                    alerta_estados_final.setGravity (Gravity.TOP, 0, 0);
                    alerta_estados_final.show();

                } else {
                    Toast.makeText( ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();
                }
            }

            progressDialog.dismiss ();
        }
    }


    /**
     * Downloads, stretches to 700 by 700, saves under the prefix C and sends the file by
     * ACTION_SEND to the editor package, with the same 30 KiB size gate as the other share tasks.
     */
    public class EditProfileTask extends AsyncTask<String, String, String> {

        URL imageUrl = null;
        Bitmap bitmap = null;
        File imageFile = null;

        private ProgressDialog progressDialog;
        private Context context;

        public EditProfileTask (Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute () {

            super.onPreExecute ();
            progressDialog = new ProgressDialog ( context );
            progressDialog.setMessage ( getResources ().getString ( R.string.please_wait ) );
            progressDialog.setIndeterminate ( false );
            progressDialog.setCancelable ( false );
            progressDialog.show ();

        }

        @Override
        protected String doInBackground (String... args) {

            try {
                imageUrl = new URL ( args[0] );
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection ();
                conn.setDoInput ( true );
                conn.connect ();
                InputStream is = conn.getInputStream ();
                bitmap = BitmapFactory.decodeStream ( is );
                is.close ();
                conn.disconnect ();

                if (bitmap == null) {
                    Log.e ( "jv compartewa null", "tiene error o no internet" );
                    return null;
                } else {
                    bitmap = Bitmap.createScaledBitmap ( bitmap, 700, 700, true );
                }

            } catch (IOException e) {
                e.printStackTrace ();
            }

            try {
                String filepath = imageUrl.getPath ();
                String filename = filepath.substring ( filepath.lastIndexOf ( "/" ) + 1 );

                File folder = new File ( Environment.getExternalStorageDirectory ().getAbsolutePath ()
                        + "/" + getResources ().getString ( R.string.saved_folder_name ) + "/" );

                folder.mkdirs ();

                filename = "app_imagenes_para_whatsapp_C_" + Long.toString ( System.currentTimeMillis () ) + ".jpg";
                imageFile = new File ( folder, filename );
                Log.d ( "Jv Nombre F Perfil", "Filename " + filename );

                if (bitmap == null) {
                    return null;
                }
                FileOutputStream out = new FileOutputStream ( imageFile );

                bitmap.compress ( Bitmap.CompressFormat.JPEG, 99, out );
                out.flush ();
                out.close ();

            } catch (Exception e) {
                e.printStackTrace ();
            }

            return null;
        }

        @Override
        protected void onPostExecute (String args) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder ();
            StrictMode.setVmPolicy ( builder.build () );

            int videoshareAD = new Random ().nextInt ( 20 );

            Intent intent = new Intent ( android.content.Intent.ACTION_SEND );
            // setPackage limits the chooser to activities of that one package.
            intent.setPackage("com.editor.perfil");
            intent.setType ( "image/*" );

            if (imageFile == null) {
                Log.d ( "Jv files", "NUllO: " + imageFile );

                Toast.makeText( ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();
                onBackPressed ();
            } else {

                long datafile = imageFile.length ();
                datafile = datafile / 1024;
                int ifilesa = Integer.parseInt ( String.valueOf ( datafile ) );

                if (ifilesa >= 30) {
                    intent.putExtra ( Intent.EXTRA_STREAM, Uri.parse ( "file://" + imageFile.getAbsolutePath () ) );
                    startActivity ( Intent.createChooser ( intent, "Editar" ) );

                } else {
                    Toast.makeText( ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();
                }
            }
            progressDialog.dismiss ();
        }
    }

    /**
     * Matches ShareStatusTask up to the intent: a 700 by 800 copy under the prefix C, the
     * one-in-five recommendation roll, and no guidance toasts after sharing.
     */
    public class ShareWhatsAppTask extends AsyncTask<String, String, String> {

        URL imageUrl = null;
        Bitmap bitmap = null;
        File imageFile = null;

        private ProgressDialog progressDialog;
        private Context context;

        public ShareWhatsAppTask (Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute () {

            super.onPreExecute ();
            progressDialog = new ProgressDialog ( context );
            progressDialog.setMessage ( getResources ().getString ( R.string.please_wait ) );
            progressDialog.setIndeterminate ( false );
            progressDialog.setCancelable ( false );
            progressDialog.show ();
        }

        @Override
        protected String doInBackground (String... args) {

            try {
                imageUrl = new URL ( args[0] );
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection ();
                conn.setDoInput ( true );
                conn.connect ();
                InputStream is = conn.getInputStream ();
                bitmap = BitmapFactory.decodeStream ( is );
                is.close ();
                conn.disconnect ();

                if (bitmap == null) {
                    Log.e ( "jv compartewa null", "tiene error o no internet" );
                    return null;

                } else {
                    bitmap = Bitmap.createScaledBitmap ( bitmap, 700, 800, true );
                }


            } catch (IOException e) {
                e.printStackTrace ();
            }

            try {

                String filepath = imageUrl.getPath ();
                String filename = filepath.substring ( filepath.lastIndexOf ( "/" ) + 1 );

                File folder = new File ( Environment.getExternalStorageDirectory ().getAbsolutePath ()
                        + "/" + getResources ().getString ( R.string.saved_folder_name ) + "/" );

                folder.mkdirs ();

                // EditProfileTask uses the prefix C as well; the millisecond suffix keeps the two
                // tasks' files apart.
                filename = "app_imagenes_para_whatsapp_C_" + Long.toString ( System.currentTimeMillis () ) + ".jpg";
                imageFile = new File ( folder, filename );
                Log.d ( "Jv Nombre F Perfil", "Filename " + filename );

                if (bitmap == null) {
                    return null;
                }
                FileOutputStream out = new FileOutputStream ( imageFile );

                bitmap.compress ( Bitmap.CompressFormat.JPEG, 99, out );

                out.flush ();
                out.close ();


            } catch (Exception e) {
                e.printStackTrace ();
            }

            return null;
        }

        @Override
        protected void onPostExecute (String args) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder ();
            StrictMode.setVmPolicy ( builder.build () );

            int videoshareAD = new Random ().nextInt ( 5 );
            Log.d ( "Jv Men dentro What", "No. aleatorio" + videoshareAD );


            Intent intent = new Intent ( android.content.Intent.ACTION_SEND );
            intent.setPackage("com.whatsapp");
            intent.setType ( "image/*" );
            if (videoshareAD == 1) {
                Log.d ( "Jv PU Men dentro What", "GANOOOOO" + videoshareAD );
                intent.putExtra ( Intent.EXTRA_TEXT, "Oye! te recomiendo \nesta App:\n\uD83D\uDC4C\nhttps://promo.example/app-b" );
            }

            if (imageFile == null) {
                Log.d ( "Jv files", "NUllO: " + imageFile );

                Toast.makeText( ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();
                onBackPressed ();
            } else {
                Log.d ( "Jv files", "es: " + imageFile );

                long datafile = imageFile.length ();
                datafile = datafile / 1024;
                int ifilesa = Integer.parseInt ( String.valueOf ( datafile ) );
                Log.d ( "Jv CompaWA", "es: " + imageFile.getAbsolutePath () + " tamnaño " + ifilesa );

                if (ifilesa >= 30) {
                    intent.putExtra ( Intent.EXTRA_STREAM, Uri.parse ( "file://" + imageFile.getAbsolutePath () ) );
                    startActivity ( Intent.createChooser ( intent, "Share Image" ) );

                } else {
                    Toast.makeText( ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT ).show ();
                }
            }

            progressDialog.dismiss ();
        }
    }

    /**
     * Downloads at full size, writes a PNG into the saved folder, asks the media scanner to index
     * it and returns its path; onPostExecute turns the result into a success or failure toast.
     */
    public class SaveAsPngTask extends AsyncTask<String, String, String> {

        URL imageUrl = null;
        Bitmap bitmap = null;
        File imageFile = null;

        private ProgressDialog progressDialog;
        private Context context;

        public SaveAsPngTask (Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute () {

            super.onPreExecute ();
            progressDialog = new ProgressDialog ( context );
            // Shows the downloading message instead of please_wait.
            progressDialog.setMessage ( getResources ().getString ( R.string.downloading ) );
            progressDialog.setIndeterminate ( false );
            progressDialog.setCancelable ( false );
            progressDialog.show ();

        }

        @Override
        protected String doInBackground (String... args) {

            try {
                imageUrl = new URL ( args[0] );
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection ();
                conn.setDoInput ( true );
                conn.connect ();
                InputStream is = conn.getInputStream ();
                bitmap = BitmapFactory.decodeStream ( is );
                is.close ();
                conn.disconnect ();

            } catch (IOException e) {
                e.printStackTrace ();
            }

            try {
                String filepath = imageUrl.getPath ();
                String filename = filepath.substring ( filepath.lastIndexOf ( "/" ) + 1 );

                File folder = new File ( Environment.getExternalStorageDirectory ().getAbsolutePath ()
                        + "/" + getResources ().getString ( R.string.saved_folder_name ) + "/" );
                folder.mkdirs ();

                filename = "app_imagenes_para_whatsapp_GP_" + Long.toString ( System.currentTimeMillis () ) + ".png";
                imageFile = new File ( folder, filename );
                Log.d ( "Jv Nombre F Perfil", "Filename " + filename );

                if (bitmap == null) {
                    return null;
                }
                FileOutputStream out = new FileOutputStream ( imageFile );
                // PNG is lossless, so the quality argument 100 does not change the output.
                bitmap.compress ( Bitmap.CompressFormat.PNG, 100, out );
                out.flush ();
                out.close ();

                // Registers the new file with the media store; the completion callback is empty,
                // so the task returns without waiting for the scan to finish.
                MediaScannerConnection.scanFile ( ActivitySlideImage.this,
                        new String[]{imageFile.toString ()}, null,
                        new MediaScannerConnection.OnScanCompletedListener () {
                            public void onScanCompleted (String path, Uri uri) {
                            }
                        } );
                // Returning the path signals success; the failure paths return null.
                return imageFile.toString ();

            } catch (Exception e) {
                e.printStackTrace ();
            }

            return null;
        }

        @Override
        protected void onPostExecute (String args) {
            // args is the saved file, or null when the download, the decode or the write failed.
            Toast.makeText ( getApplicationContext (), getResources ().getString ( args == null ? R.string.network_error_men : R.string.saved_successfully ), Toast.LENGTH_SHORT ).show ();
            progressDialog.dismiss ();
        }
    }


    /**
     * Same as SaveAsPngTask, but writes JPEG at quality 100 under the prefix GJ; it handles every
     * name that does not end in .png.
     */
    public class SaveAsJpegTask extends AsyncTask<String, String, String> {

        URL imageUrl = null;
        Bitmap bitmap = null;
        File imageFile = null;

        private ProgressDialog progressDialog;
        private Context context;

        public SaveAsJpegTask (Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute () {

            super.onPreExecute ();
            progressDialog = new ProgressDialog ( context );
            progressDialog.setMessage ( getResources ().getString ( R.string.downloading ) );
            progressDialog.setIndeterminate ( false );
            progressDialog.setCancelable ( false );
            progressDialog.show ();

        }

        @Override
        protected String doInBackground (String... args) {

            try {
                imageUrl = new URL ( args[0] );
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection ();
                conn.setDoInput ( true );
                conn.connect ();
                InputStream is = conn.getInputStream ();
                bitmap = BitmapFactory.decodeStream ( is );
                is.close ();
                conn.disconnect ();

            } catch (IOException e) {
                e.printStackTrace ();
            }

            try {
                String filepath = imageUrl.getPath ();
                String filename = filepath.substring ( filepath.lastIndexOf ( "/" ) + 1 );

                File folder = new File ( Environment.getExternalStorageDirectory ().getAbsolutePath ()
                        + "/" + getResources ().getString ( R.string.saved_folder_name ) + "/" );
                folder.mkdirs ();

                filename = "app_imagenes_para_whatsapp_GJ_" + Long.toString ( System.currentTimeMillis () ) + ".jpg";
                imageFile = new File ( folder, filename );
                Log.d ( "Jv Nombre F Perfil", "Filename " + filename );

                if (bitmap == null) {
                    return null;
                }
                FileOutputStream out = new FileOutputStream ( imageFile );
                // Quality 100 is the highest JPEG setting.
                bitmap.compress ( Bitmap.CompressFormat.JPEG, 100, out );
                out.flush ();
                out.close ();

                MediaScannerConnection.scanFile ( ActivitySlideImage.this,
                        new String[]{imageFile.toString ()}, null,
                        new MediaScannerConnection.OnScanCompletedListener () {
                            public void onScanCompleted (String path, Uri uri) {
                            }
                        } );
                return imageFile.toString ();

            } catch (Exception e) {
                e.printStackTrace ();
            }

            return null;
        }

        @Override
        protected void onPostExecute (String args) {
            Toast.makeText ( getApplicationContext (), getResources ().getString ( args == null ? R.string.network_error_men : R.string.saved_successfully ), Toast.LENGTH_SHORT ).show ();
            progressDialog.dismiss ();
        }
    }

}
