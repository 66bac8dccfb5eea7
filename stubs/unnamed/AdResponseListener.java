// Stand-in for the ad network's J2ME SDK (package unnamed), which can't be had here.
package unnamed;

/** Told by the ad engine when an ad arrives or fails. */
public interface AdResponseListener {
    void vservAdReceived(Object adEngine);

    void vservAdFailed(Object adEngine);
}
