package runner;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It shows the main menu on start and holds the sound switch and the high-score store.
 */
public final class GameMidlet extends MIDlet {

    public boolean isSound = false;
    private HighScore score;

    public final Display getDisplay() {
        return Display.getDisplay(this);
    }

    public final HighScore getScore() {
        if (this.score == null) {
            this.score = new HighScore();
        }
        return this.score;
    }

    protected final void startApp() {
        // A resume after pauseApp keeps whatever screen is current.
        if (getDisplay().getCurrent() == null) {
            getDisplay().setCurrent(new MainScreen(this));
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
