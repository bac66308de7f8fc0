package unnamed;

/**
 * A pipe: a player standing in cell (col, row) who presses DOWN (way 0) or UP (way 1) is moved to
 * cell (toCol, toRow).
 */
public final class Portal {
    public int col;
    public int row;
    public int toCol;
    public int toRow;
    public int way;

    public Portal(int col, int row, int toCol, int toRow, int way) {
        this.col = col;
        this.row = row;
        this.toCol = toCol;
        this.toRow = toRow;
        this.way = way;
    }
}
