/*
 * Main browsing screen over a local SQLite database of articles and categories, copied from the
 * app's assets on first run if no database file exists yet. Two tabs switch the one ListView
 * between all articles and the category list, and the search button runs a query that depends on
 * the current mode. showingCategories and selectedCategory hold that mode and are read at tap time
 * by both the search button and the list click listener, which also index into items or categories
 * by position, so those lists must be the ones behind the current adapter. Tapping an article
 * opens Details, first showing an interstitial when one has finished loading.
 */
package com.welralix.brahimdev;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.welralix.brahimdev.adapter.CategoryAdapter;
import com.welralix.brahimdev.adapter.ItemAdapter;
import com.welralix.brahimdev.database.DatabaseHelper;
import com.welralix.brahimdev.common.Category;
import com.welralix.brahimdev.common.Item;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ListViewsItems extends Activity {
    private final String tag = ListViewsItems.class.getSimpleName();

    private DatabaseHelper dbHelper;
    private ListView listView;

    private EditText searchInput;
    private ImageView searchButton;
    private TextView categoryTab;
    private TextView allArticlesTab;
    private TextView emptyView;

    private List<Item> items;
    private List<Category> categories;

    private ItemAdapter itemAdapter;
    private CategoryAdapter categoryAdapter;


    /**
     * True while the list shows categories. selectedCategory is 0 when no category filter applies;
     * a category tap sets it to that category's id and the all-articles tab clears it.
     */
    private boolean showingCategories = false;
    private int selectedCategory;

    ProgressDialog progressDialog;

    private static int instanceCount = 0;

    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setRtlLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Copies the asset db.sqlite to DatabaseHelper.databasePath + "db.sqlite" in 1024-byte chunks
     * until read reports end of stream. Both streams are closed by try-with-resources; any
     * exception is printed and turns into false.
     */
    private boolean copyDatabaseFromAssets(Context context) {
        String destinationDB = DatabaseHelper.databasePath + "db.sqlite";
        try (InputStream sourceDB = context.getAssets().open("db.sqlite");
             OutputStream destinationStream = new FileOutputStream(destinationDB)) {

            // Copy the Database to the destination and then save it
            final byte[] buffer = new byte[1024];
            int length;
            while ((length = sourceDB.read(buffer)) > 0) {
                destinationStream.write(buffer, 0, length);
            }
            destinationStream.flush();
            Log.w("MainActivity", "DB copied");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        // Set up test devices
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The interstitial is requested at startup so that it may already be loaded by the time
        // the user taps an article.
        loadInterstitialAd();

        if (AppConfig.rtlEnabled) {
            setRtlLayout();
        }

        getPackageName();
        dbHelper = new DatabaseHelper(this);
        listView = findViewById(R.id.listViewtest);

        boolean dbExist = getApplicationContext().getDatabasePath("db.sqlite").exists();
        if (!dbExist) {
            // The helper opens the database before the asset copy writes to
            // DatabaseHelper.databasePath.
            dbHelper.getReadableDatabase();
            if (!copyDatabaseFromAssets(this)) {
                Toast.makeText(this, "Copy data error" + DatabaseHelper.databasePath, Toast.LENGTH_LONG).show();
                // On a failed copy onCreate stops here, so the search box, tabs, list click
                // listener and banner are never set up and bannerAd stays null.
                return;
            }
        }

        searchInput = findViewById(R.id.text_search);
        searchButton = findViewById(R.id.btn_search);
        categoryTab = findViewById(R.id.tab_cat);
        allArticlesTab = findViewById(R.id.tab_allArticles);
        emptyView = findViewById(R.id.noArticles);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In category mode the query filters categories. Otherwise it searches within
                // selectedCategory when one is set, else across all articles; for example, after
                // tapping a category with id 3, searching "x" calls searchItemsInCategory("x", 3).
                if (showingCategories) {
                    searchCategories(String.valueOf(searchInput.getText()));
                } else {
                    if (selectedCategory != 0) {
                        searchItemsInCategory(String.valueOf(searchInput.getText()), selectedCategory);
                    } else {
                        searchItems(String.valueOf(searchInput.getText()));
                    }
                }
            }
        });

        categoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped tab gets the dark background and the other tab the plain one, marking
                // the active mode.
                allArticlesTab.setBackgroundResource(R.drawable.rounded_corner);
                categoryTab.setBackgroundResource(R.drawable.rounded_corner_dark);
                showingCategories = true;
                showCategoryList();
            }
        });

        allArticlesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryTab.setBackgroundResource(R.drawable.rounded_corner);
                allArticlesTab.setBackgroundResource(R.drawable.rounded_corner_dark);
                showingCategories = false;
                // Clearing the category here makes later searches run across all articles again.
                selectedCategory = 0;
                showAllItems();
            }
        });

        // The screen opens in article mode listing every article.
        showingCategories = false;
        showAllItems();

        setupItemClickListener();

        // The banner is added to banner_container before its ad is requested.
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.loadAd();
    }

    /**
     * Each call creates a new progress dialog and replaces the list's click listener.
     * showCategoryList calls this again. On the category list a tap opens the tapped category;
     * otherwise the listener reads `items` by the tapped position.
     */
    private void setupItemClickListener() {

        progressDialog = new ProgressDialog(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showingCategories) {
                    // A category tap relies on categories being the list behind the current
                    // adapter. It switches to article mode and lists every article in that
                    // category by passing an empty query.
                    selectedCategory = categories.get(position).getId();
                    showingCategories = false;
                    searchItemsInCategory("", selectedCategory);
                    return;
                }
                // Valid only while items is the list given to the current ItemAdapter.
                final Item selectedItem = items.get(position);

                // The ad path is taken only when an interstitial has finished loading; otherwise
                // Details opens at once in the else branch.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                    progressDialog.setProgress(10);
                    progressDialog.setMax(100);
                    progressDialog.setMessage("Loading Ads");
                    // LoadingTask only shows the progress dialog, from onPreExecute; the delayed
                    // runnable below dismisses it.
                    new LoadingTask().execute();

                    final Handler handler = new Handler();
                    // After 2000 ms the ad is shown and its listener installed; Details is started
                    // from onInterstitialDismissed, so the article opens only once the user closes
                    // the ad.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            interstitialAd.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {}

                                @Override
                                public void onInterstitialDismissed(Ad ad) {

                                    try {

                                        Intent intent = new Intent(ListViewsItems.this, Details.class);
                                        // Details reads the "detail" and "title" extras.
                                        // Concatenating with "" turns a null value into the text
                                        // "null", so Details always receives a non-null string.
                                        intent.putExtra("detail", "" + selectedItem.getDetail());
                                        intent.putExtra("title", "" + selectedItem.getTitle());
                                        intent.putExtra("icone", "" + selectedItem.getIcon());
                                        startActivityForResult(intent, 1);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {}

                                @Override
                                public void onAdLoaded(Ad ad) {}

                                @Override
                                public void onAdClicked(Ad ad) {}

                                @Override
                                public void onLoggingImpression(Ad ad) {}
                            });
                            progressDialog.dismiss();
                        }
                    }, 2000);

                } else {

                    try {


                        Intent intent = new Intent(ListViewsItems.this, Details.class);
                        intent.putExtra("detail", "" + selectedItem.getDetail());
                        intent.putExtra("title", "" + selectedItem.getTitle());
                        intent.putExtra("icone", "" + selectedItem.getIcon());
                        startActivityForResult(intent, 1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }



        });
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }
    /**
     * Unlike the Details version, no listener is set here; readiness is checked with isAdLoaded at
     * tap time. Within this class it is called only from onCreate.
     */
    void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.loadAd();
    }

    /**
     * With no results, the list is emptied and the empty view is shown.
     */
    public void searchItems(String query) {
        // Each search replaces both items and the adapter, which keeps the positions seen by the
        // click listener in step with the list.
        items = dbHelper.searchItems(query);
        itemAdapter = new ItemAdapter(this, items);
        listView.setAdapter(itemAdapter);
        if (items.size() != 0) {
            emptyView.setVisibility(View.GONE);
        }
        else {
            // The no-results case also forces article mode.
            showingCategories = false;
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty view is hidden even when the category has no matching rows.
     */
    public void searchItemsInCategory(String query, int category) {
        emptyView.setVisibility(View.GONE);
        items = dbHelper.searchItemsInCategory(query, category);
        itemAdapter = new ItemAdapter(this, items);
        listView.setAdapter(itemAdapter);
    }

    public void showCategoryList() {
        emptyView.setVisibility(View.GONE);
        categories = dbHelper.getCategories();
        categoryAdapter = new CategoryAdapter(this, categories);
        listView.setAdapter(categoryAdapter);
        // Reinstalling the click listener also creates a new progress dialog, as described on
        // setupItemClickListener.
        setupItemClickListener();
    }

    public void searchCategories(String query) {
        emptyView.setVisibility(View.GONE);
        // The click listener is not reinstalled here; the existing one reads showingCategories and
        // categories at tap time and so works with the new results.
        categories = dbHelper.searchCategories(query);
        categoryAdapter = new CategoryAdapter(this, categories);
        listView.setAdapter(categoryAdapter);
    }

    /**
     * Behaves like searchItems when there are no rows: the list is emptied and the empty view is
     * shown.
     */
    public void showAllItems() {
        items = dbHelper.getAllItems();
        itemAdapter = new ItemAdapter(this, items);
        listView.setAdapter(itemAdapter);
        if (items.size() != 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            showingCategories = false;
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // bannerAd is null when onCreate stopped after a failed database copy, while the
        // interstitial has already been created by then.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * onPreExecute runs on the UI thread, where showing the dialog is allowed; doInBackground does
     * no work, so the dialog's lifetime is set by the 2000 ms handler delay.
     */
    public class LoadingTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... values) {

            return null;
        }
    }
}
