/*
 * Robolectric tests of the home screen. Each test builds MainMenuActivity, drives it through its
 * buttons, toolbar, back key or navigation drawer, and then checks the Intent taken from
 * shadowOf(home).getNextStartedActivity(). Two static helpers are shared. runFrames advances the
 * main looper in 17 ms steps and draws each step, so animated state such as the drawer has time to
 * settle. drawerItem fires one NavigationView menu item and returns the Intent that item started.
 */
package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 1, and the home screen's ways into jobs 11 to 15. */
public class HomeTest extends AppTestBase {

    @Test
    public void launcherOpensHomeWithVersionAndTheFiveMenuButtonsOpenTheirScreens() {
        // The activity is built with the launch intent the package manager gives for the app's
        // package, so it receives the same intent it would get when started from the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.raldavio");
        MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals("예시상사 - 차량용", toolbar.getTitle().toString());
        // The subtitle shows the app version after the "버전: " prefix, so this expected text must
        // change whenever the shown version changes.
        assertEquals("버전: 1.0", toolbar.getSubtitle().toString());

        // The two arrays are parallel: button i must start screens[i], so both must keep the same
        // order and length.
        int[] buttons = {R.id.Button_Menu01, R.id.Button_Menu02, R.id.Button_Menu03, R.id.Button_Menu04, R.id.Button_Menu05};
        Class<?>[] screens = {TransportListActivity.class, NorooDirectionsActivity.class, NorooFactoryListActivity.class,
                ManagerListActivity.class, TransportListCompleteActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes and returns the oldest started intent that has not
            // been read yet. Each click's intent is therefore consumed before the next click. A
            // click that starts nothing gives null here and fails with a NullPointerException
            // rather than a mismatch.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Runs the screen for a second of frames, so that the drawer's slide can settle. */
    static void runFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The canvas is sized to the decor view, which setup has already laid out; drawing into it
        // each frame lets draw-driven animation steps run.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 17 ms each is 1020 ms of simulated time, a little over one second.
        for (int frame = 0; frame < 60; frame++) {
            // idleFor moves the paused main looper's clock forward 17 ms and runs any tasks that
            // fall due, such as the drawer's scheduled slide steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            decor.draw(canvas);
        }
    }

    @Test
    public void toolbarTapOpensTheDrawerAndBackClosesItBeforeLeaving() {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The tap goes to the toolbar view itself, not to a navigation icon, and that tap alone is
        // expected to open the drawer.
        home.findViewById(R.id.toolbar).performClick();
        runFrames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press must only close the open drawer. isFinishing staying false shows
        // the activity did not treat the press as a request to leave.
        home.onBackPressed();
        runFrames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
    }

    static Intent drawerItem(MainMenuActivity home, int id) {
        NavigationView navigation = home.findViewById(R.id.nav_view);
        // Flags 0 trigger the item as if the driver selected it, which routes it through the
        // view's item selection handling. If the item starts no activity, the returned Intent is
        // null.
        navigation.getMenu().performIdentifierAction(id, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void drawerOpensEachScreen() {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        // nav_home opens the directions screen, the same screen as the second home button, not
        // another copy of the home screen.
        assertEquals(NorooDirectionsActivity.class.getName(), drawerItem(home, R.id.nav_home).getComponent().getClassName());
        assertEquals(DriverSendLocationActivity.class.getName(), drawerItem(home, R.id.nav_send).getComponent().getClassName());
    }

    @Test
    public void companyWebSiteOpensInTheWebView() {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        Intent intent = drawerItem(home, R.id.nav_mypage);
        // The drawer's Intent is passed unchanged to a new WebViewActivity, so whatever the home
        // screen put in it reaches the web screen.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.WebView_001);
        // getLastLoadedUrl is Robolectric's record of the last loadUrl call, so this check passes
        // only if the exact SystemInformation.WebSiteURL was loaded.
        assertEquals(SystemInformation.WebSiteURL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shareOffersALinkEndingWithThePackageName() {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        Intent chooser = drawerItem(home, R.id.nav_share);
        // Sharing goes through a chooser, and the actual share Intent is nested in the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // Only the end of the text is checked, so any link passes as long as its last value is
        // "=com.raldavio".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("=com.raldavio"));
    }
}
