/*
 * Presents a menu of four collapsible groups of buttons, and opens a web page for the chosen item
 * while showing interstitial ads in between. onCreate creates both interstitials, wires every
 * button to the single onClick handler and loads ads only when a network is connected. onClick
 * either expands or collapses a group, or stores a key in the static selectedUrlKey and starts
 * OpenWebView, which reads that key to choose its page. Each group keeps its own counter, so a
 * group shows at most one AdMob and then one Facebook interstitial across its link clicks. Closed
 * ads reload themselves through their listeners.
 */
package ind.onlineaadharcardservice.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import ind.onlineaadharcardservice.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Twenty-five buttons from the layout, in four groups. In each group one button expands the
     * group (1, 7, 13, 19), one collapses it (2, 8, 14, 20), and the rest open a web page.
     */
    Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12, btn13, btn14, btn15,
            btn16, btn17, btn18, btn19, btn20, btn21, btn22, btn23, btn24, btn25;
    /**
     * Container that loadNativeAd fills with a native ad view when a network is connected.
     */
    LinearLayout adContainer;

    /**
     * Created in initAdmobInterstitial and reloaded after each close, so it must be initialised
     * before any load or show call.
     */
    private InterstitialAd admobInterstitial;
    /**
     * Created in initFacebookInterstitial; loadFacebookInterstitial dereferences it without a null
     * check, so the init call has to come first.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Per-group ad counters with values 0, 1 or 2. Each one only moves forward and is never reset
     * while this activity instance lives.
     */
    private int group1State = 0;
    private int group2State = 0;
    private int group3State = 0;
    private int group4State = 0;

    /**
     * Static handoff to OpenWebView, which reads it in its onCreate to pick a page. It is set just
     * before each startActivity call and stays null until the first link click.
     */
    public static String selectedUrlKey;
    /**
     * Default toolbar title, replaced by a non-empty "Title" intent extra in initViews.
     */
    private String title = "Online Aadhar Card";

    /**
     * Returns true only when there is an active network that reports connected.
     * getActiveNetworkInfo returns null when no default network exists, which gives false.
     */
    public static Boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Binds views, sets up the toolbar with an up arrow and the title, and registers this activity
     * as click listener for all 25 buttons, so onClick has to dispatch on the view id.
     */
    private void initViews() {
        adContainer = findViewById(R.id.adview);

        // Both null and the empty string keep the default title.
        if (getIntent().getStringExtra("Title") != null && !getIntent().getStringExtra("Title").equals(""))
        {
            title = getIntent().getStringExtra("Title");
        }

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can be null, so the toolbar setup is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
        }

        btn1 = findViewById(R.id.btn1);
        btn1.setOnClickListener(this);

        btn2 = findViewById(R.id.btn2);
        btn2.setOnClickListener(this);

        btn3 = findViewById(R.id.btn3);
        btn3.setOnClickListener(this);

        btn4 = findViewById(R.id.btn4);
        btn4.setOnClickListener(this);

        btn5 = findViewById(R.id.btn5);
        btn5.setOnClickListener(this);

        btn6 = findViewById(R.id.btn6);
        btn6.setOnClickListener(this);

        btn7 = findViewById(R.id.btn7);
        btn7.setOnClickListener(this);

        btn8 = findViewById(R.id.btn8);
        btn8.setOnClickListener(this);

        btn9 = findViewById(R.id.btn9);
        btn9.setOnClickListener(this);

        btn10 = findViewById(R.id.btn10);
        btn10.setOnClickListener(this);

        btn11 = findViewById(R.id.btn11);
        btn11.setOnClickListener(this);

        btn12 = findViewById(R.id.btn12);
        btn12.setOnClickListener(this);

        btn13 = findViewById(R.id.btn13);
        btn13.setOnClickListener(this);

        btn14 = findViewById(R.id.btn14);
        btn14.setOnClickListener(this);

        btn15 = findViewById(R.id.btn15);
        btn15.setOnClickListener(this);

        btn16 = findViewById(R.id.btn16);
        btn16.setOnClickListener(this);

        btn17 = findViewById(R.id.btn17);
        btn17.setOnClickListener(this);

        btn18 = findViewById(R.id.btn18);
        btn18.setOnClickListener(this);

        btn19 = findViewById(R.id.btn19);
        btn19.setOnClickListener(this);

        btn20 = findViewById(R.id.btn20);
        btn20.setOnClickListener(this);

        btn21 = findViewById(R.id.btn21);
        btn21.setOnClickListener(this);

        btn22 = findViewById(R.id.btn22);
        btn22.setOnClickListener(this);

        btn23 = findViewById(R.id.btn23);
        btn23.setOnClickListener(this);

        btn24 = findViewById(R.id.btn24);
        btn24.setOnClickListener(this);

        btn25 = findViewById(R.id.btn25);
        btn25.setOnClickListener(this);
    }

    private void initReserved() {

    }

    /**
     * Builds a native express ad of 360 by 132 density-independent pixels for the unit id in the
     * string resources, starts loading it, and appends it to the given layout right away, before
     * the ad has loaded.
     */
    public void loadNativeAd(Context context, LinearLayout linearLayout) {
        NativeExpressAdView admobNative = new NativeExpressAdView(context);
        admobNative.setAdSize(new AdSize(360, 132));
        admobNative.setAdUnitId(context.getString(R.string.Middum_native_admob));
        admobNative.loadAd(new AdRequest.Builder().build());
        linearLayout.addView(admobNative);
    }

    /**
     * Shows at most two interstitials for group 1's link buttons. The first click tries AdMob (0
     * to 1), the second tries Facebook (1 to 2), and later clicks do nothing. The counter advances
     * even when the ad was not loaded, so with no AdMob ad ready the first click shows nothing and
     * that turn is used up.
     */
    public void showGroup1Ad() {
        if (group1State == 0) {
            showAdmobInterstitial();
            group1State = 1;
        } else if (group1State == 1) {
            showFacebookInterstitial();
            group1State = 2;
        }
    }

    /**
     * Same two-step sequence as showGroup1Ad, driven by group 2's own counter.
     */
    public void showGroup2Ad() {
        if (group2State == 0) {
            showAdmobInterstitial();
            group2State = 1;
        } else if (group2State == 1) {
            showFacebookInterstitial();
            group2State = 2;
        }
    }

    /**
     * Same two-step sequence as showGroup1Ad, driven by group 3's own counter.
     */
    public void showGroup3Ad() {
        if (group3State == 0) {
            showAdmobInterstitial();
            group3State = 1;
        } else if (group3State == 1) {
            showFacebookInterstitial();
            group3State = 2;
        }
    }

    /**
     * Same two-step sequence as showGroup1Ad, driven by group 4's own counter.
     */
    public void showGroup4Ad() {
        if (group4State == 0) {
            showAdmobInterstitial();
            group4State = 1;
        } else if (group4State == 1) {
            showFacebookInterstitial();
            group4State = 2;
        }
    }

    /**
     * Creates the AdMob interstitial with its unit id and a listener. It does not load an ad;
     * loadAdmobInterstitial does that.
     */
    public void initAdmobInterstitial() {
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.inter_admob));
        admobInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            // Starts a new load as soon as an ad is closed, so that a later show call can find a
            // loaded ad.
            @Override
            public void onAdClosed() {
                loadAdmobInterstitial();
            }
        });
    }

    /**
     * Throws a NullPointerException if initAdmobInterstitial has not run yet; onCreate calls init
     * first.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Dispatches every button click by view id. Expand and collapse cases toggle visibility; link
     * cases set selectedUrlKey, open OpenWebView and then advance the group's ad counter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Expands group 1: hides the expand button, shows the collapse button and slides in
            // the five link buttons 3, 4, 5, 6 and 24.
            case R.id.btn1:
                btn1.setVisibility(View.GONE);

                btn2.setVisibility(View.VISIBLE);

                btn3.setVisibility(View.VISIBLE);
                Animation animation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn3.startAnimation(animation3);

                btn4.setVisibility(View.VISIBLE);
                Animation animation4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn4.startAnimation(animation4);

                btn5.setVisibility(View.VISIBLE);
                Animation animation5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn5.startAnimation(animation5);

                btn6.setVisibility(View.VISIBLE);
                Animation animation6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn6.startAnimation(animation6);

                btn24.setVisibility(View.VISIBLE);
                Animation animation24 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn24.startAnimation(animation24);

                // Every expand tries the Facebook interstitial outside the group counters, so
                // repeated expanding can show it many times if a fresh ad has loaded.
                showFacebookInterstitial();

                break;
            // Collapses group 1 by reversing the expand case's visibility changes, without
            // animation or ad.
            case R.id.btn2:
                btn1.setVisibility(View.VISIBLE);

                btn2.setVisibility(View.GONE);

                btn3.setVisibility(View.GONE);

                btn4.setVisibility(View.GONE);

                btn5.setVisibility(View.GONE);

                btn6.setVisibility(View.GONE);

                btn24.setVisibility(View.GONE);
                break;
            // The key must be assigned before startActivity, because OpenWebView reads it once in
            // its onCreate; for example, button 3 stores "1".
            case R.id.btn3:
                selectedUrlKey = "1";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup1Ad();
                break;
            case R.id.btn4:
                selectedUrlKey = "2";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup1Ad();
                break;
            case R.id.btn5:
                selectedUrlKey = "3";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup1Ad();
                break;
            case R.id.btn6:
                selectedUrlKey = "4";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup1Ad();
                break;
            case R.id.btn24:
                selectedUrlKey = "5";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup1Ad();
                break;

            // Expands group 2: shows the collapse button and slides in links 9 to 12.
            case R.id.btn7:
                btn7.setVisibility(View.GONE);

                btn8.setVisibility(View.VISIBLE);

                btn9.setVisibility(View.VISIBLE);
                Animation animation9 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn9.startAnimation(animation9);

                btn10.setVisibility(View.VISIBLE);
                Animation animation10 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn10.startAnimation(animation10);

                btn11.setVisibility(View.VISIBLE);
                Animation animation11 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn11.startAnimation(animation11);

                btn12.setVisibility(View.VISIBLE);
                Animation animation12 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn12.startAnimation(animation12);

                showFacebookInterstitial();
                break;
            // Collapses group 2.
            case R.id.btn8:
                btn7.setVisibility(View.VISIBLE);

                btn8.setVisibility(View.GONE);

                btn9.setVisibility(View.GONE);

                btn10.setVisibility(View.GONE);

                btn11.setVisibility(View.GONE);

                btn12.setVisibility(View.GONE);
                break;
            // Group 2 links use keys "6" to "9" and group 2's ad counter.
            case R.id.btn9:
                selectedUrlKey = "6";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup2Ad();
                break;
            case R.id.btn10:
                selectedUrlKey = "7";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup2Ad();
                break;
            case R.id.btn11:
                selectedUrlKey = "8";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup2Ad();
                break;
            case R.id.btn12:
                selectedUrlKey = "9";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup2Ad();
                break;

            // Expands group 3: shows the collapse button and slides in links 15 to 18 and 25.
            case R.id.btn13:
                btn13.setVisibility(View.GONE);

                btn14.setVisibility(View.VISIBLE);

                btn15.setVisibility(View.VISIBLE);
                Animation animation15 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn15.startAnimation(animation15);

                btn16.setVisibility(View.VISIBLE);
                Animation animation16 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn16.startAnimation(animation16);

                btn17.setVisibility(View.VISIBLE);
                Animation animation17 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn17.startAnimation(animation17);

                btn18.setVisibility(View.VISIBLE);
                Animation animation18 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn18.startAnimation(animation18);

                btn25.setVisibility(View.VISIBLE);
                Animation animation25 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn25.startAnimation(animation25);

                showFacebookInterstitial();

                break;
            // Collapses group 3, including button 25.
            case R.id.btn14:

                btn13.setVisibility(View.VISIBLE);

                btn14.setVisibility(View.GONE);

                btn15.setVisibility(View.GONE);

                btn16.setVisibility(View.GONE);

                btn17.setVisibility(View.GONE);

                btn18.setVisibility(View.GONE);

                btn25.setVisibility(View.GONE);

                break;
            // Group 3 links use keys "10" to "14"; button 25 maps to "14".
            case R.id.btn15:
                selectedUrlKey = "10";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup3Ad();
                break;
            case R.id.btn16:
                selectedUrlKey = "11";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup3Ad();
                break;
            case R.id.btn17:
                selectedUrlKey = "12";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup3Ad();
                break;
            case R.id.btn18:
                selectedUrlKey = "13";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup3Ad();
                break;
            case R.id.btn25:
                selectedUrlKey = "14";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup3Ad();
                break;

            // Expands group 4: shows the collapse button and slides in links 21 to 23.
            case R.id.btn19:
                btn19.setVisibility(View.GONE);

                btn20.setVisibility(View.VISIBLE);

                btn21.setVisibility(View.VISIBLE);
                Animation animation21 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn21.startAnimation(animation21);

                btn22.setVisibility(View.VISIBLE);
                Animation animation22 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn22.startAnimation(animation22);

                btn23.setVisibility(View.VISIBLE);
                Animation animation23 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                btn23.startAnimation(animation23);

                showFacebookInterstitial();

                break;
            // Collapses group 4.
            case R.id.btn20:
                btn19.setVisibility(View.VISIBLE);

                btn20.setVisibility(View.GONE);

                btn21.setVisibility(View.GONE);

                btn22.setVisibility(View.GONE);

                btn23.setVisibility(View.GONE);

                break;
            // Group 4 links use keys "15" to "17" and group 4's ad counter.
            case R.id.btn21:
                selectedUrlKey = "15";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup4Ad();
                break;
            case R.id.btn22:
                selectedUrlKey = "16";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup4Ad();
                break;
            case R.id.btn23:
                selectedUrlKey = "17";
                startActivity(new Intent(MainActivity.this, OpenWebView.class));

                showGroup4Ad();
                break;
            default:
                break;
        }
    }

    /**
     * Ad objects are created before the views and before any load, because the load methods
     * dereference them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initAdmobInterstitial();
        initFacebookInterstitial();
        initViews();
        initReserved();

        // Without a connection nothing is loaded, and the show methods then silently skip their
        // ads because the isLoaded checks fail.
        if (isNetworkAvailable(this)) {
            loadNativeAd(this, adContainer);
            loadAdmobInterstitial();
            loadFacebookInterstitial();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Routes the toolbar up arrow to the back action, which closes this screen.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows only an ad that has finished loading; otherwise the call does nothing.
     */
    public void showAdmobInterstitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    /**
     * Creates the Facebook interstitial with its placement id and a listener whose only active
     * callback reloads after dismissal. onError does nothing, so after a failed load no new load
     * starts until onCreate runs again.
     */
    public void initFacebookInterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.inter_fb));

        facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Reloads after dismissal so a later showFacebookInterstitial call can find a
                // ready ad.
                loadFacebookInterstitial();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

            }
        });
    }

    public void loadFacebookInterstitial() {
        facebookInterstitial.loadAd();
    }

    /**
     * Shows the ad only when it is loaded; otherwise the call does nothing.
     */
    public void showFacebookInterstitial() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        }
    }
}
