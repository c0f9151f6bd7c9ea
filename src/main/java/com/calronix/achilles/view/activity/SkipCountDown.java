/*
 * Runs a three-second countdown on the splash label, ticking once a second. When it ends, the
 * label becomes a close button that opens the guide.
 */
package com.calronix.achilles.view.activity;

import android.os.CountDownTimer;

public final class SkipCountDown extends CountDownTimer {

    public final SplashShowTask splashShowTask;
    public SkipCountDown(SplashShowTask splashShowTask) {
        super(3000, 1000);
        this.splashShowTask = splashShowTask;
    }

    @Override
    public void onFinish() {
        splashShowTask.preloadTask.splashActivity.timeText.setText(" X ");
        splashShowTask.preloadTask.splashActivity.timeText.setClickable(true);
        splashShowTask.preloadTask.splashActivity.timeText.setOnClickListener(new SkipClickListener(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds come from integer division, so for example 2400 ms shows "2s".
        splashShowTask.preloadTask.splashActivity.timeText.setText(millisUntilFinished / 1000 + "s");
    }
}
