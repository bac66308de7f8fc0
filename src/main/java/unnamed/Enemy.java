package unnamed;

import java.io.IOException;

/**
 * The plain walking enemy (see Actor) with its own sheet.
 */
public final class Enemy extends Actor {

    public Enemy(LevelData level, int type, int x, int y) throws IOException {
        super(level.images.getNormalEnemy4(), 24, level.images, type, x, y);
        kind = 6;
        place(level);
    }
}
