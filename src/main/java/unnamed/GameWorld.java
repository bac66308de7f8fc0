/*
 * Plays one stage on its own thread, about every 50 ms: under the object's lock, tick reads the
 * keys, moves the player with gravity and map collision, flies the bullet, adds stage enemies,
 * runs update(this) on each entity, drops removed ones and ages the popups, then re-centres the
 * view; draw then paints the layers, popups and text. Entities call back through the public
 * methods and read status[4], attackSprite and ridingId. endStage freezes play; after 40 more
 * frames tick stops the thread and builds the next stage, keeping score and power, or a
 * GameOverCanvas.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import runner.GameMidlet;

/**
 * One stage in play: the player, the stage's entities and score popups, the view that follows the
 * player, and the score on top. It ends in the next stage or in GameOverCanvas.
 */
public final class GameWorld extends GameCanvas implements Runnable {
    // status[4] is positive while the player is alive in play
    public int[] status = new int[5];
    // the bullet: hidden unless flying, so it touches nothing otherwise
    public Sprite attackSprite;
    public TiledLayer tileMap;
    public ImageBank images;
    public LayerManager layerManager;
    // the MovingPlatform carrying the player, 0 none
    public int ridingId;

    private GameMidlet midlet;
    private int stageId;
    private long score;
    private LevelData level;
    /**
     * This is the LevelData's own entity Vector; bumped blocks and spawned enemies are appended to
     * it during play.
     */
    private Vector objects;
    private Vector popups = new Vector();
    private Thread thread;
    /**
     * Target frame length in milliseconds.
     */
    private long frameDelay = 50L;
    private Random random = new Random();
    /**
     * Counts play frames only (not end frames); spawnEnemies uses it to time spawns.
     */
    private int ticks;

    private Sprite player;
    private int[] playerFrames;
    /**
     * 1 small, 2 big, 3 fire.
     */
    private int power;
    /**
     * Vertical speed in pixels per frame, positive downward.
     */
    private int velocityY;
    private boolean onGround;
    /**
     * Frames left in which nothing can hurt the player.
     */
    private int hurtTimer;
    private boolean hasExit;
    /**
     * +1 right, -1 left; it sets the bullet's direction.
     */
    private int facing = 1;
    private int bulletDx;
    /**
     * Frames left of the bullet's destroy animation; 0 while it flies or is hidden.
     */
    private int bulletTimer;
    /**
     * Top-left corner of the view in world pixels; popups are drawn relative to it.
     */
    private int viewX;
    private int viewY;
    // 0 playing, 1 stage cleared, 2 player dead; endTimer counts the picture shown
    private int stageEnd;
    private int endTimer;
    private GameContext particles;

    public GameWorld(GameMidlet midlet, int stageId, long score) throws IOException {
        this(midlet, stageId, score, 1);
    }

    /**
     * The next stage is built through this constructor so the player keeps the power earned.
     */
    GameWorld(GameMidlet midlet, int stageId, long score, int power) throws IOException {
        super(false);
        setFullScreenMode(true);
        this.midlet = midlet;
        this.stageId = stageId;
        this.score = score;
        images = new ImageBank();
        level = new LevelData(images, stageId);
        tileMap = level.tileMap;
        layerManager = level.layers;
        objects = level.entities;
        // Without an Exit entity, updatePlayer clears the stage at the right edge of the world
        // instead.
        for (int i = 0; i < objects.size(); i++) {
            if (objects.elementAt(i) instanceof Exit) {
                hasExit = true;
            }
        }
        attackSprite = new Sprite(images.getBullet(), 8, 8);
        attackSprite.setVisible(false);
        layerManager.insert(attackSprite, 0);
        player = new Sprite(images.getMario(), 16, 16);
        layerManager.insert(player, 0);
        // At this point the player stands at 0,0, so the feet setPower keeps are discarded by the
        // placement below.
        setPower(power);
        // The player starts in column 1, standing on the highest solid cell there.
        int row = 0;
        // Scans column 1 down to the first solid cell, stopping at the last row if none is found;
        // for example, with rows 0 to 9 empty and row 10 solid, the player's feet rest on top of
        // row 10.
        while (row < level.mapCells.length - 1 && level.mapCells[row][1] == 0) {
            row++;
        }
        player.setPosition(level.cellWidth, row * level.cellHeight - player.getHeight());
        // Marks the player alive; entities only test collisions with the player while this is
        // positive.
        status[4] = 1;
        // Places the view before the first frame is drawn.
        updateView();
        // Mode 1 particles burst from the centre; they are only shown on the stage-cleared
        // picture.
        particles = new GameContext(images.getItem1(), 1, getWidth(), getHeight());
        // Becomes the current screen itself, so creating the object is enough to switch to this
        // stage.
        midlet.getDisplay().setCurrent(this);
        thread = new Thread(this);
        thread.start();
    }

    public final Sprite getPlayer() {
        return player;
    }

    public final byte[][] getMap() {
        return level.mapCells;
    }

    public final Vector getObjects() {
        return objects;
    }

    public final Vector getPopups() {
        return popups;
    }

    public final int getMarginX() {
        return level.marginX;
    }

    public final int getMarginY() {
        return level.marginY;
    }

    public final int getWorldWidth() {
        return level.worldWidth;
    }

    public final int getWorldHeight() {
        return level.worldHeight;
    }

    // the world's bottom
    public final int getFloorY() {
        return level.worldHeight;
    }

    public final int getHurtTimer() {
        return hurtTimer;
    }

    // 1 while the player moves down
    public final int getFallState() {
        return velocityY > 0 ? 1 : 0;
    }

    // landing slack in pixels
    public final int getTolerance() {
        return 4;
    }

    public final void land() {
        // Used when movePlayerY lands and on every frame spent riding a platform.
        velocityY = 0;
        onGround = true;
    }

    public final void bouncePlayer(int speed) {
        // Sets an upward speed that gravity then reduces by 1 a frame; Actor's stomp passes 6.
        velocityY = -speed;
        onGround = false;
    }

    public final void addScore(int points) {
        score += points;
    }

    public final void powerUp(int newPower) {
        // Only raises power, so a lower power-up taken by a bigger player changes nothing.
        if (newPower > power) {
            setPower(newPower);
        }
    }

    /**
     * Big or fire becomes small for a while in which nothing hurts; small dies.
     */
    public final void hurtPlayer() {
        // Ignored during immunity and once the stage has ended.
        if (hurtTimer > 0 || status[4] <= 0) {
            return;
        }
        if (power > 1) {
            setPower(1);
            // About 2 seconds at 50 ms a frame.
            hurtTimer = 40;
        } else {
            endStage(2);
        }
    }

    public final void clearStage() {
        // Ignored once the stage has ended, so a dead player cannot clear the stage and a clear is
        // not restarted.
        if (status[4] > 0) {
            endStage(1);
        }
    }

    private void endStage(int how) {
        // With status[4] at 0, entities stop hurting or being hit by the player.
        status[4] = 0;
        stageEnd = how;
        ridingId = 0;
        if (how == 2) {
            // The death frames play in tick's end phase through player.nextFrame.
            player.setFrameSequence(images.deathFrames);
        }
    }

    // 1 small, 2 big, 3 fire: each has its own sheet; the feet stay where they are
    private void setPower(int newPower) {
        try {
            // Read before setImage changes the height; for example, small with y 100 has its feet
            // at 116, and going big (32) moves y to 84.
            int feet = player.getY() + player.getHeight();
            Image sheet = newPower == 3 ? images.getFireMario() : newPower == 2 ? images.getBigMario() : images.getMario();
            int height = newPower > 1 ? 32 : 16;
            player.setImage(sheet, 16, height);
            // The reference pixel is the frame's centre; the view, bullet and portal checks use
            // it.
            player.defineReferencePixel(8, height / 2);
            player.setPosition(player.getX(), feet - height);
            power = newPower;
            // Forces showFrames to set a fresh sequence for the new sheet.
            playerFrames = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showFrames(int[] frames) {
        // A new array restarts the sequence; the same array just steps its animation.
        if (playerFrames != frames) {
            playerFrames = frames;
            player.setFrameSequence(frames);
        } else {
            player.nextFrame();
        }
    }

    /**
     * Outside the world, left and right count as walls and above and below as open space.
     */
    private boolean solid(int px, int py) {
        if (px < 0 || px >= level.worldWidth) {
            return true;
        }
        if (py < 0 || py >= level.worldHeight) {
            return false;
        }
        return level.mapCells[py / level.cellHeight][px / level.cellWidth] != 0;
    }

    // true when a solid cell lies at px anywhere along the player's height at py
    private boolean solidColumn(int px, int py) {
        // Samples one point every cellHeight down the player's side, and Math.min pulls the last
        // sample to the bottom pixel; for example, height 32, cellHeight 16 and py 100 test y 100,
        // 116 and 131.
        for (int y = py; y < py + player.getHeight() + level.cellHeight - 1; y += level.cellHeight) {
            if (solid(px, Math.min(y, py + player.getHeight() - 1))) {
                return true;
            }
        }
        return false;
    }

    private void movePlayerX(int dx) {
        int x = player.getX() + dx;
        // The leading edge: the right pixel column when moving right, the left one when moving
        // left.
        int front = dx > 0 ? x + player.getWidth() - 1 : x;
        if (solidColumn(front, player.getY())) {
            // stop against the wall
            x = dx > 0 ? front / level.cellWidth * level.cellWidth - player.getWidth() : (front / level.cellWidth + 1) * level.cellWidth;
            // Past the world's left edge, integer division rounds -1 / 16 to 0 and would give x
            // 16, so the player is put at 0 instead.
            if (front < 0) {
                x = 0;
            }
        }
        player.setPosition(x, player.getY());
    }

    private void movePlayerY(int dy) throws IOException {
        int left = player.getX();
        int right = left + player.getWidth() - 1;
        // Cleared on every move and set again only by landing, so walking off a ledge leaves the
        // player airborne.
        onGround = false;
        if (dy > 0) {
            int feet = player.getY() + player.getHeight() - 1 + dy;
            if (solid(left, feet) || solid(right, feet)) {
                // Feet snap to the top of the cell they would enter; for example, cellHeight 16,
                // height 16 and feet 165 give y 144.
                player.setPosition(left, feet / level.cellHeight * level.cellHeight - player.getHeight());
                land();
                return;
            }
        } else if (dy < 0) {
            int head = player.getY() + dy;
            if (solid(left, head) || solid(right, head)) {
                // The cell under the player's centre column is bumped when it is solid; otherwise
                // it is the corner that hit.
                int col = (left + player.getWidth() / 2) / level.cellWidth;
                if (!solid(col * level.cellWidth, head)) {
                    col = solid(left, head) ? left / level.cellWidth : right / level.cellWidth;
                }
                bump(head / level.cellHeight, col);
                // The head is put just under the hit cell, and with velocityY at 0 gravity starts
                // the fall next frame.
                player.setPosition(left, (head / level.cellHeight + 1) * level.cellHeight);
                velocityY = 0;
                return;
            }
        }
        player.move(0, dy);
    }

    /**
     * The player's head hit the cell: a Spawn there gives its item and is used up; a brick (1 or
     * 49) breaks for a big player and bumps for a small one; other cells do nothing.
     */
    private void bump(int row, int col) throws IOException {
        // A head above the world (negative row) or beyond the last column bumps nothing.
        if (row < 0 || col >= level.mapCells[row].length) {
            return;
        }
        for (int i = 0; i < level.tileSpecs.size(); i++) {
            Spawn spawn = (Spawn) level.tileSpecs.elementAt(i);
            if (spawn.col == col && spawn.row == row) {
                // Removed so that the cell gives its item only once; later bumps go by the tile
                // check below.
                level.tileSpecs.removeElementAt(i);
                objects.addElement(new QuestionBlock(this, row, col, power, spawn.spawnType, spawn.emptyTileId));
                return;
            }
        }
        // Tile ids 1 and 49 are the bricks.
        if (level.mapCells[row][col] == 1 || level.mapCells[row][col] == 49) {
            objects.addElement(new QuestionBlock(this, row, col, power, -1, 0));
        }
    }

    // A player standing in a portal's cell who presses its way is moved to its destination cell.
    private void usePortal(int keys) {
        // Standing cell: the column under the player's centre and the row holding the feet.
        int col = player.getRefPixelX() / level.cellWidth;
        int row = (player.getY() + player.getHeight() - 1) / level.cellHeight;
        for (int i = 0; i < level.specials.size(); i++) {
            Portal portal = (Portal) level.specials.elementAt(i);
            // Way 0 needs DOWN, any other way needs UP.
            int key = portal.way == 0 ? DOWN_PRESSED : UP_PRESSED;
            if (onGround && portal.col == col && portal.row == row && (keys & key) != 0) {
                // Puts the feet on the bottom of the destination cell and cancels any platform
                // ride.
                player.setPosition(portal.toCol * level.cellWidth, (portal.toRow + 1) * level.cellHeight - player.getHeight());
                velocityY = 0;
                ridingId = 0;
                return;
            }
        }
    }

    private void updatePlayer(int keys) throws IOException {
        int dx = 0;
        // LEFT wins when both directions are held.
        if ((keys & LEFT_PRESSED) != 0) {
            dx = -3;
            facing = -1;
        } else if ((keys & RIGHT_PRESSED) != 0) {
            dx = 3;
            facing = 1;
        }
        if (dx != 0) {
            movePlayerX(dx);
        }
        int y = player.getY();
        usePortal(keys);
        // A portal move ends the frame at once: no jump, gravity, bullet, immunity countdown or
        // animation.
        if (player.getY() != y) {
            return;
        }
        // A jump starts from the ground or from a platform; it also leaves the platform.
        if ((keys & UP_PRESSED) != 0 && (onGround || ridingId > 0)) {
            velocityY = -11;
            ridingId = 0;
        }
        // While riding, the player is held landed and only the platform moves it up or down.
        if (ridingId > 0) {
            land();
        } else {
            if (velocityY < 8) {
                // Gravity adds 1 a frame up to 8; a jump at -11 first moves -10, so its rise is at
                // most 10 + 9 + ... + 1 = 55 pixels.
                velocityY++;
            }
            movePlayerY(velocityY);
        }
        // Only fire power can shoot, and only while no bullet is shown, so one bullet at a time.
        if ((keys & FIRE_PRESSED) != 0 && power == 3 && !attackSprite.isVisible()) {
            attackSprite.setImage(images.getBullet(), 8, 8);
            bulletDx = 6 * facing;
            // Centres the 8-pixel bullet on the player's centre, two steps ahead in the facing
            // direction.
            attackSprite.setPosition(player.getRefPixelX() - 4 + 2 * bulletDx, player.getRefPixelY() - 4);
            attackSprite.setVisible(true);
        }
        if (hurtTimer > 0) {
            hurtTimer--;
        }
        // Frame choice in order: flashing while hurt, then jumping, walking and standing.
        showFrames(hurtTimer > 0 ? images.flashFrames : !onGround ? images.jumpFrames : dx != 0 ? images.walkFrames : images.idleFrames);
        // Falling below the world kills the player.
        if (player.getY() >= level.worldHeight) {
            endStage(2);
        } else if (!hasExit && player.getX() + player.getWidth() >= level.worldWidth - level.marginX) {
            clearStage();
        }
    }

    // The bullet flies until it hits a wall or leaves the view, showing bulletdestroy as it ends.
    private void updateBullet() throws IOException {
        // Plays the destroy animation for 4 frames, then hides the bullet so a new one can be
        // fired.
        if (bulletTimer > 0) {
            attackSprite.nextFrame();
            if (--bulletTimer == 0) {
                attackSprite.setVisible(false);
            }
        } else if (attackSprite.isVisible()) {
            attackSprite.move(bulletDx, 0);
            // The bullet's centre pixel is tested against the map.
            int x = attackSprite.getX() + 4;
            if (solid(x, attackSprite.getY() + 4)) {
                attackSprite.setImage(images.getBulletDestroy(), 8, 8);
                bulletTimer = 4;
            } else if (x < viewX || x > viewX + getWidth()) {
                attackSprite.setVisible(false);
            }
        }
    }

    // Flying fish in stage 3 and flames in stage 5 come from the right edge of the view.
    private void spawnEnemies() throws IOException {
        // One spawn every 60 play frames, about 3 seconds.
        if (ticks % 60 != 0) {
            return;
        }
        int x = viewX + getWidth();
        if (stageId == 3) {
            // Enemy type 1 to 3, placed at the view's right edge somewhere in the top half of the
            // view, 16 pixels below its top or lower.
            objects.addElement(new HoverEnemy(layerManager, images, 1 + random.nextInt(3), x, viewY + 16 + random.nextInt(getHeight() / 2)));
        } else if (stageId == 5) {
            // A flame comes in at the player's current height.
            objects.addElement(new FlameEnemy(layerManager, images, x, player.getY()));
        }
    }

    private void updateView() {
        // Centres the view on the player and clamps it into the world; for example, screen width
        // 240 and reference x 100 give -20, clamped to 0. A world narrower than the screen also
        // ends at 0.
        viewX = Math.max(0, Math.min(player.getRefPixelX() - getWidth() / 2, level.worldWidth - getWidth()));
        viewY = Math.max(0, Math.min(player.getRefPixelY() - getHeight() / 2, level.worldHeight - getHeight()));
        layerManager.setViewWindow(viewX, viewY, getWidth(), getHeight());
    }

    /**
     * One frame of the stage.
     */
    final void tick() {
        try {
            // During the end phase there is no input and no entity updates; the cleared screen
            // animates its particles, death its frames.
            if (stageEnd > 0) {
                if (stageEnd == 1) {
                    particles.update();
                } else {
                    player.nextFrame();
                }
                // 40 frames, about 2 seconds.
                if (++endTimer == 40) {
                    // Stops this loop first; the new GameWorld makes itself current and starts its
                    // own thread.
                    stop();
                    // Clearing stage 5 or dying on any stage leads to GameOverCanvas.
                    if (stageEnd == 1 && stageId < 5) {
                        new GameWorld(midlet, stageId + 1, score, power);
                    } else {
                        new GameOverCanvas(midlet, stageId, score);
                    }
                }
                return;
            }
            ticks++;
            updatePlayer(getKeyStates());
            updateBullet();
            spawnEnemies();
            // The size is read again on each pass, so entities appended during the loop are
            // updated in the same tick.
            for (int i = 0; i < objects.size(); i++) {
                try {
                    ((Entity) objects.elementAt(i)).update(this);
                } catch (IllegalArgumentException e) {
                    // MicroEmulator's pixel-level collidesWith reads outside a mirrored or
                    // rotated frame at its right or bottom edge; that entity waits a frame.
                }
            }
            // Walks backward so removing an element does not skip the next one.
            for (int i = objects.size() - 1; i >= 0; i--) {
                Entity entity = (Entity) objects.elementAt(i);
                if (entity.removed > 0) {
                    objects.removeElementAt(i);
                    if (entity.sprite != null) {
                        layerManager.remove(entity.sprite);
                    }
                    if (entity.imageSprite != null) {
                        layerManager.remove(entity.imageSprite);
                    }
                }
            }
            // popups rise a little and vanish
            for (int i = popups.size() - 1; i >= 0; i--) {
                ScorePopup popup = (ScorePopup) popups.elementAt(i);
                // direction is added each frame; Actor's popups pass -1, so they rise one pixel a
                // frame.
                popup.y += popup.direction;
                // A popup lasts 16 frames.
                if (++popup.frameCounter > 15) {
                    popups.removeElementAt(i);
                }
            }
            updateView();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void stop() {
        // run sees this on its next loop check and ends.
        thread = null;
    }

    private void draw(Graphics g) throws IOException {
        // Sky colour behind the layers.
        g.setColor(0x5C94FC);
        g.fillRect(0, 0, getWidth(), getHeight());
        layerManager.paint(g, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0xFFFFFF);
        for (int i = 0; i < popups.size(); i++) {
            ScorePopup popup = (ScorePopup) popups.elementAt(i);
            // Popups hold world coordinates, so the view offset is subtracted.
            g.drawString(popup.text, popup.x - viewX, popup.y - viewY, Graphics.TOP | Graphics.LEFT);
        }
        g.drawString("Score " + score, 2, 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("Stage " + stageId, getWidth() - 2, 2, Graphics.TOP | Graphics.RIGHT);
        // The cleared picture covers the whole stage with black, the particles and the win image.
        if (stageEnd == 1) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            particles.paint(g);
            g.drawImage(images.getWinStage(), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else if (stageEnd == 2 && endTimer > 10) {
            g.drawImage(images.getLoseStage(), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void run() {
        Graphics g = getGraphics();
        Thread currentThread = Thread.currentThread();
        while (currentThread == thread) {
            long time = System.currentTimeMillis();
            if (isShown()) {
                // tick runs under the same lock that the frame wait uses.
                synchronized (this) {
                    tick();
                }
                try {
                    draw(g);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                flushGraphics();
            }
            long elapsed = System.currentTimeMillis() - time;
            // Waits out the rest of frameDelay; a frame that overran only yields.
            if (elapsed < frameDelay) {
                synchronized (this) {
                    try {
                        wait(frameDelay - elapsed);
                    } catch (InterruptedException ie) {}
                }
            } else {
                Thread.yield();
            }
        }
    }
}
