/*
 * Adds one section's layout to the containers of a LevelData: solid tiles, floating and moving
 * platforms, enemies, Spawn records and a portal. Grid objects are placed at column and row
 * numbers times the cell size. Spawn and Portal take plain numbers and go to tileSpecs and
 * specials.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;

public final class SectionTwoLoader {
    private int cellWidth;
    private int cellHeight;
    private Vector specials;
    private java.util.Vector entities;
    private ImageBank imageBank;
    private LayerManager layers;
    /**
     * Alias of levelData.tileSpecs, filled with the six Spawn records below.
     */
    private Vector tileSpecs;

    /**
     * The fields only copy references from levelData, so every addition lands in the LevelData's
     * own vectors and layer manager.
     */
    public SectionTwoLoader(LevelData levelData) throws IOException {
        this.entities = levelData.entities;
        this.tileSpecs = levelData.tileSpecs;
        this.specials = levelData.specials;
        this.imageBank = levelData.images;
        this.layers = levelData.layers;
        this.cellWidth = levelData.cellWidth;
        this.cellHeight = levelData.cellHeight;
        // The only tile passing 1 is added first, at column 57, row 8, apart from the other
        // blocks.
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 57, cellHeight * 8, 1));
        // Columns 5 and 9 of row 1, with the full row 2 from column 5 to 9 beneath them, form a U
        // shape.
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 5, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 9, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 5, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 6, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 7, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 8, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 9, cellHeight * 2, 0));
        // Two full rows, 1 and 2, span columns 18 to 23.
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 18, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 19, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 20, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 21, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 22, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 23, cellHeight * 1, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 18, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 19, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 20, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 21, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 22, cellHeight * 2, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 23, cellHeight * 2, 0));
        // Three tiles on row 12, columns 56 to 58; with a cellHeight of 16 their y is 192.
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 56, cellHeight * 12, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 57, cellHeight * 12, 0));
        this.entities.addElement(new SolidTile(this.layers, this.imageBank, cellWidth * 58, cellHeight * 12, 0));
        // All four FloatingPlatform objects use 5 and sit on row 3.
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 5, cellWidth * 70, cellHeight * 3));
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 5, cellWidth * 78, cellHeight * 3));
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 5, cellWidth * 94, cellHeight * 3));
        this.entities.addElement(new FloatingPlatform(this.layers, this.imageBank, 5, cellWidth * 99, cellHeight * 3));
        // Enemy again uses type 3 and PatrolEnemy type 2, each built from LevelData.
        this.entities.addElement(new Enemy(levelData, 3, cellWidth * 34, cellHeight * 11));
        this.entities.addElement(new Enemy(levelData, 3, cellWidth * 7, cellHeight * 12));
        this.entities.addElement(new Enemy(levelData, 3, cellWidth * 23, cellHeight * 14));
        this.entities.addElement(new PatrolEnemy(levelData, 2, cellWidth * 97, cellHeight * 2));
        this.entities.addElement(new PatrolEnemy(levelData, 2, cellWidth * 74, cellHeight * 3));
        this.entities.addElement(new PatrolEnemy(levelData, 2, cellWidth * 135, cellHeight * 9));
        this.entities.addElement(new PatrolEnemy(levelData, 2, cellWidth * 57, cellHeight * 11));
        // The Spawn records form two runs of three consecutive first values: 6 to 8 with 0, and 68
        // to 70 with 12. All of them end in 5 and 4.
        this.tileSpecs.addElement(new Spawn(6, 0, 5, 4));
        this.tileSpecs.addElement(new Spawn(7, 0, 5, 4));
        this.tileSpecs.addElement(new Spawn(8, 0, 5, 4));
        this.tileSpecs.addElement(new Spawn(68, 12, 5, 4));
        this.tileSpecs.addElement(new Spawn(69, 12, 5, 4));
        this.tileSpecs.addElement(new Spawn(70, 12, 5, 4));
        // The single Portal takes five plain numbers, unlike the pixel positions given to
        // entities.
        this.specials.addElement(new Portal(129, 12, 27, 14, 0));
        // Of the three MovingPlatform objects only the first uses 2; the other two use 3, and all
        // three share row 10.
        this.entities.addElement(new MovingPlatform(levelData, 2, cellWidth * 42, cellHeight * 10));
        this.entities.addElement(new MovingPlatform(levelData, 3, cellWidth * 48, cellHeight * 10));
        this.entities.addElement(new MovingPlatform(levelData, 3, cellWidth * 134, cellHeight * 10));
    }
}
