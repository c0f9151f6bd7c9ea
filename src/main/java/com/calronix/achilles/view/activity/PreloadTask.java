package com.calronix.achilles.view.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.calronix.achilles.dataBean.SplashData;

import imageload.ImageLoadTask;
import imageload.ImageLoader;
import imageload.ImageRequest;
import imageload.ImageRequestManager;
import imagetarget.FutureImageTarget;
import imageutil.ThreadUtils;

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
            SplashData.DataBean.SplashdataBean pickSplashToShow =
                    this.splashActivity.pickSplashToShow(splashData.getSplashdata(), this.splashActivity.currentIndex+1);
            Log.e("TAG", pickSplashToShow.getImg());

            ImageRequestManager requestManager = ImageLoader.forView(splashActivity.splashImage);
            ImageRequest request = new ImageRequest<>(requestManager.engine, requestManager, Bitmap.class, requestManager.context);
            request.applyOptions(ImageRequestManager.BITMAP_OPTIONS);
            request.model = pickSplashToShow.getImg();
            request.modelSet = true;
            FutureImageTarget target = new FutureImageTarget<>(request.requestContext.mainHandler);
            // The load is started on the main thread; get() then waits for the bitmap here.
            if (ThreadUtils.isBackgroundThread()) {
                request.requestContext.mainHandler.post(new ImageLoadTask(request, target));
            } else {
                request.loadInto(target, target);
            }
            bitmapHolder[0] = (Bitmap) target.get();

        } catch (Exception e) {

            splashActivity.loadingDialog.dismiss();
            splashActivity.showSplashAd();

            e.printStackTrace();

        }
        this.splashActivity.splashImage.post(new SplashShowTask(this));

    }
}
