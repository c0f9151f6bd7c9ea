/*
 * Click handler for the countdown label: it leaves the splash screen by opening the guide,
 * reaching the activity through the countdown, show-task and preload-task chain.
 */
package com.calronix.achilles.view.activity;

import android.view.View;

public final class SkipClickListener implements View.OnClickListener {
    public final SkipCountDown skipCountDown;
    public SkipClickListener(SkipCountDown skipCountDown) {
        this.skipCountDown = skipCountDown;
    }

    @Override
    public void onClick(View view) {
        skipCountDown.splashShowTask.preloadTask.splashActivity.openGuide();

    }
}
