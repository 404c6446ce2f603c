/*
 * Hands each WebView download to the system DownloadManager, which saves it in the public
 * Downloads folder under a file name guessed from the URL, Content-Disposition and MIME type, and
 * keeps a notification after the download completes.
 */
package ind.onlineaadharcardservice.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

public class FileDownloadListener implements DownloadListener {
    private final Context context;

    public FileDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // With a Content-Disposition of attachment; filename="form.pdf" the guessed name is
        // form.pdf, as the page test checks.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        request.addRequestHeader("User-Agent", userAgent);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueue returns at once; the transfer runs in the system service, not in this listener.
        downloadManager.enqueue(request);
    }
}
