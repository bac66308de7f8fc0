/*
 * A 16 by 16 sprite that holds a power level, which is 2 when it is built from the item sheet. On
 * an update where it is not yet removed, world.status[4] is positive and the player's box touches
 * it, it passes that level to powerUp and then starts falling.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A power-up left under a bumped block; touching it makes the player big (power 2).
 */
public class Mushroom extends Entity {
    private int power;

    public Mushroom(ImageBank images, int x, int y) throws IOException {
        this(images.getItem0(), 2, x, y);
    }

    Mushroom(Image image, int power, int x, int y) {
        this.power = power;
        sprite = new Sprite(image, 16, 16);
        setPosition(x, y);
    }

    public final void update(GameWorld world) {
        if (removed == 0 && world.status[4] > 0 && world.getPlayer().collidesWith(sprite, false)) {
            world.powerUp(power);
            startFalling();
        }
    }
}
