/*
 * Shows the game-over screen and collects a seven-slot code to store with the score. The
 * constructor builds the slots and cursor sprite, starts a one-shot MIDI tune when sound is on,
 * makes the canvas current and starts its own render thread. Key presses change the selected
 * slot's value or move the cursor, and FIRE joins the slot values into enteredCode and sets
 * gameOverState. The render loop redraws about ten times a second until it sees that flag with the
 * music stopped, then saves a high score, closes the player and switches to MainScreen.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import runner.GameMidlet;
import runner.MainScreen;

public final class GameOverCanvas extends GameCanvas implements Runnable {

    private GameMidlet midlet;
    private boolean running = true;
    private Thread thread;
    private long frameDelay = 100L;
    private int centerX;
    private int centerY;
    /**
     * One Digit per code slot; each holds a values array and an index into it, which the keys
     * change and run() draws.
     */
    private Digit[] digits = new Digit[7];
    private int flashIndex = 0;
    /**
     * Cursor drawn under the selected slot; the keys move it by digitSpacing so its x tracks
     * selectedIndex.
     */
    private Sprite marioSprite;
    private int selectedIndex;
    private int digitSpacing;
    private long score;
    private int stageId;
    private int gameOverState; // 0: entering name, 1: done -> exit
    private Player music;
    private String enteredCode;

    public GameOverCanvas(GameMidlet midlet, int stageId, long score) throws IOException {
        super(false);
        setFullScreenMode(true);
        this.midlet = midlet;
        this.score = score;
        this.stageId = stageId;
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2 - 20;
        for (int i = 0; i < this.digits.length; i++) {
            this.digits[i] = new Digit(this, i);
        }
        // Loaded here directly rather than through ImageBank; frames 3, 5, 4 of the 16x16 sheet
        // loop under the cursor.
        this.marioSprite = new Sprite(Image.createImage("/src/image/character/mario.png"), 16, 16);
        this.marioSprite.setFrameSequence(new int[] { 3, 5, 4 });
        this.digitSpacing = 20;
        // Starting spot for slot 0: slot 0 is drawn at centerX - 60, and the cursor sits 10 px
        // left of that at centerX - 70, 34 px below the digits.
        this.marioSprite.setPosition(
            this.centerX - 3 * this.digitSpacing - 10,
            this.centerY + 34
        );

        try {
            // If creating the player fails, music stays null and every later use checks for that.
            this.music = Manager.createPlayer(InputStream.class.getResourceAsStream("/sound/over.mid"), "audio/midi");
            this.music.setLoopCount(1);
            this.music.stop();
        } catch (MediaException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Plays once only when the player exists and sound is on; with sound off the exit check in
        // run() does not wait for it.
        if (midlet.isSound && this.music != null) {
            try {
                this.music.start();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }

        // The canvas is made current before the thread starts, since run() draws only while
        // isShown() is true.
        midlet.getDisplay().setCurrent(this);
        this.thread = new Thread(this);
        this.thread.start();
    }

    protected final void sizeChanged(int width, int height) {
        super.sizeChanged(width, height);
        // Same layout formulas as the constructor, with the new size.
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2 - 20;
        this.digitSpacing = 20;
        this.marioSprite.setPosition(
            this.centerX - 3 * this.digitSpacing - 10,
            this.centerY + 34
        );
    }

    protected final void keyPressed(int key) {
        super.keyPressed(key);
        // Input stops once FIRE has set gameOverState, so enteredCode cannot change while the loop
        // finishes.
        if (this.gameOverState > 0) return;
        if (!this.running) return;
        try {
            switch (getGameAction(key)) {
                case Canvas.UP:
                    // UP wraps: at the last value it returns to index 0; DOWN below does the
                    // reverse.
                    if (this.digits[this.selectedIndex].index < this.digits[this.selectedIndex].values.length - 1) {
                        this.digits[this.selectedIndex].index++;
                    } else {
                        this.digits[this.selectedIndex].index = 0;
                    }
                    break;
                case Canvas.DOWN:
                    if (this.digits[this.selectedIndex].index > 0) {
                        this.digits[this.selectedIndex].index--;
                    } else {
                        this.digits[this.selectedIndex].index = this.digits[this.selectedIndex].values.length - 1;
                    }
                    break;
                case Canvas.LEFT:
                    // LEFT from slot 0 wraps to slot 6 and moves the cursor 6 x 20 = 120 px right;
                    // RIGHT from slot 6 mirrors it.
                    if (this.selectedIndex > 0) {
                        this.selectedIndex--;
                        this.marioSprite.move(-this.digitSpacing, 0);
                    } else {
                        this.selectedIndex = this.digits.length - 1;
                        this.marioSprite.move(this.digitSpacing * (this.digits.length - 1), 0);
                    }
                    break;
                case Canvas.RIGHT:
                    if (this.selectedIndex < this.digits.length - 1) {
                        this.selectedIndex++;
                        this.marioSprite.move(this.digitSpacing, 0);
                    } else {
                        this.selectedIndex = 0;
                        this.marioSprite.move(-this.digitSpacing * (this.digits.length - 1), 0);
                    }
                    break;
                case Canvas.FIRE:
                    // Joins the current value of every slot, slot 0 first, into one string of
                    // seven values.
                    String code = "";
                    for (int i = 0; i < this.digits.length; i++) {
                        code += this.digits[i].values[this.digits[i].index];
                    }
                    this.enteredCode = code;
                    this.gameOverState = 1;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {}
    }

    public final void run() {
        Graphics g = getGraphics();
        Thread currentThread = Thread.currentThread();
        // Runs until the thread field stops naming this thread or the exit check breaks out.
        while (currentThread == this.thread) {
            long time = System.currentTimeMillis();
            // Nothing is drawn and the exit check is skipped while the canvas is hidden; the loop
            // only keeps pacing.
            if (isShown() && this.running) {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
                g.setColor(255, 0, 0);
                g.drawString("GAME OVER", getWidth() / 2, this.centerY - 60, Graphics.HCENTER | Graphics.BOTTOM);
                // Incremented before the switch, so values 1 to 7 occur; at 7 no case matches and
                // the digits keep the red set for the title, then it resets.
                this.flashIndex++;
                switch (this.flashIndex) {
                    case 0:
                        g.setColor(255, 0, 0);
                        break;
                    case 1:
                        g.setColor(255, 128, 0);
                        break;
                    case 2:
                        g.setColor(255, 255, 0);
                        break;
                    case 3:
                        g.setColor(0, 0, 255);
                        break;
                    case 4:
                        g.setColor(0, 255, 255);
                        break;
                    case 5:
                        g.setColor(128, 128, 0);
                        break;
                    case 6:
                        g.setColor(64, 0, 64);
                        break;
                }
                if (this.flashIndex == 7) {
                    this.flashIndex = 0;
                }
                for (int i = 0; i < this.digits.length; i++) {
                    // With seven slots, i - 3 spans -3 to 3, so the slots sit up to 60 px either
                    // side of centerX.
                    g.drawString(
                        this.digits[i].values[this.digits[i].index],
                        this.centerX + (i - this.digits.length / 2) * this.digitSpacing,
                        this.centerY,
                        Graphics.TOP | Graphics.LEFT
                    );
                }
                Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                // Both texts use the medium bold font; the digits above use the large font set for
                // the title.
                TextPainter.draw(
                    g,
                    "K\u00ed T\u00ean V\u00e0 L\u01b0u \u0110i\u1ec3m",
                    0, 100, (byte) 1, false, true, -1, font,
                    0, this.centerY + 74, getWidth(), getHeight()
                );
                TextPainter.draw(
                    g,
                    "Score " + this.score,
                    0, 100, (byte) 1, false, true, -1, font,
                    0, this.centerY - 40, getWidth(), getHeight()
                );
                this.marioSprite.nextFrame();
                this.marioSprite.paint(g);
                flushGraphics();
                // leave once the name is confirmed and the music has stopped
                if (
                    this.gameOverState == 1
                    && (
                        !this.midlet.isSound
                        || this.music == null
                        || this.music.getState() != Player.STARTED
                    )
                ) {
                    // waits while the one-shot music is still playing
                    break;
                }
                Runtime.getRuntime().gc();
            }
            // Frames are paced to frameDelay: a 40 ms frame waits 60 ms more, while a frame of 100
            // ms or more just yields.
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed < this.frameDelay) {
                // wait needs this object's monitor, hence the synchronized block.
                synchronized (this) {
                    try {
                        wait(this.frameDelay - elapsed);
                    } catch (InterruptedException ie) {}
                }
            } else {
                Thread.yield();
            }
        }
        try {
            // Saves only a high score for this stage, along with the entered code; a failure is
            // printed and the screen still exits.
            if (this.midlet.getScore().isHighScore(this.stageId, this.score)) {
                this.midlet.getScore().saveScore(this.stageId, this.score, this.enteredCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.music != null) {
            this.music.close();
        }
        this.thread = null;
        this.digits = null;
        Runtime.getRuntime().gc();
        this.midlet.getDisplay().setCurrent(new MainScreen(this.midlet));
    }

}
