package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.GameCanvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.util.MIDletResourceLoader;

import runner.GameMidlet;

/**
 * Starts MicroEmulator's device headless once, with the game's MIDlet and an in-memory record
 * store, and drives its screens for the tests.
 */
public final class Emulator {
    private static GameMidlet midlet;

    public static synchronized GameMidlet midlet() {
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            // where the instrumented getResourceAsStream looks (see MIDletLoader)
            MIDletResourceLoader.classLoader = Emulator.class.getClassLoader();
            Headless.main(new String[] {"--usesystemclassloader", "runner.GameMidlet"});
            midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
    }

    public static Displayable current() {
        return midlet().getDisplay().getCurrent();
    }

    /** Waits up to five seconds for the display to show a screen of the class. */
    public static Displayable await(Class screen) throws InterruptedException {
        for (int i = 0; i < 100 && !screen.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        return current();
    }

    public static void press(GameCanvas canvas, int gameAction) throws InterruptedException {
        display().keyPressed(canvas.getKeyCode(gameAction));
        display().keyReleased(canvas.getKeyCode(gameAction));
        Thread.sleep(150);
    }

    /** A stage of its own, its thread stopped, so that the test runs its frames. */
    public static GameWorld stage(int stageId) throws Exception {
        GameWorld world = new GameWorld(midlet(), stageId, 0);
        synchronized (world) {
            world.stop();
        }
        // lets its thread see the stop and leave its loop
        Thread.sleep(150);
        return world;
    }

    /** The first entity of exactly that class in the stage. */
    public static Entity find(GameWorld world, Class kind) {
        for (int i = 0; i < world.getObjects().size(); i++) {
            if (world.getObjects().elementAt(i).getClass() == kind) {
                return (Entity) world.getObjects().elementAt(i);
            }
        }
        return null;
    }

    /** Holds the keys (GameCanvas *_PRESSED bits) down for the given number of frames. */
    public static void run(GameWorld world, int keys, int frames) {
        for (int i = 0; i < frames; i++) {
            MIDletBridge.getGameCanvasKeyAccess(world).setActualKeyState(world, keys);
            world.getKeyStates();
            world.tick();
        }
        MIDletBridge.getGameCanvasKeyAccess(world).setActualKeyState(world, 0);
    }
}
