// Stand-in for the ad SDK's ad callback, which is not served: the events that the app's callbacks take.
package adcallback;

public interface AdCallback {
    default void onEnd(BaseAd baseAd, String adId) {
    }

    default void onFaile(BaseAd baseAd, String adId) {
    }

    default void onShow(BaseAd baseAd, String adId) {
    }

    default void OnClick(BaseAd baseAd, String adId) {
    }

    default void OnSkip(BaseAd baseAd, String adId) {
    }

    default void OnDataNul(BaseAd baseAd, String adId) {
    }
}
