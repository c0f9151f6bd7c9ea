package activitysupport;

import adcallback.AdCallback;

/** The main ad's callback: the main screen asks nothing of the ad's events. */
public final class MainAdCallback implements AdCallback {
    public static final MainAdCallback INSTANCE = new MainAdCallback();
}
