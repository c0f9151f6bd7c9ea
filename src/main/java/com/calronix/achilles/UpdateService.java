/*
 * A client binds to get this instance through UpdateBinder and sets updateListener, then starts
 * the service. Starting it queues a GET of the saved "downUrl" on ReportManager's shared client.
 * onResponse streams the body into update.apk under the external files directory and then launches
 * an installer through a FileProvider URI. Every report passes through tell, which posts to the
 * main looper and drops the report while no listener is set.
 */
package com.calronix.achilles;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import report.ReportManager;
import util.PrefsHelper;

/**
 * Downloads the "downUrl" file and tells its listener on the main thread:
 * 3 with the percentage while it downloads, 0 once the installer is opened, 1 with the reason on a failure.
 */
public class UpdateService extends Service implements Callback {
    public UpdateListener updateListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UpdateListener {
        void onUpdate(int progress, String msg);
    }

    public static class UpdateBinder extends Binder {
        public final UpdateService service;

        UpdateBinder(UpdateService service) {
            this.service = service;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new UpdateBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called for its side effect: the first call creates the shared client, which would
        // otherwise still be null on the next line.
        ReportManager.getInstance();
        ReportManager.client.newCall(new Request.Builder().url(PrefsHelper.getInstance().getString("downUrl")).build()).enqueue(this);
        // A killed service is not restarted; a retry needs a new start.
        return START_NOT_STICKY;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        tell(1, "下载失败：" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        File file = new File(getExternalFilesDir(null), "update.apk");
        // The response, its stream and the file all close when the block ends, on success or
        // failure.
        try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            // A non-2xx answer goes through the same catch, so a 404 is reported as "下载失败：HTTP
            // 404".
            if (!r.isSuccessful()) {
                throw new IOException("HTTP " + r.code());
            }
            long total = r.body().contentLength(), done = 0;
            byte[] buffer = new byte[8192];
            for (int n, shown = -1; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Example: 3 MB done of 12 MB gives 25; an unknown length (-1) keeps the value at
                // 0.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != shown) {
                    tell(3, String.valueOf(shown = percent));
                }
            }
        } catch (IOException e) {
            onFailure(call, e);
            // Returns here, so no installer opens on a failed or partial file.
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
        tell(0, file.getPath());
    }

    private void tell(final int progress, final String msg) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdate(progress, msg);
                }
            }
        });
    }
}
