package com.calronix.achilles.view.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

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
    public void onTick(long j) {
        TextView timeText = splashShowTask.preloadTask.splashActivity.timeText;
        StringBuilder sb = new StringBuilder();
        sb.append(j / 1000);
        sb.append("s");
        timeText.setText(sb.toString());
    }
}
