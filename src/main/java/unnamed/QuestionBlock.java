/*
 * Turns a map cell into a bumped block sprite that rises for four updates, then puts a tile back
 * into the map. When powerLevel is above 1 and no empty tile is given, the block breaks into
 * BrickDebris instead of being drawn. The constructor clears the cell and can spawn an item or
 * enemy just below the block's top edge. update knocks out touching enemies during the first two
 * rises and rewrites both the byte map and the tile layer at the end. The constructor must run
 * before any update, because it captures the original tile id and the shared object list.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class QuestionBlock extends Entity {
    private byte[][] cells;
    private TiledLayer tileLayer;
    private int tileId = 0;
    private int bumpFrames = 0;
    private int row = 0;
    private int col = 0;
    private Vector objects;
    private int broken = 0;
    private int emptyTileId;

    public QuestionBlock(GameWorld world, int row, int col, int powerLevel, int spawnType, int emptyTileId) throws IOException {
        category = 2;
        this.row = row;
        this.col = col;
        this.emptyTileId = emptyTileId;
        objects = world.getObjects();

        cells = world.getMap();
        tileLayer = world.tileMap;
        marginX = world.getMarginX();
        marginY = world.getMarginY();
        worldWidth = world.getWorldWidth();
        worldHeight = world.getWorldHeight();
        cellWidth = tileLayer.getCellWidth();
        cellHeight = tileLayer.getCellHeight();

        // The cell is emptied in both the collision map and the tile layer, so the sprite alone
        // shows the block while it moves. TiledLayer takes column before row.
        cells[row][col] = 0;
        tileId = tileLayer.getCell(col, row);
        tileLayer.setCell(col, row, 0);
        originX = col * cellWidth;
        originY = row * cellHeight;
        sprite = new Sprite(world.images.getMap(), 16, 16);
        sprite.setPosition(col * cellWidth, row * cellHeight);

        // When the block breaks, the sprite is never added to a layer, and update later skips the
        // map restore because broken is 1.
        if (powerLevel > 1 && emptyTileId == 0) {
            broken = 1;
            objects.addElement(new BrickDebris(world, row, col));
        } else {
            if (emptyTileId > 0) {
                // With an empty tile given, the shown tile steps back one index but never below 2.
                // For example, tile 5 becomes 4, and tile 2 stays 2.
                tileId = Math.max(2, tileId - 1);
            }

            // TiledLayer tile indices start at 1 and Sprite frames at 0, so tile 4 is frame 3.
            sprite.setFrame(tileId - 1); 
            addToLayers(world.layerManager);
        }

        // The spawn is placed at the block's column, one sprite height below its top edge. Only
        // shell and turtle enemies get map data for collisions. Other spawnType values spawn
        // nothing.
        switch (spawnType) {
            case 1: {
                Entity shellEnemy = new ShellEnemy(world.images, this.originX, this.originY + this.sprite.getHeight());
                shellEnemy.setMap(cells, marginX, marginY, worldWidth, worldHeight, cellWidth, cellHeight);
                shellEnemy.addToLayers(world.layerManager);
                objects.addElement(shellEnemy);
                break;
            }
            case 2: {
                Mushroom mushroom = new Mushroom(world.images, this.originX, this.originY + this.sprite.getHeight());
                mushroom.addToLayers(world.layerManager);
                objects.addElement(mushroom);
                break;
            }
            case 3: {
                Entity turtleEnemy = new TurtleEnemy(world.images, this.originX, this.originY + this.sprite.getHeight());
                turtleEnemy.setMap(cells, marginX, marginY, worldWidth, worldHeight, cellWidth, cellHeight);
                turtleEnemy.addToLayers(world.layerManager);
                objects.addElement(turtleEnemy);
                break;
            }
            case 5: {
                Flower flower = new Flower(world.images, this.originX, this.originY + this.sprite.getHeight());
                flower.addToLayers(world.layerManager);
                objects.addElement(flower);
                break;
            }
            case -1:
                break;
        }
    }

    public final void addToLayers(LayerManager layerManager) {
        layerManager.insert(this.sprite, 0);
    }

    public final void update(GameWorld world) {
        try {
            if (removed == 1) {
                return;
            }

            // Knock out entities touching the block while it is still rising
            for (int i = 0; i < objects.size(); i++) {
                Entity entity = (Entity) objects.elementAt(i);
                // Only category 1 entities, or kind 4, are knocked out, and only during the first
                // two rises (bumpFrames 0 and 1).
                if (entity.getSprite() != null
                        && (entity.category == 1 || entity.kind == 4)
                        && entity.getSprite().collidesWith(sprite, true) && bumpFrames < 2) {
                    entity.die();
                }
            }


            // After four rises of stepY, the next update hides the sprite. The byte map gets the
            // adjusted tileId, while the tile layer shows emptyTileId if one was given. For
            // example, original tile 5 with empty tile 3 leaves 4 in the map and draws 3.
            if (bumpFrames >= 4) {
                sprite.setVisible(false);
                removed = 1;
                if (broken == 0) {

                    cells[row][col] = (byte) tileId;

                    if (emptyTileId > 0) {
                        tileId = emptyTileId;
                    }

                    tileLayer.setCell(col, row, tileId);

                }
                return;
            }

            bumpFrames++;

            sprite.move(0, -stepY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
