/*
 * Runs the main menu on its own thread, started by the constructor, which redraws about every
 * frameDelay milliseconds while the canvas is shown. Each frame it draws the particles, if they
 * loaded, and then either the four menu items with the selected one in yellow or each stage's best
 * score from the midlet's HighScore. keyPressed runs on the UI thread and changes selected,
 * showScores or the sound switch; the loop picks the change up on its next frame. Play and Exit
 * both set thread to null, which ends the loop; Play also hands the display to a new GameWorld for
 * stage 1 with score 0.
 */
package runner;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.GameContext;
import unnamed.GameWorld;
import unnamed.ImageBank;

/**
 * The main menu: Play, Sound on/off, High scores and Exit over falling particles.
 */
public final class MainScreen extends GameCanvas implements Runnable {

    private GameMidlet midlet;
    private Thread thread;
    /**
     * Target length of one frame in milliseconds; run waits out whatever part of it drawing did
     * not use.
     */
    private long frameDelay = 100L;
    /**
     * Stays null when the particle image fails to load, so run checks it before each use.
     */
    private GameContext context;
    private int selected;
    private boolean showScores;

    public MainScreen(GameMidlet midlet) {
        super(false);
        setFullScreenMode(true);
        this.midlet = midlet;
        try {
            // Mode 0 particles drift down over the whole canvas, sized after setFullScreenMode so
            // they cover the full screen.
            this.context = new GameContext(new ImageBank().getItem1(), 0, getWidth(), getHeight());
        } catch (IOException e) {
            // The menu still works, without particles.
            e.printStackTrace();
        }
        this.thread = new Thread(this);
        this.thread.start();
    }

    protected final void keyPressed(int key) {
        super.keyPressed(key);
        // After Play or Exit, thread is null and keys are ignored, so a second FIRE cannot start
        // another GameWorld or call notifyDestroyed twice.
        if (this.thread == null) return;
        // While the score table shows, any key only goes back to the menu and does nothing else.
        if (this.showScores) {
            this.showScores = false;
            return;
        }
        switch (getGameAction(key)) {
            case Canvas.UP:
                // Adding 3 modulo 4 steps up with wraparound and never goes negative: from 0
                // (Play) it gives 3 (Exit).
                this.selected = (this.selected + 3) % 4;
                break;
            case Canvas.DOWN:
                this.selected = (this.selected + 1) % 4;
                break;
            case Canvas.FIRE:
                switch (this.selected) {
                    case 0:
                        try {
                            // GameWorld makes itself current and runs its own thread.
                            new GameWorld(this.midlet, 1, 0);
                            // Cleared only after GameWorld is built, so if loading throws, the
                            // menu loop keeps running and the menu stays usable.
                            this.thread = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        this.midlet.isSound = !this.midlet.isSound;
                        break;
                    case 2:
                        this.showScores = true;
                        break;
                    // Index 3, Exit.
                    default:
                        this.thread = null;
                        this.midlet.notifyDestroyed();
                        break;
                }
                break;
            default:
                break;
        }
    }

    public final void run() {
        Graphics g = getGraphics();
        Thread currentThread = Thread.currentThread();
        // Keeps running only while this.thread still points at this thread; setting it to null
        // from keyPressed ends the loop after the current frame.
        while (currentThread == this.thread) {
            long time = System.currentTimeMillis();
            // While another screen is current nothing is drawn, but the loop still paces itself
            // below.
            if (isShown()) {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, getWidth(), getHeight());
                if (this.context != null) {
                    this.context.update();
                    this.context.paint(g);
                }
                Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                g.setFont(font);
                int lineHeight = font.getHeight() + 4;
                int x = getWidth() / 2;
                // The block starts three lines above the centre; for example, a font height of 16
                // gives lineHeight 20, and on a 320-pixel screen y = 160 - 60 = 100.
                int y = getHeight() / 2 - 3 * lineHeight;
                if (this.showScores) {
                    g.setColor(255, 255, 0);
                    g.drawString("High scores", x, y, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(255, 255, 255);
                    HighScore scores = this.midlet.getScore();
                    // Five stages, numbered from 1 as HighScore expects; each line sits stage
                    // lines below the title.
                    for (int stage = 1; stage <= 5; stage++) {
                        String code = scores.getCode(stage);
                        String line = "Stage " + stage + ": "
                            + (code == null ? "-" : code + " " + scores.getBestScore(stage));
                        g.drawString(line, x, y + stage * lineHeight, Graphics.TOP | Graphics.HCENTER);
                    }
                } else {
                    String[] items = {
                        "Play",
                        this.midlet.isSound ? "Sound: On" : "Sound: Off",
                        "High scores",
                        "Exit"
                    };
                    // The menu items start one line below y, where the score view has its title.
                    y += lineHeight;
                    for (int i = 0; i < items.length; i++) {
                        if (i == this.selected) {
                            g.setColor(255, 255, 0);
                        } else {
                            g.setColor(255, 255, 255);
                        }
                        g.drawString(items[i], x, y + i * lineHeight, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                flushGraphics();
            }
            // The wait covers the rest of frameDelay; a frame that overran only yields.
            long elapsed = System.currentTimeMillis() - time;
            // The wait uses this object's monitor, so it must hold the lock; for example, 30 ms of
            // drawing leaves a 70 ms wait.
            if (elapsed < this.frameDelay) {
                synchronized (this) {
                    try {
                        wait(this.frameDelay - elapsed);
                    } catch (InterruptedException ie) {}
                }
            } else {
                Thread.yield();
            }
        }
    }
}
