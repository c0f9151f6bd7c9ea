/*
 * Main-thread step after PreloadTask: it dismisses the loading dialog, shows the fetched bitmap
 * and starts the 3-second SkipCountDown. The label is visible but stays unclickable until the
 * countdown ends.
 */
package com.calronix.achilles.view.activity;

import android.view.View;

public final class SplashShowTask implements Runnable {
    public final PreloadTask preloadTask;

    public SplashShowTask(PreloadTask preloadTask) {
        this.preloadTask = preloadTask;
    }

    @Override
    public void run() {
        this.preloadTask.splashActivity.loadingDialog.dismiss();

        this.preloadTask.splashActivity.splashImage.setImageBitmap(this.preloadTask.bitmapHolder[0]);

        preloadTask.splashActivity.timeText.setVisibility(View.VISIBLE);
        preloadTask.splashActivity.timeText.setClickable(false);

        new SkipCountDown(this).start();

    }
}
