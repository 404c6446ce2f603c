/*
 * Robolectric tests that drive MainActivity from its launcher intent: the toolbar title, four
 * collapsible groups of buttons, the service page a button opens, the up arrow, and the ads it
 * loads and shows. Ad behaviour is read back from the log entries that each interstitial class
 * writes for every load and show under its own class name, so the tests count those entries
 * instead of inspecting ads. The connectivity shadow decides whether any ad loads at all.
 */
package ind.onlineaadharcardservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import ind.onlineaadharcardservice.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Log tags: each interstitial class logs under its own fully qualified name.
     */
    private static final String ADMOB = com.google.android.gms.ads.InterstitialAd.class.getName();
    private static final String FACEBOOK = com.facebook.ads.InterstitialAd.class.getName();

    /**
     * Each row is one group: the first id is the header that opens it, the second the member whose
     * click closes it again, and the rest follow; assertShown relies on this shape.
     */
    private static final int[][] GROUPS = {
            {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn24},
            {R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12},
            {R.id.btn13, R.id.btn14, R.id.btn15, R.id.btn16, R.id.btn17, R.id.btn18, R.id.btn25},
            {R.id.btn19, R.id.btn20, R.id.btn21, R.id.btn22, R.id.btn23},
    };

    /**
     * Uses the package's launch intent, so the activity starts as from the home screen, and runs
     * it through setup to the resumed state; a null title leaves the extra out.
     */
    private static MainActivity launch(String title) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (title != null) {
            intent.putExtra("Title", title);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String title(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.app_bar)).getTitle().toString();
    }

    /**
     * Counts entries under the tag whose message starts with what; messages have the form "loadAd
     * <id>" or "show <id>".
     */
    private static int count(String tag, String what) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(what)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Open means the header is GONE and every other member VISIBLE; closed is the reverse, e.g. a
     * closed {btn7..btn12} expects btn7 VISIBLE and btn8 to btn12 GONE.
     */
    private static void assertShown(MainActivity activity, int[] group, boolean open) {
        assertEquals(open ? View.GONE : View.VISIBLE, activity.findViewById(group[0]).getVisibility());
        for (int i = 1; i < group.length; i++) {
            assertEquals(open ? View.VISIBLE : View.GONE, activity.findViewById(group[i]).getVisibility());
        }
    }

    @Test
    public void launcherStartsWithHeadersAndDefaultTitle() {
        MainActivity activity = launch(null);

        assertEquals("Online Aadhar Card", title(activity));
        // The up arrow is enabled even on this first screen; upArrowGoesBack checks that it
        // finishes the activity.
        assertTrue((activity.getSupportActionBar().getDisplayOptions()
                & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        for (int[] group : GROUPS) {
            assertShown(activity, group, false);
        }
    }

    @Test
    public void titleExtraReplacesTitleUnlessEmpty() {
        assertEquals("Aadhaar Help", title(launch("Aadhaar Help")));
        // An empty extra counts as absent and keeps the default title.
        assertEquals("Online Aadhar Card", title(launch("")));
    }

    @Test
    public void headersOpenAndCloseTheirGroups() {
        MainActivity activity = launch(null);

        for (int[] group : GROUPS) {
            // Snapshot first, because each header click shows one FACEBOOK interstitial, so the
            // count must grow by exactly one per group.
            int shown = count(FACEBOOK, "show");
            activity.findViewById(group[0]).performClick();
            assertShown(activity, group, true);
            // The third member of the group carries the opening animation.
            assertNotNull(activity.findViewById(group[2]).getAnimation());
            assertEquals(shown + 1, count(FACEBOOK, "show"));

            activity.findViewById(group[1]).performClick();
            assertShown(activity, group, false);
        }
    }

    @Test
    public void serviceButtonOpensItsPage() {
        MainActivity activity = launch(null);
        // Opens the third group, then taps its last member.
        activity.findViewById(R.id.btn13).performClick();
        activity.findViewById(R.id.btn25).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenWebView.class.getName(), started.getComponent().getClassName());
        // The page is built from the captured intent in the same test, so it sees whatever state
        // the tap left behind.
        OpenWebView page = Robolectric.buildActivity(OpenWebView.class, started).setup().get();
        ShadowWebView webView = shadowOf((android.webkit.WebView) page.findViewById(R.id.wvPrivacyPolicy));
        assertEquals("https://resident.uidai.gov.in/verify-email-mobile", webView.getLastLoadedUrl());
    }

    @Test
    public void startWithNetworkLoadsNativeAdAndBothInterstitials() {
        MainActivity activity = launch(null);

        LinearLayout adview = activity.findViewById(R.id.adview);
        // With a network the adview container holds exactly one NativeExpressAdView, and each
        // interstitial loads once at start.
        assertEquals(1, adview.getChildCount());
        assertTrue(adview.getChildAt(0) instanceof NativeExpressAdView);
        assertEquals(1, count(ADMOB, "loadAd"));
        assertEquals(1, count(FACEBOOK, "loadAd"));
    }

    @Test
    public void startWithoutNetworkLoadsNoAd() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity start as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch(null);

        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adview)).getChildCount());
        // Empty logs mean neither interstitial was loaded or shown.
        assertTrue(ShadowLog.getLogsForTag(ADMOB).isEmpty());
        assertTrue(ShadowLog.getLogsForTag(FACEBOOK).isEmpty());
    }

    @Test
    public void groupServiceTapsShowAdmobThenFacebookThenNone() {
        MainActivity activity = launch(null);
        activity.findViewById(R.id.btn7).performClick();
        // Opening the group already showed a FACEBOOK ad, so later FACEBOOK counts are taken
        // relative to this.
        int facebookShown = count(FACEBOOK, "show");

        // Service taps rotate: the first shows the ADMOB interstitial, the second the FACEBOOK
        // one, the third neither.
        activity.findViewById(R.id.btn9).performClick();
        assertEquals(1, count(ADMOB, "show"));
        assertEquals(facebookShown, count(FACEBOOK, "show"));

        activity.findViewById(R.id.btn10).performClick();
        assertEquals(1, count(ADMOB, "show"));
        assertEquals(facebookShown + 1, count(FACEBOOK, "show"));

        activity.findViewById(R.id.btn11).performClick();
        assertEquals(1, count(ADMOB, "show"));
        assertEquals(facebookShown + 1, count(FACEBOOK, "show"));

        // A reload follows each show: ADMOB loads at start and after its one show (2); FACEBOOK
        // loads at start, after the header show and after the btn10 show, e.g. 1 shown gives 3
        // loads.
        assertEquals(2, count(ADMOB, "loadAd"));
        assertEquals(facebookShown + 2, count(FACEBOOK, "loadAd"));
    }

    @Test
    public void upArrowGoesBack() {
        MainActivity activity = launch(null);
        // android.R.id.home is the up arrow; on both screens it finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        // Built without an intent, so no Title extra is present.
        OpenWebView page = Robolectric.buildActivity(OpenWebView.class).setup().get();
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
