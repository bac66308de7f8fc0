/*
 * Drives the menu, the high-score store and the game-over screen in the shared headless emulator.
 * Each step presses keys and then waits for the next screen.
 */
package runner;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Emulator;
import unnamed.GameOverCanvas;
import unnamed.GameWorld;

public class MenuTest {

    @Test
    public void playStartsStageOne() throws Exception {
        GameMidlet midlet = Emulator.midlet();
        MainScreen menu = new MainScreen(midlet);
        midlet.getDisplay().setCurrent(menu);
        Emulator.await(MainScreen.class);
        // Sound flips, then Play starts stage 1
        boolean sound = midlet.isSound;
        Emulator.press(menu, Canvas.DOWN);
        Emulator.press(menu, Canvas.FIRE);
        assertEquals(!sound, midlet.isSound);
        Emulator.press(menu, Canvas.UP);
        Emulator.press(menu, Canvas.FIRE);
        GameWorld world = (GameWorld) Emulator.await(GameWorld.class);
        // Stage 1's map is 150 columns of 16-pixel cells, so the world is 2400 pixels wide.
        assertEquals(150 * 16, world.getWorldWidth());
        // Puts the sound flag back so later tests start from the same setting.
        midlet.isSound = sound;
    }

    @Test
    public void savedScoreIsReadBackAndALowerOneIsNoHighScore() throws Exception {
        Emulator.midlet();
        // Before any save, a score of 0 for level 4 already counts as a high score.
        assertTrue(new HighScore().isHighScore(4, 0));
        new HighScore().saveScore(4, 500, "ABCDEFG");
        HighScore scores = new HighScore();
        assertEquals("ABCDEFG", scores.getCode(4));
        assertEquals(500, scores.getBestScore(4));
        // A tie with the saved 500 is not a high score, and only a higher one is. Level 5 keeps
        // its own, still empty, record.
        assertFalse(scores.isHighScore(4, 500));
        assertFalse(scores.isHighScore(4, 400));
        assertTrue(scores.isHighScore(4, 600));
        assertTrue(scores.isHighScore(5, 0));
    }

    @Test
    public void fireOnGameOverSavesTheChosenCodeAfterTheMusic() throws Exception {
        GameMidlet midlet = Emulator.midlet();
        midlet.isSound = true;
        GameOverCanvas over = new GameOverCanvas(midlet, 3, 700);
        Emulator.await(GameOverCanvas.class);
        Emulator.press(over, Canvas.RIGHT);
        Emulator.press(over, Canvas.UP);
        Emulator.press(over, Canvas.LEFT);
        Emulator.press(over, Canvas.DOWN);
        // Together the four moves must leave the code as 9BAAAAA. FIRE then saves that code with
        // 700 for level 3 and returns to the menu.
        Emulator.press(over, Canvas.FIRE);
        assertTrue(Emulator.await(MainScreen.class) instanceof MainScreen);
        assertEquals("9BAAAAA", midlet.getScore().getCode(3));
        assertEquals(700, midlet.getScore().getBestScore(3));
        midlet.isSound = false;
    }
}
