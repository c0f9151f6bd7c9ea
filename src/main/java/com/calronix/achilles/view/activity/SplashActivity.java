/*
 * Launch screen that starts AdService, shows a loading dialog that cannot be cancelled, and
 * fetches the splash config over HTTP with ReportManager's shared client. A good response is
 * cached under "config" and, when it holds splash entries, is passed to showSplash. An HTTP error,
 * a parse exception, missing data or an empty list all dismiss the dialog and fall back to the ad
 * SDK's splash in showSplashAd. showSplash starts PreloadTask, which picks an entry whose app is
 * not installed and loads its image, and SplashShowTask and SkipCountDown then show it with a
 * 3-second timer. The skip label and the ad's end, skip and no-data callbacks all lead to
 * openGuide.
 */
package com.calronix.achilles.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calronix.achilles.MyApplication;
import com.calronix.achilles.dataBean.SplashData;
import com.calronix.achilles.utils.AdService;
import com.cgame.vbeauty.R;
import com.google.gson.Gson;

import adcallback.AdCallback;
import adcallback.BaseAd;
import admanager.AdManager;
import dialog.LoadingDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import report.ReportManager;
import util.GsonProvider;
import util.PrefsHelper;

public class SplashActivity extends AppCompatActivity  {
    /**
     * Created during construction on the main thread, so runnables posted from the OkHttp callback
     * thread run on the main thread.
     */
    public Handler handler = new Handler();
    public ImageView splashImage;
    public TextView timeText;
    public FrameLayout frameLayout;
    public LoadingDialog loadingDialog;
    /**
     * Index of the splash entry chosen last, or -1 when none has been chosen yet. It is saved in
     * preferences under the same name, so the next launch continues from it.
     */
    public int currentIndex=-1;

    public void showSplash(SplashData.DataBean data) {
        final SplashData.DataBean splashData = data;
        // One-element array shared with PreloadTask and SplashShowTask to hand the bitmap across
        // threads.
        final Bitmap[] bitmapArr = new Bitmap[1];
        // Read before the thread starts, because PreloadTask begins its search at currentIndex +
        // 1.
        currentIndex = PrefsHelper.getInstance().prefs.getInt("currentIndex",-1);
        new Thread(new PreloadTask(this, data, bitmapArr)).start();
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent("android.intent.action.VIEW");
                // Uses currentIndex at click time, which pickSplashToShow has set to the entry
                // picked for display.
                Uri content_url = Uri.parse(splashData.getSplashdata().get(currentIndex).getUrl());
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(content_url);
                SplashActivity.this.startActivity(intent);
                ReportManager.getInstance().report("click",MyApplication.appContext,"splash");
            }
        });
    }

    // Returns the first entry from index i on whose app is not installed, wrapping around once.
    public SplashData.DataBean.SplashdataBean pickSplashToShow(List<SplashData.DataBean.SplashdataBean> list, int i) {

        // Example with 4 entries and start 2, where apps 2 and 3 are installed and app 0 is not:
        // this loop checks 2 and 3 and ends, and the loop below returns entry 0 and stores 0. A
        // start at or past the size, such as 4 after entry 3, skips this loop.
        while (i < list.size()) {
            if (!isAppInstalled( getApplicationContext(),list.get(i).getPackageX())) {
                currentIndex = i;
                // apply() writes asynchronously, and the next launch starts after this entry.
                PrefsHelper.getInstance().prefs.edit().putInt("currentIndex",i).apply();
                return list.get(i);
            }
            else {
                i++;
            }
        }
        //find from start

        for (i=0;i<list.size();i++) {

            if (!isAppInstalled( getApplicationContext(),list.get(i).getPackageX())) {
                currentIndex = i;
                PrefsHelper.getInstance().prefs.edit().putInt("currentIndex",i).apply();
                return list.get(i);
            }
        }

        // Null when the list is empty or every entry's app is installed; PreloadTask then fails on
        // getImg() and falls back to the ad.
        return null;
    }

    private boolean isAppInstalled(Context context, String packageName) {
        // An empty package name counts as not installed, so such an entry can always be picked.
        if (packageName.isEmpty()) {
            return false;
        }
        try {
            // MATCH_UNINSTALLED_PACKAGES also finds apps removed with their data kept, and those
            // count as installed here.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        // finish() takes the splash off the back stack, so Back from the guide does not return
        // here.
        finish();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        this.frameLayout = findViewById(R.id.frame_layout);
        this.timeText = findViewById(R.id.tv_time);
        this.splashImage = findViewById(R.id.iv_splash);


        startService(new Intent(this, AdService.class));
        //显示对话框
        this.loadingDialog = new LoadingDialog(this);
        final View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        TextView textView = inflate.findViewById(R.id.tipTextView);
        textView.setTextSize(12.0f);
        textView.setText("线路加载中...");

        this.loadingDialog.setContentView(inflate);
        // Neither Back nor an outside touch closes the dialog; only the code paths below dismiss
        // it.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.show();

        // OkHttp calls these methods on its own thread, so all UI work is posted to handler.
        final Callback callback = new Callback() {
            public void onFailure( Call call,  IOException iOException) {
                handler.post(new Runnable() {
                    public void run() {
                        loadingDialog.dismiss();
                        showSplashAd();
                        splashImage.setVisibility(View.GONE);
                    }
                });

            }

            public void onResponse( Call call,  final Response response) {
                final String body;
                try {
                    // The body can be read only once, so it is read here on the callback thread
                    // and captured for the delayed runnable; a read error takes the failure path.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // The result is used 3000 ms later, so the loading dialog stays up at least that
                // long after the response arrives.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        if (response.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                SplashData splashData = gson.fromJson(body, SplashData.class);
                                // Re-serialised with the shared Gson and stored as "config", which
                                // MainActivity reads for its extra tabs.
                                PrefsHelper.getInstance().prefs.edit().putString("config",GsonProvider.getGson().toJson(splashData)).apply();

                                Log.e("TAG", splashData.toString());
                                // Missing data, an empty list and a parse error all take the same
                                // fallback: dismiss the dialog, show the ad and hide the splash
                                // image.
                                if (splashData.getData() == null || splashData.getData().getSplashdata() == null) {
                                    loadingDialog.dismiss();
                                    showSplashAd();
                                    splashImage.setVisibility(View.GONE);
                                } else if (splashData.getData().getSplashdata().size() > 0) {
                                    // Returns without dismissing the dialog; SplashShowTask or
                                    // PreloadTask's failure path dismisses it later.
                                    SplashActivity.this.showSplash(splashData.getData());
                                    return;
                                } else {
                                    loadingDialog.dismiss();
                                    showSplashAd();
                                    splashImage.setVisibility(View.GONE);


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                                showSplashAd();
                                splashImage.setVisibility(View.GONE);
                            }
                        } else {
                            loadingDialog.dismiss();
                            showSplashAd();
                            splashImage.setVisibility(View.GONE);
                        }
                    }
                }, 3000);

            }
        };


        ReportManager.getInstance();
        Request.Builder builder = new Request.Builder();
        // Reads the config URL from preferences, with a default when the key is not set.
        builder.url(PrefsHelper.getInstance().prefs.getString("configUrl", "http://config.example/spmh/defaultv2.json"));
        // enqueue runs asynchronously, so onCreate returns while the request is in flight and the
        // dialog stays shown.
        ReportManager.client.newCall(builder.build()).enqueue(callback);
        ReportManager.getInstance().report("page",MyApplication.appContext,"splash");


    }

    public void showSplashAd(){

        // The ad renders into frameLayout. The end, skip and no-data callbacks open the guide,
        // while failure, show and click do nothing here.
        AdManager.getInstance().showSplash(this.frameLayout, new AdCallback() {
            @Override
            public void onEnd(BaseAd baseAd, String adid) {
                openGuide();
            }

            @Override
            public void onFaile(BaseAd baseAd, String adid) {

            }

            @Override
            public void onShow(BaseAd baseAd, String adid) {

            }

            @Override
            public void OnClick(BaseAd baseAd, String adId) {

            }

            @Override
            public void OnSkip(BaseAd baseAd, String adId) {
                openGuide();
            }

            @Override
            public void OnDataNul(BaseAd baseAd, String adId) {
                openGuide();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
