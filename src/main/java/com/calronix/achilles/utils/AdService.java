/*
 * A service with no behaviour of its own; binding it yields null.
 */
package com.calronix.achilles.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
