package activitysupport;

import adcallback.AdCallback;

/** The guide ad's callback: the guide asks nothing of the ad's events. */
public final class GuideAdCallback implements AdCallback {
    public static final GuideAdCallback INSTANCE = new GuideAdCallback();
}
