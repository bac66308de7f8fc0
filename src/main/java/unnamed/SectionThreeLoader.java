/*
 * Appends a fixed set of objects for one section to the vectors held by a LevelData, and also adds
 * Spawn records to its tileSpecs vector. Grid-placed objects get pixel positions from column and
 * row numbers times the cell size, while Spawn and Portal receive plain numbers.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;

public final class SectionThreeLoader {
    private Vector specials;
    private java.util.Vector entities;
    private ImageBank imageBank;
    private LayerManager layers;
    private int cellWidth;
    private int cellHeight;
    /**
     * This is the same Vector as levelData.tileSpecs; the Spawn records below are added there, not
     * to entities.
     */
    private Vector tileSpecs;

    public SectionThreeLoader(LevelData levelData) throws IOException {
        this.entities = levelData.entities;
        this.tileSpecs = levelData.tileSpecs;
        this.specials = levelData.specials;
        this.imageBank = levelData.images;
        this.layers = levelData.layers;
        this.cellWidth = levelData.cellWidth;
        this.cellHeight = levelData.cellHeight;
        // A three-by-two block at columns 108 to 110, rows 6 and 7. Only the centre tile of the
        // lower row passes 1 as its last argument.
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 108, cellHeight * 6, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 109, cellHeight * 6, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 110, cellHeight * 6, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 108, cellHeight * 7, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 109, cellHeight * 7, 1));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 110, cellHeight * 7, 0));
        // A block on rows 8 and 9 covering columns 77 to 81, with every tile passing 0.
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 77, cellHeight * 8, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 78, cellHeight * 8, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 79, cellHeight * 8, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 80, cellHeight * 8, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 81, cellHeight * 8, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 77, cellHeight * 9, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 78, cellHeight * 9, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 79, cellHeight * 9, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 80, cellHeight * 9, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 81, cellHeight * 9, 0));
        this.entities.addElement(new Enemy(levelData, 3, cellWidth * 23, cellHeight * 8));
        this.entities.addElement(new Enemy(levelData, 3, cellWidth * 34, cellHeight * 8));
        this.entities.addElement(new Enemy(levelData, 3, cellWidth * 119, cellHeight * 10));
        this.entities.addElement(new Enemy(levelData, 3, cellWidth * 126, cellHeight * 10));
        // Shell and the single PatrolEnemy are built from LevelData. This PatrolEnemy uses type 1,
        // where the other loaders use 2.
        this.entities.addElement(new Shell(levelData, 2, cellWidth * 37, cellHeight * 2));
        this.entities.addElement(new PatrolEnemy(levelData, 1, cellWidth * 104, cellHeight * 2));
        this.entities.addElement(new Shell(levelData, 2, cellWidth * 89, cellHeight * 11));
        // These two x values move off the grid by 6 pixels in opposite directions. With a
        // cellWidth of 16 they are 954 and 1014, so the pair sits 12 pixels further apart than
        // columns 60 and 63 alone would place them.
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 5, cellWidth * 60 - 6, cellHeight * 0));
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 5, cellWidth * 63 + 6, cellHeight * 0));
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 5, cellWidth * 112, cellHeight * 6));
        // The first three Spawn records step their first value by 2 (35, 37, 39) while their third
        // value falls 5, 3, 1; all of them end in 50.
        this.tileSpecs.addElement(new Spawn(35, 0, 5, 50));
        this.tileSpecs.addElement(new Spawn(37, 0, 3, 50));
        this.tileSpecs.addElement(new Spawn(39, 0, 1, 50));
        // The first values 108 to 110 are the same numbers as the columns of the tile block added
        // above.
        this.tileSpecs.addElement(new Spawn(108, 5, 5, 50));
        this.tileSpecs.addElement(new Spawn(109, 5, 5, 50));
        this.tileSpecs.addElement(new Spawn(110, 5, 5, 50));
        this.specials.addElement(new Portal(48, 5, 61, 2, 0));
        this.entities.addElement(new MovingPlatform(levelData, 2, cellWidth * 53, cellHeight * 2));
        this.entities.addElement(new MovingPlatform(levelData, 2, cellWidth * 102, cellHeight * 3));
        // These PiranhaPlant objects sit on row 13, two rows above those in SectionOneLoader.
        this.entities.addElement(new PiranhaPlant(this.layers, this.imageBank, cellWidth * 6, cellHeight * 13));
        this.entities.addElement(new PiranhaPlant(this.layers, this.imageBank, cellWidth * 12, cellHeight * 13));
        this.entities.addElement(new PiranhaPlant(this.layers, this.imageBank, cellWidth * 79, cellHeight * 13));
    }
}
