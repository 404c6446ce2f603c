/*
 * Shows one hard-coded web page inside a WebView, chosen by the static key that MainActivity sets
 * before starting this screen. onCreate sets up the toolbar, configures the WebView (scripts,
 * zoom, storage) and attaches a client that shows a progress dialog, reports load and certificate
 * errors, and hands non-web links to other apps. Cookie syncing is started and stopped with the
 * resume and pause callbacks, which depend on the instance created in onCreate. Downloads and
 * browser-chrome events are handled by FileDownloadListener and ChromeClient.
 */
package ind.onlineaadharcardservice.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import ind.onlineaadharcardservice.R;

public class OpenWebView extends AppCompatActivity {
    private WebView webView;
    /**
     * Toolbar title; a non-empty "Title" extra replaces it.
     */
    private String title = "Online Aadhar Card";

    /**
     * Read only once in onCreate, after the client is set, to decide whether geolocation is turned
     * on.
     */
    public boolean geolocationEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_web_view);

        if (getIntent().getStringExtra("Title") != null && !getIntent().getStringExtra("Title").equals(""))
        {
            title = getIntent().getStringExtra("Title");
        }

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
        }

        webView = findViewById(R.id.wvPrivacyPolicy);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // A scale of 1 together with overview mode and a wide viewport makes pages open zoomed out
        // to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            // One dialog for this client's lifetime; it is created on the first loaded resource
            // and never recreated.
            ProgressDialog progressDialog;

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(OpenWebView.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            // Dismisses the dialog if it is showing. If the page finished without any resource
            // load, the dialog is still null, and the catch absorbs the resulting exception.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(OpenWebView.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(OpenWebView.this);
                String message = "SSL Certificate error.";
                // Error types other than the four listed keep the generic message.
                switch (sslError.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                message += " The page can't be opened.";

                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Must run before the onResume and onPause calls to getInstance, which use this instance.
        CookieSyncManager.createInstance(this);
        webView.setWebChromeClient(new ChromeClient(this));

        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Places the web database under this package's own data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Turns plugins on for API levels above 7.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setSupportZoom(true);
        webView.setDownloadListener(new FileDownloadListener(this));
        // Picks the page by comparing the key with "1" to "17". Calling equals on the literal
        // keeps a null key safe; a null or unmatched key loads nothing and leaves the view blank.
        // Keys "1" and "8" load the same address.
        if ("1".equals(MainActivity.selectedUrlKey)) {
            Log.e("hii", "eee");
            webView.loadUrl("https://appointments.uidai.gov.in/easearch.aspx");
        } else if ("2".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://eaadhaar.uidai.gov.in/");
        } else if ("3".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://resident.uidai.net.in/check-aadhaar-status");
        } else if ("4".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://resident.uidai.net.in/web/resident/get-aadhaar-no");
        } else if ("5".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://resident.uidai.net.in/find-uid-eid");
        } else if ("6".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://ssup.uidai.gov.in/web/guest/update");
        } else if ("7".equals(MainActivity.selectedUrlKey)) {
            // Opens a PDF through an online document viewer page instead of loading the file
            // directly.
            webView.loadUrl("http://docs.google.com/gview?embedded=true&url=https://uidai.gov.in/images/UpdateRequestFormV2.pdf");
        } else if ("8".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://appointments.uidai.gov.in/easearch.aspx");
        } else if ("9".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://ssup.uidai.gov.in/web/guest/check-status");
        } else if ("10".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://incometaxindiaefiling.gov.in/e-Filing/Services/LinkAadhaarPrelogin.html");
        } else if ("11".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://rasf.uidai.gov.in/seeding/User/ResidentSelfSeedingpds.aspx");
        } else if ("12".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("http://www.lpgsubsidy.in/check-aadhaar-card-bank-account-lpg-linking-status/");
        } else if ("13".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://resident.uidai.gov.in/aadhaarverification");
        } else if ("14".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://resident.uidai.gov.in/verify-email-mobile");
        } else if ("15".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://resident.uidai.gov.in/biometric-lock");
        } else if ("16".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://resident.uidai.gov.in/check-aadhaar-linking-status");
        } else if ("17".equals(MainActivity.selectedUrlKey)) {
            webView.loadUrl("https://uidai.gov.in/beta/resources/authentication-and-fi-documents/downloads.html");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow acts like back and returns to MainActivity.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses cookie syncing while the screen is not in the foreground; onResume starts it
        // again.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }
}
