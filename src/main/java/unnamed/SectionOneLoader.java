/*
 * Fills the shared level containers for one section of a level. The constructor takes the entity
 * and special vectors, the image bank, the layer manager and the cell size from a LevelData, then
 * appends a fixed list of tiles, enemies, platforms, plants, portals and one exit. Each
 * grid-placed object gets its pixel position as cellWidth or cellHeight times a column or row
 * number. Building the loader does all the work; no other call is needed.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.LayerManager;

public final class SectionOneLoader {
    /**
     * Pixel size of one grid cell, copied from LevelData. Both are set before the first
     * addElement, which every grid placement below depends on.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * This is the same Vector object as levelData.specials, so the Portal objects appended here
     * are seen by any holder of the LevelData.
     */
    private java.util.Vector specials;
    /**
     * This is the same Vector as levelData.entities. Vector keeps insertion order, so entities
     * appear in the order this constructor adds them.
     */
    private java.util.Vector entities;
    private ImageBank imageBank;
    private LayerManager layers;

    /**
     * If any constructor below throws, the objects already added stay in the shared vectors,
     * because they were appended to levelData's own Vector objects.
     */
    public SectionOneLoader(LevelData levelData) throws IOException {
        this.entities = levelData.entities;
        this.specials = levelData.specials;
        this.imageBank = levelData.images;
        this.layers = levelData.layers;
        this.cellWidth = levelData.cellWidth;
        this.cellHeight = levelData.cellHeight;
        // Row 1 covers columns 83 to 89; for example, with a cellWidth of 16 the first tile sits
        // at x 1328. Row 2 then narrows by one column on each side, and row 3 narrows again.
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 83, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 84, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 85, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 86, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 87, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 88, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 89, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 84, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 85, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 86, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 87, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 88, cellHeight * 2, 0));
        // The last argument is 1 for the two end tiles of row 3 and 0 for every other tile in this
        // block. Row 4 repeats row 3's columns 85 to 87.
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 85, cellHeight * 3, 1));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 86, cellHeight * 3, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 87, cellHeight * 3, 1));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 85, cellHeight * 4, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 86, cellHeight * 4, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 87, cellHeight * 4, 0));
        // A separate five-tile run on row 5, columns 3 to 7.
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 3, cellHeight * 5, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 4, cellHeight * 5, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 5, cellHeight * 5, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 6, cellHeight * 5, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 7, cellHeight * 5, 0));
        // Two rows, 10 and 11, each spanning columns 33 to 39.
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 33, cellHeight * 10, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 34, cellHeight * 10, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 35, cellHeight * 10, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 36, cellHeight * 10, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 37, cellHeight * 10, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 38, cellHeight * 10, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 39, cellHeight * 10, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 33, cellHeight * 11, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 34, cellHeight * 11, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 35, cellHeight * 11, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 36, cellHeight * 11, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 37, cellHeight * 11, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 38, cellHeight * 11, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 39, cellHeight * 11, 0));
        // All three Enemy objects use type 3. Like PatrolEnemy, MovingPlatform and Exit, they
        // receive the whole LevelData rather than the layers and image bank.
        this.entities.addElement(new Enemy(levelData, 3, cellWidth * 80, cellHeight * 10));
        this.entities.addElement(new Enemy(levelData, 3, cellWidth * 47, cellHeight * 11));
        this.entities.addElement(new Enemy(levelData, 3, cellWidth * 99, cellHeight * 11));
        this.entities.addElement(new PatrolEnemy(levelData, 2, cellWidth * 67, cellHeight * 5));
        this.entities.addElement(new PatrolEnemy(levelData, 2, cellWidth * 91, cellHeight * 8));
        this.entities.addElement(new MovingPlatform(levelData, 1, cellWidth * 19, cellHeight * 9));
        this.entities.addElement(new MovingPlatform(levelData, 2, cellWidth * 57, cellHeight * 7));
        // Portal arguments are plain numbers, not products of the cell size, and the portals go to
        // specials rather than entities. The second portal's third and fourth numbers, 111 and 6,
        // equal the third portal's first two.
        this.specials.addElement(new Portal(6, 9, 9, 4, 0));
        this.specials.addElement(new Portal(105, 11, 111, 6, 0));
        this.specials.addElement(new Portal(111, 6, 98, 2, 0));
        // The first FloatingPlatform uses 5 and shares column 67, row 5 with a PatrolEnemy above;
        // the rest use 6.
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 5, cellWidth * 67, cellHeight * 5));
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 6, cellWidth * 31, cellHeight * 6));
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 6, cellWidth * 36, cellHeight * 9));
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 6, cellWidth * 41, cellHeight * 7));
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 6, cellWidth * 77, cellHeight * 9));
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 6, cellWidth * 86, cellHeight * 9));
        // Every PiranhaPlant here sits on row 15; the first four form two adjacent pairs, at
        // columns 13 and 14 and at columns 18 and 19.
        this.entities.addElement(new PiranhaPlant(this.layers, this.imageBank, cellWidth * 13, cellHeight * 15));
        this.entities.addElement(new PiranhaPlant(this.layers, this.imageBank, cellWidth * 14, cellHeight * 15));
        this.entities.addElement(new PiranhaPlant(this.layers, this.imageBank, cellWidth * 18, cellHeight * 15));
        this.entities.addElement(new PiranhaPlant(this.layers, this.imageBank, cellWidth * 19, cellHeight * 15));
        this.entities.addElement(new PiranhaPlant(this.layers, this.imageBank, cellWidth * 54, cellHeight * 15));
        this.entities.addElement(new PiranhaPlant(this.layers, this.imageBank, cellWidth * 96, cellHeight * 15));
        this.entities.addElement(new PiranhaPlant(this.layers, this.imageBank, cellWidth * 103, cellHeight * 15));
        // The Exit at column 141, row 12 is the last object appended.
        this.entities.addElement(new Exit(levelData, cellWidth * 141, cellHeight * 12));
    }
}
