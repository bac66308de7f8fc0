package unnamed;

import java.io.IOException;

/**
 * A power-up left under a bumped block; touching it gives the player fire (power 3).
 */
public final class Flower extends Mushroom {

    public Flower(ImageBank images, int x, int y) throws IOException {
        super(images.getItem4(), 3, x, y);
    }
}
