package unnamed;

import java.io.IOException;

/**
 * The plain walking enemy (see Actor) that a block releases; the block sets its map and layers.
 */
public final class TurtleEnemy extends Actor {

    public TurtleEnemy(ImageBank images, int x, int y) throws IOException {
        super(images.getShield1(), 24, images, 1, x, y);
        kind = 9;
    }
}
