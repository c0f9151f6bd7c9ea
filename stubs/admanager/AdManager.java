// Stand-in for the ad SDK's AdManager, which is not served: it has no ads, and says so (OnDataNul) on the main thread.
package admanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adcallback.AdCallback;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(Activity activity, AdCallback callback) {
        noAd(callback);
    }

    public void showSplash(FrameLayout container, AdCallback callback) {
        noAd(callback);
    }

    private void noAd(final AdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.OnDataNul(null, null);
            }
        });
    }
}
