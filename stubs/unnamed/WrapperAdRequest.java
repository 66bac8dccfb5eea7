// Stand-in for the ad network's J2ME SDK (package unnamed), which can't be had here.
package unnamed;

import java.util.Hashtable;

/**
 * Full-screen wrapper ad, by its "showAt" entry. The stand-in shows no ad
 * screen: it goes straight on to what the MIDlet does after the ad.
 */
public class WrapperAdRequest {
    public WrapperAdRequest(AdMidletHost host, Hashtable params) {
        Object showAt = params.get("showAt");
        if ("start".equals(showAt)) {
            host.constructorMainApp();
            host.startMainApp();
        } else if ("mid".equals(showAt)) {
            host.resumeMainApp();
        } else if ("end".equals(showAt)) {
            host.quit();
        }
    }
}
