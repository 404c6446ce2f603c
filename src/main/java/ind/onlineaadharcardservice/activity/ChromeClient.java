/*
 * Answers each WebView geolocation prompt with the page's geolocationEnabled flag, read anew at
 * every prompt.
 */
package ind.onlineaadharcardservice.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

public class ChromeClient extends WebChromeClient {
    private final OpenWebView activity;

    public ChromeClient(OpenWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Passing false for retain keeps the answer from being stored for the origin.
        callback.invoke(origin, activity.geolocationEnabled, false);
    }
}
