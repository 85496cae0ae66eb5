/*
 * Drives the app's three screens under Robolectric: the start screen's splash, the article list
 * with its tabs, search and ad dialog, and the detail page. The helpers follow the real flow.
 * startScreen builds MainActivity and lets its splash pass, listIntent clicks start and captures
 * the intent that was fired, and openList or openDetails build the next activity from an intent.
 * Main-looper time only moves when a test calls idle, so delayed steps such as the splash and the
 * ad dialog wait for it. The static RTL flag is shared by all tests and is reset after each one.
 */
package com.welralix.brahimdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welralix.brahimdev.common.PageWebViewClient;
import com.welralix.brahimdev.database.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Every title the all-articles tab shows, in display order; several tests compare rows against
     * it.
     */
    private static final List<String> ALL = Arrays.asList(
            "Bread at home", "Mint tea", "Tomatoes on a balcony", "Watering in summer", "Packing light");

    /**
     * AppConfig.rtlEnabled is static, so without this reset the RTL test would lay out later
     * tests' activities right to left.
     */
    @After
    public void resetConfig() {
        AppConfig.rtlEnabled = false;
    }

    /**
     * Runs the main-thread tasks that fall due within ms milliseconds of simulated time, such as
     * the splash timer and the ad dialog's delay.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MainActivity startScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second is enough for the splash to give way to the start button, as
        // startScreenShowsStartButtonAfterSplash checks.
        idle(1000);
        return main;
    }

    private static Intent listIntent() {
        MainActivity main = startScreen();
        main.findViewById(R.id.start).performClick();
        // Robolectric records the launch rather than performing it, so list tests start
        // ListViewsItems with exactly the intent the app builds.
        return shadowOf(main).getNextStartedActivity();
    }

    private static ListViewsItems openList(Intent intent) {
        return Robolectric.buildActivity(ListViewsItems.class, intent).setup().get();
    }

    private static ListViewsItems openList() {
        return openList(listIntent());
    }

    private static Details openDetails(Intent intent) {
        return Robolectric.buildActivity(Details.class, intent).setup().get();
    }

    /**
     * Builds each row's view through the adapter and reads its text; the cast holds because both
     * adapters use a one-TextView layout.
     */
    private static List<String> shown(Activity list) {
        ListView listView = list.findViewById(R.id.listViewtest);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            rows.add(((TextView) listView.getAdapter().getView(i, null, listView)).getText().toString());
        }
        return rows;
    }

    private static void tap(Activity list, int position) {
        shadowOf((ListView) list.findViewById(R.id.listViewtest)).performItemClick(position);
    }

    /**
     * Typing alone does not search: each search ends with a click on the search button.
     */
    private static void search(Activity list, String text) {
        ((EditText) list.findViewById(R.id.text_search)).setText(text);
        list.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void startScreenShowsStartButtonAfterSplash() {
        // Built without idle so that the state before the splash timer fires can be seen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.start).getVisibility());
        idle(1000);
        assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.start).getVisibility());
        // prepareDatabase has run: the path is the databases folder plus a trailing slash.
        assertEquals(main.getDatabasePath("db.sqlite").getParent() + "/", DatabaseHelper.databasePath);
        // The banner container holds exactly one child, the banner ad view.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void startButtonOpensListAndFinishes() {
        MainActivity main = startScreen();
        main.findViewById(R.id.start).performClick();
        assertEquals(ListViewsItems.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Launching the list also finishes the start screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void listCopiesBundledDatabaseAndShowsAllArticles() {
        ListViewsItems list = openList();
        // Opening the list by itself puts the database file in place, copied from the bundled
        // asset.
        assertTrue(list.getDatabasePath("db.sqlite").exists());
        assertEquals(ALL, shown(list));
    }

    @Test
    public void failedCopyShowsToastAndSetsNothingUp() {
        Intent intent = listIntent();
        // This must come after listIntent, because startScreen sets databasePath; overwriting it
        // afterwards makes the copy target a folder that does not exist.
        DatabaseHelper.databasePath = "/no/such/folder/";
        ListViewsItems list = openList(intent);
        // The fixed message is followed directly by the path, with no space.
        assertEquals("Copy data error/no/such/folder/", ShadowToast.getTextOfLatestToast());
        // No adapter shows that list setup stopped after the failed copy.
        assertNull(((ListView) list.findViewById(R.id.listViewtest)).getAdapter());
    }

    @Test
    public void tabsSwitchListsAndBackgrounds() {
        ListViewsItems list = openList();
        TextView categoryTab = list.findViewById(R.id.tab_cat);
        TextView allTab = list.findViewById(R.id.tab_allArticles);
        categoryTab.performClick();
        // The categories tab lists category names in id order.
        assertEquals(Arrays.asList("Cooking", "Gardening", "Travel"), shown(list));
        // The active tab gets the dark rounded background and the other tab the light one.
        assertEquals(R.drawable.rounded_corner_dark, shadowOf(categoryTab.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rounded_corner, shadowOf(allTab.getBackground()).getCreatedFromResId());
        // Choosing a category before switching back checks that the all-articles tab ignores it,
        // both on switching and on a later empty search.
        tap(list, 1);
        allTab.performClick();
        assertEquals(ALL, shown(list));
        assertEquals(R.drawable.rounded_corner_dark, shadowOf(allTab.getBackground()).getCreatedFromResId());
        search(list, "");
        assertEquals(ALL, shown(list));
    }

    @Test
    public void tapOnCategoryListsItsArticles() {
        ListViewsItems list = openList();
        list.findViewById(R.id.tab_cat).performClick();
        tap(list, 1);
        // Position 1 is Gardening, so only its two articles remain.
        assertEquals(Arrays.asList("Tomatoes on a balcony", "Watering in summer"), shown(list));
    }

    @Test
    public void searchFollowsActiveTab() {
        ListViewsItems list = openList();
        search(list, "tea");
        assertEquals(Arrays.asList("Mint tea"), shown(list));
        list.findViewById(R.id.tab_cat).performClick();
        // On the categories tab the same button searches category names instead.
        search(list, "tra");
        assertEquals(Arrays.asList("Travel"), shown(list));
        search(list, "");
        tap(list, 1);
        // After Gardening is chosen, searches stay inside it: "in" would also match Mint tea and
        // Packing light, but only Watering in summer is left.
        search(list, "in");
        assertEquals(Arrays.asList("Watering in summer"), shown(list));
    }

    @Test
    public void noMatchOnAllArticlesShowsEmptyView() {
        ListViewsItems list = openList();
        assertEquals(View.GONE, list.findViewById(R.id.noArticles).getVisibility());
        search(list, "nothing like this");
        // The no-articles view stays hidden while rows exist and appears once a search matches
        // nothing.
        assertEquals(View.VISIBLE, list.findViewById(R.id.noArticles).getVisibility());
        assertEquals(new ArrayList<String>(), shown(list));
    }

    @Test
    public void tapOnArticleShowsLoadedAdThenOpensDetails() {
        ListViewsItems list = openList();
        // Position 3 is Watering in summer.
        tap(list, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> message = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(message, "Loading Ads", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());
        // While the Loading Ads dialog shows, Details has not been started yet.
        assertNull(shadowOf(list).getNextStartedActivity());
        // Two seconds of looper time let the dialog close and Details start.
        idle(2000);
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Details.class.getName(), intent.getComponent().getClassName());
        assertEquals("Watering in summer", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("detail").contains("<a href=\"https://example.org/watering\">"));
        // The icon name travels under the key "icone".
        assertEquals("water", intent.getStringExtra("icone"));
        // The interstitial has been shown: the next tap opens Details at once.
        tap(list, 1);
        // Position 1 is Mint tea.
        assertEquals("Mint tea", shadowOf(list).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void detailsShowsArticleUnderTitleAndHomeCloses() {
        ListViewsItems list = openList();
        tap(list, 3);
        idle(2000);
        // Details is built from the intent the list actually fired, so it gets all of its extras.
        Details details = openDetails(shadowOf(list).getNextStartedActivity());
        ActionBar actionBar = details.getSupportActionBar();
        assertEquals("Watering in summer", actionBar.getTitle().toString());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // homeIcon records which back arrow was set: the left-to-right one here.
        assertEquals(R.drawable.ic_arrow_back, details.homeIcon);
        WebView webView = details.findViewById(R.id.webView1);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Water early in the morning."));
        PageWebViewClient client = (PageWebViewClient) shadowOf(webView).getWebViewClient();
        // The client loads the link in the same WebView and returns true, so the link does not
        // leave the WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/watering"));
        assertEquals("https://example.org/watering", shadowOf(webView).getLastLoadedUrl());
        // The up arrow finishes Details.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void detailsLoadsInterstitialOnOddOpenings() {
        // loadCount is static and carries over between tests, so it is zeroed first to make the
        // odd and even openings predictable.
        ReflectionHelpers.setStaticField(Details.class, "loadCount", 0);
        Intent intent = new Intent().putExtra("title", "t").putExtra("detail", "d");
        assertNotNull(ReflectionHelpers.getField(openDetails(intent), "interstitialAd"));
        // The second opening leaves the field null; the first and third load an interstitial.
        assertNull(ReflectionHelpers.getField(openDetails(intent), "interstitialAd"));
        assertNotNull(ReflectionHelpers.getField(openDetails(intent), "interstitialAd"));
    }

    @Test
    public void backOnListIsIgnored() {
        ListViewsItems list = openList();
        // Back on the list is swallowed, so the activity stays open.
        list.onBackPressed();
        assertFalse(list.isFinishing());
    }

    @Test
    public void rtlLaysOutEveryScreenRightToLeft() {
        // Set before any activity is built; resetConfig clears it afterwards.
        AppConfig.rtlEnabled = true;
        MainActivity main = startScreen();
        ListViewsItems list = openList();
        // A title is the only extra Details needs to start here.
        Details details = openDetails(new Intent().putExtra("title", "t"));
        for (Activity activity : new Activity[]{main, list, details}) {
            assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        }
        // In RTL mode Details uses the mirrored back arrow.
        assertEquals(R.drawable.ic_arrow_back_rtl, details.homeIcon);
    }
}
