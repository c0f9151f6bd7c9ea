package activitysupport;

import android.content.Intent;
import android.webkit.DownloadListener;

import com.calronix.achilles.view.activity.MainActivity;
import com.calronix.achilles.view.activity.UpdateActivity;

import util.PrefsHelper;

/** A download started from the update page: keeps its URL for UpdateService and opens the update dialog. */
public final class MainDownloadListener implements DownloadListener {
    public final MainActivity mainActivity;

    public MainDownloadListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        PrefsHelper.getInstance().prefs.edit().putString("downUrl", url).apply();
        mainActivity.startActivity(new Intent(mainActivity, UpdateActivity.class));
    }
}
