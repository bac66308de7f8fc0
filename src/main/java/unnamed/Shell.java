package unnamed;

import java.io.IOException;

/**
 * The plain walking enemy (see Actor) with its own sheet.
 */
public final class Shell extends Actor {

    public Shell(LevelData level, int type, int x, int y) throws IOException {
        super(level.images.getNormalEnemy5(), 24, level.images, type, x, y);
        kind = 7;
        place(level);
    }
}
