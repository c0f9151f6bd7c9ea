/*
 * Shows a guide screen with two buttons, reporting a page view and starting an ad load as soon as
 * it is created. Both click listeners receive the activity itself, the first also the index 0. A
 * static nested handler holds the activity only through a weak reference and can show a hint toast
 * on a repeating schedule. The repeat count is a static field, so every instance shares it and it
 * keeps its value when the activity is recreated.
 */
package com.calronix.achilles.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calronix.achilles.MyApplication;
import com.cgame.vbeauty.R;

import java.lang.ref.WeakReference;

import activitysupport.GuideAdCallback;
import activitysupport.IndexedClickListener;
import activitysupport.SecondButtonClickListener;
import admanager.AdManager;
import report.ReportManager;

public class GuideActivity extends AppCompatActivity  {
    /**
     * Static, so every instance shares it, and each onCreate overwrites it with that instance's
     * button.
     */
    public static Button firstButton;
    /**
     * Counts the toasts shown in the current run of message 2; the handler sets it back to 0 once
     * it passes 5.
     */
    public static int toastCount;
    /**
     * Each instance gets its own handler, which reaches back to this activity only weakly.
     */
    public GuideHandler handler = new GuideHandler(this);
    public String hint="";

    public int pendingIndex = 0;
    public Button secondButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide);
        firstButton = (Button) findViewById(R.id.firstBtn);
        secondButton = (Button) findViewById(R.id.secondBtn);

        // The page view is reported before the ad load starts; GuideAdCallback.INSTANCE is one
        // shared callback object.
        ReportManager.getInstance().report("page",MyApplication.appContext,"adsteer");
        AdManager.getInstance().loadAd(this,GuideAdCallback.INSTANCE);

        firstButton.setOnClickListener(new IndexedClickListener(this, 0));
        secondButton.setOnClickListener(new SecondButtonClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static final class GuideHandler extends Handler {
        public final WeakReference<Activity> activityRef;

        public GuideHandler(Activity guideActivity) {
            this.activityRef = new WeakReference<>(guideActivity);
        }

        // Message 2 repeats the hint toast every 2 s, at most six times in a row.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            GuideActivity guideActivity = (GuideActivity) this.activityRef.get();

            if (message.what == 2) {
                // The count runs from 0 to 5 as six toasts go out, and the seventh message stops
                // at 6 > 5. Resetting the count lets a later message 2 start a fresh run, and the
                // chain also ends if the activity has been collected.
                if (toastCount > 5 || guideActivity == null) {
                    toastCount = 0;
                    removeMessages(2);
                    return;
                }
                Toast.makeText(guideActivity.getApplication(), "只有点击广告并安装试玩2分钟，可获得VIP权限，享受特权", Toast.LENGTH_SHORT).show();
                toastCount++;
                // Re-posts the same message 2000 ms later, and that delayed message drives the
                // next repeat.
                sendEmptyMessageDelayed(message.what, 2000);

            }
        }

    }

}
