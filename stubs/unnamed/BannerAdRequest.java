// Stand-in for the ad network's J2ME SDK (package unnamed), which can't be had here.
package unnamed;

import java.util.Hashtable;

/** Takes the banner settings; the stand-in has no ad server to register them with. */
public class BannerAdRequest {
    public BannerAdRequest(AdResponseListener listener, Hashtable params) {
    }
}
