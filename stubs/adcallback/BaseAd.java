// Stand-in for the ad SDK's ad object, which is not served.
package adcallback;

public class BaseAd {
}
