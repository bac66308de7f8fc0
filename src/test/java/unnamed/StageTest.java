/*
 * Drives whole stages through Emulator: each test builds a fresh stage with Emulator.stage, sets
 * up the player or score, and advances it with Emulator.run, given a held key mask and a frame
 * count. It then checks the player's position, map cells, or which display is current. Stage
 * changes and game over are read with Emulator.await, because the display switches a moment after
 * the frame that causes it.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class StageTest {

    @Test
    public void stageLoadsWithItsLoadersObjects() throws Exception {
        LevelData level = new LevelData(new ImageBank(), 1);
        assertEquals(58, level.entities.size());
        assertEquals(3, level.specials.size());
        assertEquals(150 * 16, level.worldWidth);
        // the bricks a loader lays are written into the map on the first frame
        assertEquals(0, level.mapCells[3][85]);
        GameWorld world = Emulator.stage(1);
        Emulator.run(world, 0, 1);
        assertEquals(49, world.getMap()[3][85]);
        // getCell takes column then row, the reverse of the map array's row-first indexing.
        assertEquals(1, world.tileMap.getCell(86, 3));
        for (int stage = 2; stage <= 5; stage++) {
            // Stages 2 to 5 get two frames each, so this only checks that they load and run
            // without throwing.
            Emulator.run(Emulator.stage(stage), 0, 2);
        }
    }

    @Test
    public void playerStandsOnGroundAndIsStoppedByAWall() throws Exception {
        GameWorld world = Emulator.stage(1);
        Sprite player = world.getPlayer();
        Emulator.run(world, 0, 10);
        // 14 * 16 - 16 is 208, one tile above the top of row 14.
        assertEquals(14 * 16 - 16, player.getY());
        assertEquals(0, world.getFallState());
        // the step at column 5 stops the walk
        Emulator.run(world, GameCanvas.RIGHT_PRESSED, 30);
        assertEquals(5 * 16 - 16, player.getX());
        assertEquals(14 * 16 - 16, player.getY());
        // a jump goes up and comes back down onto the ground
        Emulator.run(world, GameCanvas.UP_PRESSED, 5);
        // 14 * 16 - 40 is 184, so after five jumping frames the player must be more than 24 pixels
        // above the standing height of 208.
        assertTrue(player.getY() < 14 * 16 - 40);
        Emulator.run(world, 0, 30);
        assertEquals(14 * 16 - 16, player.getY());
    }

    @Test
    public void portalMovesThePlayer() throws Exception {
        GameWorld world = Emulator.stage(1);
        Sprite player = world.getPlayer();
        // on top of the pipe of Portal(6, 9, 9, 4, 0)
        player.setPosition(6 * 16, 9 * 16);
        Emulator.run(world, 0, 2);
        Emulator.run(world, GameCanvas.DOWN_PRESSED, 1);
        assertEquals(9 * 16, player.getX());
        assertEquals(4 * 16, player.getY());
        Emulator.run(world, 0, 5);
        assertEquals(4 * 16, player.getY());
    }

    @Test
    public void exitLeadsToTheNextStage() throws Exception {
        GameWorld world = Emulator.stage(1);
        world.getPlayer().setPosition(141 * 16 - 14, 13 * 16);
        world.addScore(300);
        Emulator.run(world, 0, 45);
        // the display shows the next stage a moment after it is made
        for (int i = 0; i < 100 && Emulator.current() == world; i++) {
            Thread.sleep(50);
        }
        GameWorld next = (GameWorld) Emulator.await(GameWorld.class);
        assertNotSame(world, next);
        // 144 * 16 is 2304, which tells the next stage apart from stage 1's width of 2400.
        assertEquals(144 * 16, next.getWorldWidth());
    }

    @Test
    public void fallingOutOfTheWorldEndsInGameOver() throws Exception {
        GameWorld world = Emulator.stage(1);
        // above the pit of columns 13 and 14
        world.getPlayer().setPosition(13 * 16, 12 * 16);
        Emulator.run(world, 0, 10);
        assertEquals(0, world.status[4]);
        Emulator.run(world, 0, 40);
        assertTrue(Emulator.await(GameOverCanvas.class) instanceof GameOverCanvas);
    }
}
