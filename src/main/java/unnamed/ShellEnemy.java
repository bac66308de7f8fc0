package unnamed;

import java.io.IOException;

/**
 * The plain walking enemy (see Actor) that a block releases; the block sets its map and layers.
 */
public final class ShellEnemy extends Actor {

    public ShellEnemy(ImageBank images, int x, int y) throws IOException {
        super(images.getShield0(), 24, images, 1, x, y);
        kind = 8;
    }
}
