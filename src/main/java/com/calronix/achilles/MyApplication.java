/*
 * Stores the application in appContext on creation, for PrefsHelper to open its preferences file.
 */
package com.calronix.achilles;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
