/*
 * Update dialog screen in which one button starts a download, and a bound UpdateService reports
 * progress back through a listener. downloadState switches between UPDATE_DIALOG, where a click
 * starts or resumes the download, and UPDATE_DOWNLOADING, where the button is hidden. The first
 * click asks for storage permission, swaps the text views for the progress views, then binds and
 * starts the service. The service's codes then drive the UI: 3 updates the percentage, 1 and 4
 * bring the button back with a toast, and 0 or any other code closes the screen. The Back key is
 * consumed, so the screen closes only through those codes or the button's else branch.
 */
package com.calronix.achilles.view.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calronix.achilles.UpdateService;
import com.blankj.utilcode.util.ToastUtils;
import com.cgame.vbeauty.R;
import com.hug.common.base.BaseActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import clickguard.GuardedClickListener;

/**
 * 提供下载新版本的功能，下载出错时提示并可继续下载。
 */
public class UpdateActivity extends BaseActivity{


    //alert dialog
    public TextView titleText;
    public TextView confirmButton;

//更新
    public TextView detailTitle;
    public TextView contentText;
    public ProgressBar downloadProgress;
    public TextView downloadNumber;
    public TextView downloadTip;

    /**
     * Both permissions are requested together, with request code 1, when write access is not
     * granted.
     */
    public static String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };
    /**
     * Starts at 1, equal to UPDATE_DIALOG, so the first click begins a download.
     */
    public int downloadState = 1;
    // 1->dialog准备下载状态
    private int UPDATE_DIALOG = 1;
    // 2->下载ing
    private int UPDATE_DOWNLOADING = 2;

    /**
     * Set right after bindService, so onDestroy unbinds only if a bind was made.
     */
    public boolean bound;

    public class UpdateServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((UpdateService.UpdateBinder)service).service.updateListener = new UpdateService.UpdateListener() {
                @Override
                public void onUpdate(int progress, String msg) {
                    switch  (progress){
                        case 0: finish();
                            break;
                        case 1:
                        case  4:
                            confirmButton.setVisibility(View.VISIBLE);
                            confirmButton.setText("继续下载");
                            // Returning to UPDATE_DIALOG makes the next click run the start path
                            // again, which rebinds and restarts the service.
                            downloadState = UPDATE_DIALOG;

                            ToastUtils.showShort(msg);
                            break;
                        case 3:
                            // msg carries the percentage as decimal text, so "42" sets the label
                            // to 42% and the bar to 42; text that is not a number throws
                            // NumberFormatException.
                            downloadNumber.setText(Integer.parseInt(msg)+"%");
                            downloadProgress.setProgress(Integer.parseInt(msg));
                            break;
                        default:
                            finish();
                            break;


                    }


                }
            };
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }


    @Override
    public int getResId() {
        return  R.layout.dialog_update;
    }

    @Override
    public void initData() {
    }



    @Override
    public void initView() {
        this.confirmButton = findViewById(R.id.button_right);

        this.downloadTip = findViewById(R.id.download_tip);
        this.downloadProgress = findViewById(R.id.download_progress);
        this.downloadNumber = findViewById(R.id.download_number);

        this.detailTitle= findViewById(R.id.detail_title_tv);
        this.contentText = findViewById(R.id.content_update);
        this.titleText = findViewById(com.kwad.sdk.R.id.title);

        this.confirmButton.setOnClickListener(new GuardedClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (downloadState == UPDATE_DIALOG) {
                    try {

                        // The permission is only requested; the download continues straight away
                        // whatever the user answers.
                        if (ContextCompat.checkSelfPermission(UpdateActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                         ActivityCompat.requestPermissions(UpdateActivity.this, PERMISSIONS, 1);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                    }


                    // The state changes before binding, so any later click goes to the finish()
                    // branch.
                    downloadState =UPDATE_DOWNLOADING;


                    detailTitle.setVisibility(View.GONE);
                    contentText.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadNumber.setVisibility(View.VISIBLE);
                    downloadTip.setVisibility(View.VISIBLE);
                    titleText.setText("新版本更新中");
                    confirmButton.setVisibility(View.GONE);

                    // Binding delivers the binder to UpdateServiceConnection, which installs the
                    // listener. startService also starts the service, so it keeps running apart
                    // from the binding.
                    bindService(new Intent(UpdateActivity.this, UpdateService.class), UpdateActivity.this.serviceConnection, Service.BIND_AUTO_CREATE);
                    bound = true;
                    startService(new Intent(UpdateActivity.this, UpdateService.class));

                } else {
                    finish();
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding a connection that was never bound would throw IllegalArgumentException, so the
        // flag guards the call.
        if (bound) unbindService(serviceConnection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        // Back is consumed, so the user cannot leave the update screen this way.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
    return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The same connection object is passed to both bindService and unbindService, as the unbind
     * requires.
     */
    public UpdateServiceConnection serviceConnection = new UpdateServiceConnection();

}
