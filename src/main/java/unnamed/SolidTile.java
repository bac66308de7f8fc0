package unnamed;

import javax.microedition.lcdui.game.LayerManager;

/**
 * A brick laid over the map by a loader. On its first update it writes itself into its map cell
 * and the tile layer (variant 0: tile 1, variant 1: tile 49), so it is solid and breaks like any
 * brick, and is done.
 */
public final class SolidTile extends Entity {

    public SolidTile(LayerManager layers, ImageBank images, int x, int y, int variant) {
        this.x = x;
        this.y = y;
        this.variant = variant;
    }

    public final void update(GameWorld world) {
        int tile = variant == 1 ? 49 : 1;
        int row = y / world.tileMap.getCellHeight();
        int col = x / world.tileMap.getCellWidth();
        world.getMap()[row][col] = (byte) tile;
        world.tileMap.setCell(col, row, tile);
        removed = 1;
    }
}
