/*
 * Robolectric tests for OpenWebView: the page it loads for a preset MainActivity.selectedUrlKey,
 * and the WebViewClient, download listener and WebChromeClient it installs on its WebView. Each
 * test takes the client or listener from the WebView shadow and calls its callbacks directly, as
 * WebView would, then checks the dialogs, toasts, started intents or DownloadManager requests that
 * result. The static key must be set before the activity is built, since the page is already
 * loaded once setup returns.
 */
package ind.onlineaadharcardservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ind.onlineaadharcardservice.R;

@RunWith(RobolectricTestRunner.class)
public class OpenWebViewTest {
    private OpenWebView activity;
    private WebView webView;

    @Before
    public void openPage() {
        // Static state shared across tests, so it is set before every build; key "2" selects the
        // e-Aadhaar page checked below.
        MainActivity.selectedUrlKey = "2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenWebView.class).putExtra("Title", "e-Aadhaar");
        activity = Robolectric.buildActivity(OpenWebView.class, intent).setup().get();
        webView = activity.findViewById(R.id.wvPrivacyPolicy);
    }

    private WebViewClient client() {
        // Fetched from the shadow each time; it is the client OpenWebView installed during setup.
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void showsTitleAndPageOfSelectedKey() {
        assertEquals("e-Aadhaar", ((Toolbar) activity.findViewById(R.id.app_bar)).getTitle().toString());
        assertEquals("https://eaadhaar.uidai.gov.in/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loadingDialogUntilPageFinishesAndToastOnError() {
        // Any resource load opens the loading dialog.
        client().onLoadResource(webView, "https://eaadhaar.uidai.gov.in/style.css");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Loading...", shadowOf(progress).getMessage().toString());
        // A second load must reuse the open dialog, so only one is ever shown.
        client().onLoadResource(webView, "https://eaadhaar.uidai.gov.in/app.js");
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Finishing the page dismisses that same dialog.
        client().onPageFinished(webView, "https://eaadhaar.uidai.gov.in/");
        assertFalse(progress.isShowing());

        // The error description itself becomes the toast text.
        client().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://x/");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sslErrorDialogNamesErrorAndBothButtonsCancel() {
        List<String> calls = new ArrayList<>();
        // Records which handler method the dialog's buttons call.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                calls.add("proceed");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
        // Both calls share this certificate and differ only in error type, which picks the
        // message: SSL_EXPIRED gets its own wording, SSL_INVALID the generic one.
        SslCertificate certificate = new SslCertificate("uidai.gov.in", "Test CA", "", "");

        client().onReceivedSslError(webView, handler, new SslError(SslError.SSL_EXPIRED, certificate, "https://x/"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The certificate has expired. The page can't be opened.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks post their work to the main looper, so it is drained before the
        // next call.
        shadowOf(Looper.getMainLooper()).idle();

        client().onReceivedSslError(webView, handler, new SslError(SslError.SSL_INVALID, certificate, "https://x/"));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("SSL Certificate error. The page can't be opened.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Positive and negative buttons both cancel; proceed is never called.
        assertEquals(List.of("cancel", "cancel"), calls);
    }

    @Test
    public void otherLinksGoOutWhileWebLinksStay() {
        // Returning false lets WebView load web links itself, and nothing is started.
        assertFalse(client().shouldOverrideUrlLoading(webView, "https://uidai.gov.in/"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Other schemes go to an ACTION_VIEW intent, and true stops the WebView from loading them.
        assertTrue(client().shouldOverrideUrlLoading(webView, "mailto:help@uidai.gov.in"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("mailto:help@uidai.gov.in", started.getDataString());

        // With activity checking on, starting an intent no app can handle fails; the link must
        // still be consumed (true) without the call throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client().shouldOverrideUrlLoading(webView, "upi://pay?pa=uidai"));
    }

    @Test
    public void downloadGoesToDownloadManagerUnderGuessedName() {
        // Called as WebView would for a download link; the file name in Content-Disposition wins
        // over the URL path.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://uidai.gov.in/get?id=7", "TestAgent",
                "attachment; filename=\"form.pdf\"", "application/pdf", 1024);

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("https://uidai.gov.in/get?id=7", shadowOf(request).getUri().toString());
        // Only the suffix is checked, since the absolute public Downloads path depends on the
        // environment.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/form.pdf"));
        assertEquals("application/pdf", shadowOf(request).getMimeType().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
    }

    @Test
    public void locationPromptIsAnsweredByTheField() {
        List<String> answers = new ArrayList<>();
        // Records each answer as allow/retain.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow + "/" + retain);
        // The flag is read at prompt time, so changing it between prompts changes the answer:
        // true/false, then false/false.
        activity.geolocationEnabled = true;
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://uidai.gov.in", callback);
        activity.geolocationEnabled = false;
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://uidai.gov.in", callback);

        assertEquals(List.of("true/false", "false/false"), answers);
    }
}
