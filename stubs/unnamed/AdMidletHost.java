// Stand-in for the ad network's J2ME SDK (package unnamed), which can't be had here.
package unnamed;

/** The calls a wrapper ad makes back into the MIDlet. */
public interface AdMidletHost {
    void constructorMainApp();

    void startMainApp();

    void resumeMainApp();

    void quit();
}
