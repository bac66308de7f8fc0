/*
 * Base class for the stage objects GameWorld updates: it calls update(world) on each one once per
 * frame. Setting removed to 1 makes GameWorld drop the object and take its sprite and imageSprite
 * out of the LayerManager in the same tick. The fields are public and set directly by subclasses
 * and by GameWorld. setMap gives an entity the level geometry it needs to test cells itself.
 */
package unnamed;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base of every object a stage updates each frame. removed 1 tells GameWorld to drop it.
 */
public abstract class Entity {
    public int id;
    public int category;
    public int kind;
    public int group;
    public int variant;
    public int type;
    public int mode;
    public int removed;
    public int state;
    public Sprite sprite;
    public Sprite imageSprite;

    // position and movement
    public int x;
    public int y;
    public int originX;
    public int originY;
    public int dx;
    public int speedX;
    public int speedY;
    public int movingLeft;
    public int movingRight;
    public int movingUp;
    public int movingDown;
    public int rightSpeed;
    public int leftSpeed;
    public int patrolRange;
    public int velocityY;
    /**
     * Actor falls 2 * stepY, that is 4 pixels, per update.
     */
    public int stepY = 2;
    /**
     * Actor.die copies this into velocityY as the upward speed of its knocked-out arc.
     */
    public int jumpVelocity = 8;
    public int floorY;

    // timing
    public int phase;
    public int timer;
    public int maxTimer;
    public int fallTimer;
    public int lifetime;
    public int hiddenFlag;

    // the map this entity moves on
    public byte[][] mapCells;
    public int marginX;
    public int marginY;
    public int worldWidth;
    public int worldHeight;
    public int cellWidth;
    public int cellHeight;

    public abstract void update(GameWorld world);

    public final Sprite getSprite() {
        return sprite;
    }

    /**
     * By default dying simply ends the entity; Actor overrides this with a knock-out arc.
     */
    public void die() {
        startFalling();
    }

    /**
     * By default the entity simply ends: state 1, removed and hidden.
     */
    public void startFalling() {
        // removed = 1 is what GameWorld checks; the hidden sprite stops drawing even before it is
        // taken out.
        state = 1;
        removed = 1;
        if (sprite != null) {
            sprite.setVisible(false);
        }
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        // Needs sprite to be set first.
        sprite.setPosition(x, y);
    }

    public void addToLayers(LayerManager layerManager) {
        // Index 0 in a LayerManager is the layer drawn on top, so each entity inserted later
        // covers those inserted earlier.
        layerManager.insert(sprite, 0);
    }

    public final void setMap(byte[][] mapCells, int marginX, int marginY, int worldWidth, int worldHeight, int cellWidth, int cellHeight) {
        // Only the array reference is stored, so the entity reads the level's own cells and sees
        // any change made to them.
        this.mapCells = mapCells;
        this.marginX = marginX;
        this.marginY = marginY;
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }
}
