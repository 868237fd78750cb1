/*
 * Handles one download per queued intent on the IntentService worker thread. It streams the
 * response body to a file in 8192-byte chunks and posts a DownloadProgressEvent each time the
 * whole percent changes. The final 100 is posted only after both streams are closed, so a listener
 * that sees 100 can rely on the file being complete. Any exception deletes the partial file, and
 * no further progress is posted.
 */
package yusi.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import de.greenrobot.event.EventBus;
import yusi.struct.base.StructLoader;

/**
 * Downloads the file at the "url" extra into the app's files under the "name" extra, posting its
 * progress (0 to 100) on EventBus, then opens the installer for an APK.
 */
public class InnerDownloadService extends IntentService {

    public static class DownloadProgressEvent {
        public final String url;
        public final float progress;

        public DownloadProgressEvent(String url, float progress) {
            this.url = url;
            this.progress = progress;
        }
    }

    public InnerDownloadService() {
        super("InnerDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        // Uses the external app files directory when it is available, otherwise the internal one.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        // Only the last path segment of name is kept, so a name of a/b.apk is written as b.apk
        // inside dir.
        File file = new File(dir, new File(name).getName());
        try {
            Response response = StructLoader.httpClient.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                throw new java.io.IOException(response.message());
            }
            // contentLength is -1 when the server sends no length; the percent then stays at 0
            // until the final 100.
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            try {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Multiplying before dividing keeps precision: 4096 of 8192 bytes gives 409600
                    // / 8192 = 50.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Values below 100 only, so 100 is posted exactly once, after the loop.
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        EventBus.getDefault().post(new DownloadProgressEvent(url, percent));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            EventBus.getDefault().post(new DownloadProgressEvent(url, 100));
            // The installer opens if either the URL or the name ends in .apk.
            if (url.endsWith(".apk") || name.endsWith(".apk")) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // A service has no task of its own, so the activity needs a new one.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }
}
