package unnamed;

/**
 * A block cell (column, row) that gives spawnType when bumped and then shows emptyTileId.
 */
public final class Spawn {
    public int col;
    public int row;
    public int spawnType;
    public int emptyTileId;

    public Spawn(int col, int row, int spawnType, int emptyTileId) {
        this.col = col;
        this.row = row;
        this.spawnType = spawnType;
        this.emptyTileId = emptyTileId;
    }
}
