/*
 * Checks enemy behaviour on stages whose thread is stopped. Each test keeps only the objects it
 * needs and places them and the player by hand. It then steps frames and checks positions, states,
 * score popups and world.status[4].
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class EnemyTest {
    // the ground's top in stage 4
    private static final int GROUND = 16 * 16;

    /** Stage 4 after its first frame, holding only the given loader objects. */
    private static GameWorld stage4(Class[] kinds, Entity[] found) throws Exception {
        GameWorld world = Emulator.stage(4);
        Emulator.run(world, 0, 1);
        for (int i = 0; i < kinds.length; i++) {
            found[i] = Emulator.find(world, kinds[i]);
        }
        // Empties the list and re-adds only the found objects, so no other enemy can meet the
        // player.
        world.getObjects().removeAllElements();
        for (int i = 0; i < found.length; i++) {
            world.getObjects().addElement(found[i]);
        }
        // Puts the player at column 100 (x 1600) with its bottom on the ground.
        world.getPlayer().setPosition(100 * 16, GROUND - 16);
        Emulator.run(world, 0, 2);
        return world;
    }

    private static void stomp(GameWorld world, Entity enemy) {
        // Thirty idle frames run before the player is moved, which separates one stomp from the
        // next.
        Emulator.run(world, 0, 30);
        Sprite player = world.getPlayer();
        // Sinks the player's bottom 2 pixels into the enemy's top: a 16-pixel player above an
        // enemy at y 240 goes to y 226.
        player.setPosition(enemy.sprite.getX(), enemy.sprite.getY() - player.getHeight() + 2);
        Emulator.run(world, 0, 1);
    }

    @Test
    public void walkerStompedTwiceBecomesAShellThatATouchKicks() throws Exception {
        Entity[] found = new Entity[2];
        GameWorld world = stage4(new Class[] {Walker.class, Enemy.class}, found);
        Actor walker = (Actor) found[0];
        Actor enemy = (Actor) found[1];
        // The walker stands at x 1760 and the other enemy 96 pixels to its right at 1856, both on
        // the ground.
        walker.moveTo(110 * 16, GROUND - walker.sprite.getHeight());
        enemy.moveTo(116 * 16, GROUND - enemy.sprite.getHeight());
        stomp(world, walker);
        assertTrue(world.getFallState() == 0);
        assertEquals(1, world.getPopups().size());
        // the first stomp makes it run, the second a shell that stays put
        stomp(world, walker);
        int x = walker.sprite.getX();
        // With the player 40 pixels to the left for 5 frames, the shell stays where it is and the
        // player is unhurt.
        world.getPlayer().setPosition(x - 40, GROUND - 16);
        Emulator.run(world, 0, 5);
        assertEquals(x, walker.sprite.getX());
        assertTrue(world.status[4] > 0);
        // a side touch kicks it away at speed 8
        world.getPlayer().setPosition(x - 14, GROUND - 16);
        Emulator.run(world, 0, 2);
        // Two frames at 8 pixels a frame move the shell 16.
        assertEquals(x + 16, walker.sprite.getX());
        assertTrue(world.status[4] > 0);
        // the kicked shell knocks out the enemy in its way
        Emulator.run(world, 0, 20);
        assertEquals(Actor.stateKnockedOut, enemy.state);
        Emulator.run(world, 0, 30);
        assertFalse(world.getObjects().contains(enemy));
    }

    @Test
    public void walkerKnockedOutByTheBulletScores() throws Exception {
        Entity[] found = new Entity[1];
        GameWorld world = stage4(new Class[] {Walker.class}, found);
        Actor walker = (Actor) found[0];
        // Power 3 enables the bullet. One score popup shows that the walker 70 pixels ahead was
        // hit within ten frames.
        world.powerUp(3);
        walker.moveTo(world.getPlayer().getX() + 70, GROUND - walker.sprite.getHeight());
        Emulator.run(world, GameCanvas.FIRE_PRESSED, 1);
        Emulator.run(world, 0, 10);
        assertEquals(1, world.getPopups().size());
    }

    @Test
    public void sideTouchHurtsThePlayer() throws Exception {
        Entity[] found = new Entity[1];
        GameWorld world = stage4(new Class[] {Enemy.class}, found);
        Actor enemy = (Actor) found[0];
        Sprite player = world.getPlayer();
        // An enemy 20 pixels ahead walks into the small player, and status[4] drops to 0.
        enemy.moveTo(player.getX() + 20, GROUND - enemy.sprite.getHeight());
        Emulator.run(world, 0, 10);
        assertEquals(0, world.status[4]);
    }

    @Test
    public void plainActorIsSquashedByOneStomp() throws Exception {
        Entity[] found = new Entity[1];
        GameWorld world = stage4(new Class[] {Actor.class}, found);
        Actor actor = (Actor) found[0];
        actor.moveTo(110 * 16, GROUND - actor.sprite.getHeight());
        stomp(world, actor);
        assertTrue(world.status[4] > 0);
        // The stomp gives one popup. Within 8 frames the squashed actor leaves the list and the
        // player stays unharmed.
        assertEquals(1, world.getPopups().size());
        Emulator.run(world, 0, 8);
        assertFalse(world.getObjects().contains(actor));
        assertTrue(world.status[4] > 0);
    }

    @Test
    public void hoverEnemyComesInStageThreeAndGoesBehindThePlayer() throws Exception {
        GameWorld world = Emulator.stage(3);
        Emulator.run(world, 0, 60);
        Entity fish = Emulator.find(world, HoverEnemy.class);
        assertNotNull(fish);
        Emulator.run(world, 0, 10);
        assertTrue(world.getObjects().contains(fish));
        // the fish alone, so no other enemy meets the player
        world.getObjects().removeAllElements();
        world.getObjects().addElement(fish);
        // Puts the player 340 pixels right of the fish at y 176. Within 60 frames the fish is
        // removed.
        world.getPlayer().setPosition(fish.imageSprite.getX() + 340, 11 * 16);
        Emulator.run(world, 0, 60);
        assertFalse(world.getObjects().contains(fish));
    }
}
