// Stand-in for the ad network's J2ME SDK (package unnamed), which can't be had here.
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Banner ad engine. The stand-in answers every request with an image ad: a
 * blank 240x50 banner that it makes itself. It has no landing page, so the
 * ad is never clickable.
 */
public class vservAdEngine {
    public boolean adReady;
    public boolean adClickable;
    public boolean shown;

    private AdResponseListener listener;
    private Image adImage;

    public vservAdEngine(AdResponseListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        adImage = Image.createImage(240, 50);
        adReady = true;
        shown = true;
        listener.vservAdReceived(this);
    }

    public String getAdType() {
        return "image";
    }

    public Object getAdContent() {
        return adImage;
    }

    public void hide() {
        shown = false;
    }

    public void openAd() {
        // no landing page to open
    }
}
