/*
 * Runs on a background thread to choose the next splash entry and fetch its image. It then posts
 * SplashShowTask to the image view, so the display step runs on the main thread. The one-slot
 * array carries the bitmap from this task to SplashShowTask.
 */
package com.calronix.achilles.view.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.calronix.achilles.dataBean.SplashData;

import com.bumptech.glide.Glide;

public final class PreloadTask implements Runnable {
    public final SplashData.DataBean splashData;
    public final Bitmap[] bitmapHolder;
    public final SplashActivity splashActivity;

    public PreloadTask(SplashActivity splashActivity, SplashData.DataBean dataBean, Bitmap[] bitmapArr) {
        this.splashActivity = splashActivity;
        this.splashData = dataBean;
        this.bitmapHolder = bitmapArr;
    }

    @Override
    public void run() {
        try {
            // The search starts one past the stored index, so successive launches rotate through
            // the entries; pickSplashToShow also updates currentIndex and its saved copy.
            SplashData.DataBean.SplashdataBean pickSplashToShow =
                    this.splashActivity.pickSplashToShow(splashData.getSplashdata(), this.splashActivity.currentIndex+1);
            Log.e("TAG", pickSplashToShow.getImg());

            // get() waits here, off the main thread, for the bitmap.
            bitmapHolder[0] = Glide.with(splashActivity.splashImage).asBitmap().load(pickSplashToShow.getImg()).submit().get();

        } catch (Exception e) {

            // A null pick, which happens when every app is installed, fails at getImg() and lands
            // here too. SplashShowTask is still posted below, with bitmapHolder[0] left null.
            splashActivity.loadingDialog.dismiss();
            splashActivity.showSplashAd();

            e.printStackTrace();

        }
        this.splashActivity.splashImage.post(new SplashShowTask(this));

    }
}
