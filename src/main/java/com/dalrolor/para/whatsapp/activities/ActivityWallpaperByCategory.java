/*
 * Shows the wallpapers of the current category in a three-column grid. When the network is up at
 * create time, a background task fetches a JSON listing, stores each entry in the local category
 * database and appends it to the shared items list; otherwise the database's list for the category
 * is shown. After either load, three parallel arrays of image URLs, category names and ids are
 * filled in grid order. A tap or long press on a cell sends its position and these arrays to the
 * slide view, so list order and array order must stay in step. Pull-to-refresh empties the lists
 * and the grid, then reloads from the network.
 */
package com.dalrolor.para.whatsapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.images.core.base.adapter.WallpaperAdapter;
import app.images.core.base.database.CategoryDatabase;
import app.images.core.base.model.CategoryItem;
import app.images.core.base.util.AppConstants;
import app.images.core.base.util.NetworkUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dalrolor.para.whatsapp.R;
import com.dalrolor.para.whatsapp.utilities.AdExtrasProvider;
import com.dalrolor.para.whatsapp.utilities.ItemOffsetDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWallpaperByCategory extends AppCompatActivity {

    /**
     * Written to on each network load, and read only when the device is offline at create time.
     */
    public CategoryDatabase dbHelper;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh = null;
    Context context = this;
    WallpaperAdapter adapter;
    /**
     * Backing list for the adapter; network loads append to it in place, while the offline path
     * replaces it with the database's list.
     */
    List<CategoryItem> items;

    /**
     * Parallel lists kept in the same order as items; after each append, the list is copied into
     * the matching array below.
     */
    ArrayList<String> imageUrlList;
    ArrayList<String> categoryNameList;
    ArrayList<String> itemIdList;

    /**
     * Arrays sent to the slide view; index i in each describes the cell at grid position i.
     */
    String[] imageUrls;
    String[] categoryNames;
    String[] itemIds;

    AdView adView;

    private InterstitialAd interstitialAd;

    /**
     * Deletes the children depth-first and the directory last, because File.delete refuses a
     * non-empty directory. It stops at the first child that can't be deleted and returns false,
     * leaving the rest in place. It also returns false for null or for a path that is neither a
     * file nor a directory. Example: a directory holding two files returns true only if both files
     * and then the directory are removed.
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
     * Loads the banner with the extras bundle from AdExtrasProvider. On failure the view is set to
     * GONE, so it takes no layout space; it is shown again once an ad loads.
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
                adView.setVisibility(View.GONE);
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

        Log.d("MainActivity", "AdMob Banner is Enabled");

    }
    /**
     * Builds the interstitial on the application context and loads it with the same extras bundle
     * as the banner.
     */
    private void loadInterstitialAd() {

        Log.d("TAG","showAd");
        interstitialAd = new InterstitialAd(getApplicationContext());
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));


        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, AdExtrasProvider.getAdExtras(this));

        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
        // The reload in this listener sends the same request, so later interstitials carry the
        // extras bundle used for the first one.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(adRequest);
            }
        });
    }




    /**
     * Removes from the front size times, then sends one range-removal notice, so the adapter sees
     * a single change. Example: with 5 items, index 0 is removed five times and
     * notifyItemRangeRemoved(0, 5) follows. An empty list leaves the adapter untouched, so it may
     * still be null at that point.
     */
    public void clearItems() {
        int size = this.items.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.items.remove(0);
            }
            this.adapter.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * setContentView must run before any findViewById. The lists are created before either load
     * path runs, because both paths append into them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_by_category);
        setTitle(AppConstants.APP_TITLE);

        Log.d("RTL Mode","Working in Normal Mode, RTL Mode is Disabled");

        // Creates Toolbar
        Toolbar toolbarTop = findViewById(R.id.toolbar);
        setSupportActionBar(toolbarTop);

        // Shows the up arrow; its press arrives as android.R.id.home in onOptionsItemSelected.
        if(getSupportActionBar() !=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initAdMob();
        loadBannerAd();
        loadInterstitialAd();

        dbHelper = new CategoryDatabase(this);

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);

        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        // Three columns per row, so position 4 sits in the second row, second column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(getApplicationContext(), R.dimen.item_offset);
        recyclerView.addItemDecoration(decoration);

        items = new ArrayList<>();

        imageUrlList = new ArrayList<>();
        categoryNameList = new ArrayList<>();
        itemIdList = new ArrayList<>();

        // The arrays start with zero length; toArray allocates a new array of the list's size
        // whenever the list outgrows the one passed in.
        imageUrls = new String[imageUrlList.size()];
        categoryNames = new String[categoryNameList.size()];
        itemIds = new String[itemIdList.size()];

        NetworkUtils networkUtils = new NetworkUtils(getApplicationContext());

        // Both gestures open the slide view with the same extras: a tap waits 400 ms and a long
        // press 1000 ms before starting it. The arrays are read when the runnable runs, not when
        // the gesture happens.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getApplicationContext(), recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), ActivitySlideImage.class);
                        intent.putExtra("POSITION_ID", position);
                        intent.putExtra("IMAGE_ARRAY", imageUrls);
                        intent.putExtra("IMAGE_CATNAME", categoryNames);
                        intent.putExtra("ITEMID", itemIds);
                        startActivity(intent);
                    }
                };
                handler.postDelayed(r, 400);
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), ActivitySlideImage.class);
                        intent.putExtra("POSITION_ID", position);
                        intent.putExtra("IMAGE_ARRAY", imageUrls);
                        intent.putExtra("IMAGE_CATNAME", categoryNames);
                        intent.putExtra("ITEMID", itemIds);
                        startActivity(intent);
                    }
                };
                handler.postDelayed(r, 1000);

            }
        }));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 3000 ms and runs only if the network is up; only then are the
                // lists emptied, the grid told so and the cache cleared. The spinner is stopped in
                // both branches.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (NetworkUtils.isNetworkAvailable(ActivityWallpaperByCategory.this)) {
                                    swipeRefresh.setRefreshing(false);
                                    imageUrlList.clear();
                                    categoryNameList.clear();
                                    itemIdList.clear();

                                    clearPicassoCache();
                                    clearItems();
                                    new LoadWallpapersTask().execute("https://wallpapers.example/v12//Listado_x_cate_V12.php?cat_id=" + AppConstants.CURRENT_CATEGORY_ID);

                                } else {
                                    swipeRefresh.setRefreshing(false);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.refresh_alert), Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        3000);
            }
        });

        // Online, the task fills the grid. Offline, the database copy for the current category id
        // is shown, and a toast warns when that copy is empty.
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(this);

        if (isNetworkConnected) {
            // Displays downloaded images in grid view
            new LoadWallpapersTask().execute("https://wallpapers.example/v12//Listado_x_cate_V12.php?cat_id=" + AppConstants.CURRENT_CATEGORY_ID);
        } else {
            // Replaces the list object, so the adapter built next is bound to the database's list.
            items = dbHelper.getItemsByCategory(AppConstants.CURRENT_CATEGORY_ID);
            if (items.size() == 0)
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_first_load), Toast.LENGTH_SHORT).show();

            setupAdapter();
            // One append per item, each followed by a copy into its array, so after n items every
            // array has length n.
            for (int i = 0; i < items.size(); i++) {
                CategoryItem item = items.get(i);
                imageUrlList.add(item.getImageUrl());
                imageUrls = imageUrlList.toArray(imageUrls);

                categoryNameList.add(item.getCategoryName());
                categoryNames = categoryNameList.toArray(categoryNames);

                itemIdList.add(item.getId());
                itemIds = itemIdList.toArray(itemIds);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home id is the toolbar's up arrow, which acts like the back key.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches the listing on a background thread and parses it on the main thread; only the first
     * URL passed to execute is used.
     */
    private class LoadWallpapersTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return NetworkUtils.fetchContent(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // The spinner shown in onPreExecute is hidden whatever the result.
            progressBar.setVisibility(View.GONE);


            // Checks whether json data is downloaded or not
            if (result == null || result.length() == 0) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
                finish();
            } else {
                try {
                    // Each element of the array needs cat_name, images and cid. A missing key
                    // throws and ends parsing, but the items added before it stay and are still
                    // shown.
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.getJSONArray("l_x_cate_imagenes_para_whatsapp_v12");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject c = array.getJSONObject(i);

                        CategoryItem categoryItem = new CategoryItem();

                        // Each entry is stored in the database for offline use before it is added
                        // to the grid list.
                        dbHelper.insert(new CategoryItem(
                                c.getString("cat_name"),
                                c.getString("images"),
                                c.getString("cid")
                        ));
                        Log.e("og",""+c.getString("cat_name"));
                        Log.e("og",""+c.getString("images"));
                        Log.e("og",""+c.getString("cid"));

                        categoryItem.setCategoryName(c.getString("cat_name"));
                        categoryItem.setImageUrl(c.getString("images"));
                        categoryItem.setId(c.getString("cid"));

                        items.add(categoryItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Fills the arrays in list order, so that grid position i matches array index i.
                for (int i = 0; i < items.size(); i++) {
                    CategoryItem item = items.get(i);
                    imageUrlList.add(item.getImageUrl());
                    imageUrls = imageUrlList.toArray(imageUrls);

                    categoryNameList.add(item.getCategoryName());
                    categoryNames = categoryNameList.toArray(categoryNames);

                    itemIdList.add(item.getId());
                    itemIds = itemIdList.toArray(itemIds);
                }



                // The new adapter is set only after the list is complete.
                setupAdapter();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressBar.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Deletes the picasso-cache folder under the app cache directory and reports whether that
     * worked; returns false when the folder is absent.
     */
    public boolean clearPicassoCache() {
        File dir = new File(getApplicationContext().getCacheDir(), "picasso-cache");
        if (dir.exists() && dir.isDirectory()) {
            return deleteRecursive(dir);
        }
        return false;
    }

    public void setupAdapter() {
        adapter = new WallpaperAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Callbacks from RecyclerItemTouchListener that carry the touched child and its adapter
     * position.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Turns raw touches on the grid into tap and long-press callbacks through a GestureDetector.
     */
    class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private OnItemClickListener listener;

        public RecyclerItemTouchListener(Context context, final RecyclerView recycleView, OnItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                // Returning true makes the detector report the finger-up of a tap, which
                // onInterceptTouchEvent treats as a click.
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                // Long presses are reported from the detector itself, using the child under the
                // press point.
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

}
