/*
 * Splash screen that prepares the database through DatabaseHelper, records the package name in
 * PackageNameHolder and shows a progress bar for splashDelayMs before swapping it for a start
 * button. The start button opens ListViewsItems and finishes this activity. A banner ad is loaded
 * into banner_container and destroyed with the activity.
 */
package com.welralix.brahimdev;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welralix.brahimdev.database.DatabaseHelper;

public class MainActivity extends Activity {
    Button startButton;
    ProgressBar progressBar;
    private AdView bannerAd;
    /**
     * 1000 ms, so the start button appears about one second after creation.
     */
    private final int splashDelayMs = 1000;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setRtlLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        if (AppConfig.rtlEnabled) {
            setRtlLayout();
        }
        startButton = findViewById(R.id.start);
        DatabaseHelper.prepareDatabase(this);
        PackageNameHolder.storePackageName(this);
        progressBar = findViewById(R.id.progressBar1);
        final Handler handler = new Handler();
        // The runnable is posted to the main thread's looper, so it may change the views'
        // visibility directly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
            }
        }, splashDelayMs);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ListViewsItems.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so leaving the list screen
                // does not return here.
                finish();
            }
        });
        bannerAd = new AdView(this, "adView = new AdView", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }
    @Override
    protected void onDestroy() {
        // The null check guards destroy in case onCreate did not reach the AdView creation.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
