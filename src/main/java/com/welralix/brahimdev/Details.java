/*
 * Shows one article, whose title and HTML body arrive as the intent extras "title" and "detail",
 * in a WebView inside a right-to-left HTML page, under an up arrow that mirrors when
 * AppConfig.rtlEnabled is set. onCreate sets up the action bar, the WebView, a banner ad and, on
 * alternate creations, an interstitial that shows as soon as it loads. onOptionsItemSelected
 * closes the screen from the up arrow, and onDestroy releases whichever ads were created.
 */
package com.welralix.brahimdev;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.welralix.brahimdev.common.PageWebViewClient;

public class Details extends AppCompatActivity {
    WebView webView;
    private final String tag = Details.class.getSimpleName();
    /**
     * Static, so the count is shared by every Details instance for the life of the process; it
     * counts creations of this screen. onCreate reads it before it is incremented, so creations 1,
     * 3, 5 (count 0, 2, 4) load an interstitial and creations 2, 4 (count 1, 3) do not.
     */
    private static int loadCount = 0;

    private InterstitialAd interstitialAd;
    private AdView adView;
    ActionBar actionBar;
    int homeIcon;

    int backIcon;
    int rtlBackIcon;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setRtlLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Builds a new interstitial each call and shows it from onAdLoaded, so it appears as soon as
     * loading finishes; a failed load goes to the empty onError and nothing is shown.
     */
    void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(Details.this, "Your interstitial AD");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {}

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        interstitialAd.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);



        backIcon = R.drawable.ic_arrow_back;
        rtlBackIcon = R.drawable.ic_arrow_back_rtl;
        // The up arrow defaults to the normal back icon and is swapped for the mirrored one only
        // in RTL mode, so the arrow points toward the layout's start edge.
        homeIcon = backIcon;
        if (AppConfig.rtlEnabled){
            setRtlLayout();
            homeIcon = rtlBackIcon;

        }

        setContentView(R.layout.activity_details);

         actionBar = getActionBar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up button is delivered as android.R.id.home, which onOptionsItemSelected handles by
        // finishing.
        getSupportActionBar().setHomeAsUpIndicator(homeIcon);

        LinearLayout adContainer = findViewById(R.id.Unit_Ads2);

        Intent intent = getIntent();
        // If the caller sent no "title" extra, getStringExtra returns null.
        setTitle(intent.getStringExtra("title"));

        webView = findViewById(R.id.webView1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport makes the page fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new PageWebViewClient());
        String data = getIntent().getStringExtra("detail");

        // The article text is placed inside the body as it stands, so any markup in it is
        // rendered; white-space: pre-wrap keeps its line breaks even when it is plain text. The
        // page is always marked dir="rtl", whatever AppConfig.rtlEnabled says.
        webView.loadDataWithBaseURL(null, "<html dir=\"rtl\" lang=\"ar\"><head><meta name='viewport' content='width=device-width, user-scalable=no' ><style>body {line-height: 180%;;font-size:90%;}</style></head><body style='padding-bottom:60px;white-space: pre-wrap;'>" + data + "</body></html>", "text/html", "UTF-8", null);

        // Initialize and show the interstitial ad on every second loading of this activity
        if (loadCount % 2 == 0) {
            loadInterstitialAd();
        }
        // The count goes up after the parity test, so the very first creation (count 0) gets an
        // ad.
        loadCount++;


        adView = new AdView(this, "adView = new AdView", AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }


    @Override
    protected void onDestroy() {
        // interstitialAd stays null on creations where the parity test skipped loading, so both
        // ads are checked before destroy.
        if (adView != null) {
            adView.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes this activity and returns to the screen that started it. Any other
            // item shows a toast and then falls through to the superclass handling.
            case android.R.id.home:
            finish();
            return true;
            default:
            Toast.makeText(Details.this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

}
