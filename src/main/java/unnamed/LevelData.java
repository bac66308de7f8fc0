/*
 * Builds one stage from its map text. readMap turns the digits of map/N.txt into rows of tile ids.
 * The constructor sizes the world from those rows, copies every cell into a TiledLayer cut from
 * the map sheet and appends that layer to the LayerManager. It then hands this object to a loader
 * chosen by the stage id.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * One stage as loaded: its map (map/N.txt, one line a row, tile ids separated by commas, 0
 * empty), the tile layer drawn from the map sheet, the layer manager, and the objects that the
 * stage's loader places.
 */
public final class LevelData {
    public Vector entities = new Vector();
    public Vector specials = new Vector();
    public Vector tileSpecs = new Vector();
    public ImageBank images;
    public LayerManager layers = new LayerManager();
    public TiledLayer tileMap;
    /**
     * Indexed [row][col], the reverse of the (col, row) order that TiledLayer.setCell takes.
     */
    public byte[][] mapCells;
    public int cellWidth = 16;
    public int cellHeight = 16;
    public int marginX;
    public int marginY;
    public int worldWidth;
    public int worldHeight;

    public LevelData(ImageBank images, int stageId) throws IOException {
        this.images = images;
        mapCells = readMap(stageId);
        int rows = mapCells.length;
        // The column count comes from the first row, so the map needs at least one row. A map 30
        // columns by 15 rows gives a world 480 by 240 pixels.
        int cols = mapCells[0].length;
        marginX = cellWidth;
        marginY = cellHeight;
        worldWidth = cols * cellWidth;
        worldHeight = rows * cellHeight;
        tileMap = new TiledLayer(cols, rows, images.getMap(), cellWidth, cellHeight);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                tileMap.setCell(col, row, mapCells[row][col]);
            }
        }
        // The map goes in first, so what a loader appends sits behind it.
        layers.append(tileMap);
        // Stages 1 to 3 have their own loaders and 4 uses LevelLayoutA. Every other id, 0 and
        // negatives included, falls to LevelLayoutB.
        switch (stageId) {
            case 1:
                new SectionOneLoader(this);
                break;
            case 2:
                new SectionTwoLoader(this);
                break;
            case 3:
                new SectionThreeLoader(this);
                break;
            case 4:
                new LevelLayoutA(this);
                break;
            default:
                new LevelLayoutB(this);
                break;
        }
    }

    private static byte[][] readMap(int stageId) throws IOException {
        InputStream in = LevelData.class.getResourceAsStream("/map/" + stageId + ".txt");
        if (in == null) {
            throw new IOException("no map for stage " + stageId);
        }
        Vector rows = new Vector();
        byte[] line = new byte[1024];
        int count = 0;
        // value is -1 while no digit is pending, so two separators in a row add no cell.
        int value = -1;
        while (true) {
            int c = in.read();
            if (c >= '0' && c <= '9') {
                // Builds a decimal number: reading 1 and then 2 gives 1, then 1*10+2 = 12.
                value = (value < 0 ? 0 : value * 10) + c - '0';
                continue;
            }
            // Any non-digit closes the pending number, including a comma, space, carriage return,
            // newline or the end of the stream. For example, "1,12,0\n" stores 1, 12 and 0.
            if (value >= 0) {
                line[count++] = (byte) value;
                value = -1;
            }
            // A blank line adds no row, and the last row needs no trailing newline. Each row is
            // copied out of the shared buffer at its own length.
            if ((c == '\n' || c < 0) && count > 0) {
                byte[] cells = new byte[count];
                System.arraycopy(line, 0, cells, 0, count);
                rows.addElement(cells);
                count = 0;
            }
            if (c < 0) {
                break;
            }
        }
        in.close();
        byte[][] map = new byte[rows.size()][];
        rows.copyInto(map);
        return map;
    }
}
