package com.melravex.onemile_international;

import static com.melravex.onemile_international.AppTests.await;
import static com.melravex.onemile_international.AppTests.fragment;
import static com.melravex.onemile_international.AppTests.grantBluetoothAndLocation;
import static com.melravex.onemile_international.AppTests.idle;
import static com.melravex.onemile_international.AppTests.resetAppStatics;
import static com.melravex.onemile_international.AppTests.shows;
import static com.melravex.onemile_international.AppTests.signIn;
import static com.melravex.onemile_international.AppTests.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melravex.communal.library.date.ImageLoader;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.activity.WebActivity;
import com.melravex.onemile_international.view.community.ActivityListFt;
import com.melravex.onemile_international.view.community.CommunityFt;
import com.melravex.onemile_international.view.community.NewsGridFt;
import com.melravex.onemile_international.view.person.MineFt;
import com.melravex.stubs.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The Community tab, the activity list and news grid from the APICloud data service, and the web page screen,
 * through the app's own screens against the server and data-service stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        resetAppStatics();
        app = RuntimeEnvironment.getApplication();
        grantBluetoothAndLocation();
        AppServer.start();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void communityTabMasksThenStacksTheNineTilesAndItsNavWorks() {
        MainActivity main = signInToMain();
        // Time of the tap, so the mask check below lands 1.4 s after it, however long sign-in
        // took.
        long opened = SystemClock.uptimeMillis();
        main.findViewById(R.id.item_commen_community).performClick();
        idle(100);
        View community = fragment(main, CommunityFt.class).getView();
        LinearLayout tiles = community.findViewById(R.id.ll_long_imageview_container);
        // All nine tiles exist right after the tab opens, while the mask still covers them.
        assertEquals(9, tiles.getChildCount());
        idle(opened + 1400 - SystemClock.uptimeMillis()); // the mask stays 1.5 s
        assertEquals(View.VISIBLE, community.findViewById(R.id.loading_view).getVisibility());
        // 200 ms more puts the check at about 1.6 s, after the mask's 1.5 s.
        idle(200);
        assertEquals(View.GONE, community.findViewById(R.id.loading_view).getVisibility());
        for (int i = 0; i < 9; i++) {
            // Each tile fills the container's width, both in its layout params and after layout.
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, tiles.getChildAt(i).getLayoutParams().width);
            assertEquals(tiles.getWidth(), tiles.getChildAt(i).getWidth());
            File tile = new File(ImageLoader.getCachePath() + i + ".jpg"); // cut from R.raw.insetur at start
            // await polls until the tile file has been written; shows then compares the view's
            // pixels with the saved tile's centre colour.
            await(tile::exists);
            Bitmap saved = BitmapFactory.decodeFile(tile.getPath()); // each of the nine bands has its own colour
            ImageView shown = (ImageView) tiles.getChildAt(i);
            await(() -> shows(shown, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
        }
        // The Community item in the tab's own navigation is marked selected.
        assertTrue(community.findViewById(R.id.item_commen_community).isSelected());

        community.findViewById(R.id.item_commen_mine).performClick();
        idle(100);
        assertTrue(fragment(main, MineFt.class).isVisible());
        // Passes whether CommunityFt was removed or only hidden.
        assertFalse(fragment(main, CommunityFt.class) != null && fragment(main, CommunityFt.class).isVisible());
    }

    @Test
    public void activitiesAndNewsFromTheDataServiceOpenTheirPages() {
        MainActivity main = signInToMain();
        main.addFragment(ActivityListFt.class.getName(), null, true, 0, 0);
        idle(100);
        ListView activities = fragment(main, ActivityListFt.class).getView()
                .findViewById(R.id.activitiesRefreshlistview).findViewById(android.R.id.list);
        // The data service returns two activities; the adapter only counts 2 once they have
        // arrived.
        await(() -> activities.getAdapter() != null && activities.getCount() == 2);
        idle(100);
        // false means no loading dialog was left open to dismiss.
        assertFalse(main.dismissLoadingDialog());
        TextView first = (TextView) activities.getChildAt(0);
        assertEquals("Weekend group ride", first.getText().toString());
        first.performClick();
        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // news page.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.app-vendor.example/activity/1.html", page.getStringExtra("url"));

        main.addFragment(NewsGridFt.class.getName(), null, true, 0, 0);
        idle(100);
        GridView news = fragment(main, NewsGridFt.class).getView().findViewById(R.id.ArticlesGridView);
        await(() -> news.getAdapter() != null && news.getCount() == 2);
        idle(100);
        assertEquals("Winter riding tips", ((TextView) news.getChildAt(1)).getText().toString());
        // Position 1 and id 1, the second article.
        news.performItemClick(news.getChildAt(1), 1, 1);
        page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.app-vendor.example/news/2.html", page.getStringExtra("url"));
    }

    @Test
    public void listsThatCannotLoadSaySoAndCloseTheDialog() {
        MainActivity main = signInToMain();
        // With the server stopped the grid's load fails; finally restarts it so later tests find
        // it running.
        AppServer.stop();
        try {
            main.addFragment(NewsGridFt.class.getName(), null, true, 0, 0);
            await(() -> "加载失败,请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
            // The failure also closed the loading dialog, so there is nothing left to dismiss.
            assertFalse(main.dismissLoadingDialog());
        } finally {
            AppServer.start();
        }
    }

    @Test
    public void webPageLoadsWithScriptKeepsLinksInsideReportsErrorsAndBackCloses() {
        String url = "http://www.app-vendor.example/privacy.html";
        // Started straight from an Intent carrying the url extra, with no sign-in.
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", url)).setup().get();
        WebView view = web.findViewById(R.id.actvityWeb);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());

        String link = "http://www.app-vendor.example/terms.html";
        // The link loads in this same WebView, and the screen keeps running.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, link);
        assertEquals(link, shadow.getLastLoadedUrl());
        assertFalse(web.isFinishing());

        // A host-lookup failure for the link must bring up the page-failed toast.
        shadow.getWebViewClient().onReceivedError(view, request(link), new WebResourceError() {
            @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        assertEquals(app.getString(R.string.Failed_to_load_the_page), ShadowToast.getTextOfLatestToast());

        // The back button finishes the activity.
        web.findViewById(R.id.webBack).performClick();
        assertTrue(web.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** A new account registered with the stand-in server, signed in by the app's LoginTask, then the main screen. */
    private static MainActivity signInToMain() {
        signIn();
        return startMain(true).get();
    }

    /**
     * A main-frame GET request with no redirect, gesture or headers, passed to onReceivedError.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
