package src;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.vservAdEngine;

/** Starts Space Battle on the 240x320 phone in MicroEmulator, without a window, in the test's JVM. */
final class Phone {
    /**
     * One MIDlet per JVM is shared by all test classes; start() runs the emulator only once.
     */
    static Sucker midlet;

    static synchronized Sucker start() {
        if (midlet == null) {
            // The system class loader gives the MIDlet the test's own classes, so the cast and
            // reads of Sucker's statics match.
            Headless.main(new String[] {"--usesystemclassloader", "--device", "phone/device.xml", "src.Sucker"});
            midlet = (Sucker) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** A banner engine that counts the ads it opens, put in the game's place by a test. */
    static final class CountingAds extends vservAdEngine {
        int opened;

        CountingAds(Sucker midlet) {
            super(midlet);
        }

        public void openAd() {
            opened++;
        }
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits, at most 30 seconds, for a screen of the given type to be shown. */
    static <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 600 && !type.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        // If the screen never comes, the cast throws, or gives null when nothing is shown.
        return type.cast(current());
    }

    /** The colour of a placeholder image, which is one plain colour. */
    static int colour(String name) throws Exception {
        return pixel(Image.createImage("/images/" + name + ".png"), 0, 0);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is masked off so colours compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        // A Class as owner reads a static field; getDeclaredField finds only fields declared on
        // that exact class.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Stops the game's timer from updating: sets the pause flag and waits until a running update is done. */
    static void freeze(GameCanvas game) throws Exception {
        game.showPauseMenu = true;
        final CountDownLatch passed = new CountDownLatch(1);
        ((Timer) get(game, "frameTimer")).schedule(new TimerTask() {
            public void run() {
                passed.countDown();
            }
        }, 0);
        passed.await(10, TimeUnit.SECONDS);
    }
}
