/*
 * Checks power-ups, bricks, bullets, damage and platforms by stepping stopped stages one frame at
 * a time. The player is 16 pixels tall when small and 32 when big.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class PowerTest {
    // the ground's top in stage 5
    private static final int GROUND = 15 * 16;

    /** Stage 5 after its first frame, the player standing in the column. */
    private static GameWorld stage5(int col) throws Exception {
        GameWorld world = Emulator.stage(5);
        Emulator.run(world, 0, 1);
        // Removes every object, so the player meets only the map. The player stands at x col*16
        // with its bottom at y 240.
        world.getObjects().removeAllElements();
        world.getPlayer().setPosition(col * 16, GROUND - world.getPlayer().getHeight());
        Emulator.run(world, 0, 2);
        return world;
    }

    private static void jump(GameWorld world) {
        // Holding UP for one frame starts the jump, and thirty idle frames let it bump the cell
        // above and land.
        Emulator.run(world, GameCanvas.UP_PRESSED, 1);
        Emulator.run(world, 0, 30);
    }

    @Test
    public void spawnBlockGivesAMushroomThatMakesThePlayerBig() throws Exception {
        // Spawn(4, 10, 2, 50)
        GameWorld world = stage5(4);
        // From column 4 the small player bumps the spawn block at row 10. By landing, the mushroom
        // is taken, the player is 32 pixels tall and the cell shows tile 50.
        jump(world);
        assertEquals(32, world.getPlayer().getHeight());
        assertNull(Emulator.find(world, Mushroom.class));
        assertTrue(world.getMap()[10][4] != 0);
        assertEquals(50, world.tileMap.getCell(4, 10));
        // the spawn is used up
        jump(world);
        assertNull(Emulator.find(world, Mushroom.class));
        assertEquals(32, world.getPlayer().getHeight());
    }

    @Test
    public void bigPlayerBreaksABrickAndSmallOneBumpsIt() throws Exception {
        GameWorld world = stage5(11);
        // The small player's jump leaves the brick in row 11 and makes no debris. After powerUp(2)
        // the same jump clears the map cell and the layer cell to 0.
        assertEquals(1, world.getMap()[11][11]);
        jump(world);
        assertEquals(1, world.getMap()[11][11]);
        assertNull(Emulator.find(world, BrickDebris.class));
        world.powerUp(2);
        jump(world);
        assertEquals(0, world.getMap()[11][11]);
        assertEquals(0, world.tileMap.getCell(11, 11));
    }

    @Test
    public void bulletKnocksOutAnEnemy() throws Exception {
        GameWorld world = Emulator.stage(5);
        Emulator.run(world, 0, 1);
        Actor enemy = (Actor) Emulator.find(world, Enemy.class);
        world.getObjects().removeAllElements();
        world.getObjects().addElement(enemy);
        world.powerUp(2);
        Sprite player = world.getPlayer();
        // A big player stands at y 208, with the enemy 70 pixels ahead.
        player.setPosition(2 * 16, GROUND - 32);
        enemy.moveTo(player.getX() + 70, GROUND - enemy.sprite.getHeight());
        // only fire shoots
        Emulator.run(world, GameCanvas.FIRE_PRESSED, 1);
        assertFalse(world.attackSprite.isVisible());
        // Power 3 lets FIRE show the attack sprite, and within ten frames the enemy is knocked
        // out.
        world.powerUp(3);
        Emulator.run(world, GameCanvas.FIRE_PRESSED, 1);
        assertTrue(world.attackSprite.isVisible());
        Emulator.run(world, 0, 10);
        assertEquals(Actor.stateKnockedOut, enemy.state);
        assertTrue(world.status[4] > 0);
    }

    @Test
    public void hurtBigPlayerBecomesSmallAndIsNotHurtAgainAtOnce() throws Exception {
        GameWorld world = stage5(2);
        world.powerUp(2);
        // A hurt turns the big player small and starts the timer, and a hurt while it runs leaves
        // status[4] positive. Once 60 frames bring the timer to 0, hurting the small player sets
        // status[4] to 0.
        world.hurtPlayer();
        assertEquals(16, world.getPlayer().getHeight());
        assertTrue(world.getHurtTimer() > 0);
        world.hurtPlayer();
        assertTrue(world.status[4] > 0);
        Emulator.run(world, 0, 60);
        assertEquals(0, world.getHurtTimer());
        world.hurtPlayer();
        assertEquals(0, world.status[4]);
    }

    @Test
    public void movingPlatformCarriesThePlayer() throws Exception {
        GameWorld world = Emulator.stage(1);
        Emulator.run(world, 0, 1);
        Entity platform = null;
        // Keeps the last MovingPlatform in mode 2, so stage 1 must have one.
        for (int i = 0; i < world.getObjects().size(); i++) {
            Entity entity = (Entity) world.getObjects().elementAt(i);
            if (entity instanceof MovingPlatform && entity.mode == 2) {
                platform = entity;
            }
        }
        world.getObjects().removeAllElements();
        world.getObjects().addElement(platform);
        Sprite player = world.getPlayer();
        // Starts the player 20 pixels right of the platform's left edge and 20 above its top.
        // Within six frames ridingId holds the platform's id.
        player.setPosition(platform.sprite.getX() + 20, platform.sprite.getY() - 20);
        Emulator.run(world, 0, 6);
        assertEquals(platform.id, world.ridingId);
        int y = player.getY();
        Emulator.run(world, 0, 20);
        assertEquals(platform.id, world.ridingId);
        // While riding, the player's bottom stays on the platform's top as its y changes.
        assertEquals(platform.sprite.getY(), player.getY() + player.getHeight());
        assertTrue(player.getY() != y);
        // walking off its end lets the player go
        Emulator.run(world, GameCanvas.RIGHT_PRESSED, 30);
        assertEquals(0, world.ridingId);
    }
}
