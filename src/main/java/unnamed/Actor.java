package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An entity that walks on the map. Built with a LevelData it is itself the plain walking enemy:
 * it walks, turns at walls, falls off ledges, is squashed by one stomp and knocked out by the
 * attack or a kicked shell, and hurts the player on a side touch.
 */
public class Actor extends Entity {
    public static final int stateWalking = 0;
    public static final int stateIdle = 1;
    public static final int stateFalling = 2;
    public static final int stateKnockedOut = 3;

    private int[] walkFrames;
    private int[] squashFrames;

    public Actor() {
    }

    /**
     * type 1, 2 or 3 picks the sheet (slow, fast or small enemy); type 2 also walks twice as fast.
     */
    public Actor(LevelData level, int type, int x, int y) throws IOException {
        this(type == 1 ? level.images.getNormalEnemy1() : type == 2 ? level.images.getNormalEnemy2() : level.images.getNormalEnemy3(),
                type == 3 ? 22 : 24, level.images, type, x, y);
        place(level);
    }

    Actor(Image image, int frameHeight, ImageBank images, int type, int x, int y) {
        category = 1;
        kind = 1;
        variant = type;
        IdCounter.lastId++;
        id = IdCounter.lastId;
        sprite = new Sprite(image, 18, frameHeight);
        walkFrames = images.walkFrames;
        squashFrames = images.shellFrames;
        sprite.setFrameSequence(walkFrames);
        movingLeft = 1;
        rightSpeed = type == 2 ? 2 : 1;
        leftSpeed = -rightSpeed;
        moveTo(x, y);
    }

    final void place(LevelData level) {
        addToLayers(level.layers);
        setMap(level.mapCells, level.marginX, level.marginY, level.worldWidth, level.worldHeight, level.cellWidth, level.cellHeight);
    }

    public void moveTo(int x, int y) {
        originX = x;
        originY = y;
        sprite.setPosition(x, y);
    }

    /**
     * True when the map cell at the pixel is solid. Left and right of the world count as solid,
     * above and below it as open.
     */
    public final boolean isBlocked(int px, int py) {
        if (px < 0 || px >= worldWidth) {
            return true;
        }
        if (py < 0 || py >= worldHeight) {
            return false;
        }
        return mapCells[py / cellHeight][px / cellWidth] != 0;
    }

    private boolean blockedAt(int px) {
        return isBlocked(px, sprite.getY()) || isBlocked(px, sprite.getY() + sprite.getHeight() - 1);
    }

    // Starts falling once neither bottom corner stands on a solid cell.
    private void checkFooting() {
        int feet = sprite.getY() + sprite.getHeight();
        if (!isBlocked(sprite.getX(), feet) && !isBlocked(sprite.getX() + sprite.getWidth() - 1, feet)) {
            state = stateFalling;
        }
    }

    /**
     * Moves by rightSpeed; returns 0 without moving when a solid cell is in the way, else 1.
     */
    public final int stepRight(int[] frames) {
        if (blockedAt(sprite.getX() + sprite.getWidth() - 1 + rightSpeed)) {
            return 0;
        }
        sprite.move(rightSpeed, 0);
        checkFooting();
        return 1;
    }

    public final int stepLeft(int[] frames) {
        if (blockedAt(sprite.getX() + leftSpeed)) {
            return 0;
        }
        sprite.move(leftSpeed, 0);
        checkFooting();
        return 1;
    }

    public int walkRight(int[] frames) {
        return stepRight(frames);
    }

    public int walkLeft(int[] frames) {
        return stepLeft(frames);
    }

    public final void updateIdle(int[] rightFrames, int[] leftFrames) {
        if (movingRight == 1) {
            if (walkRight(rightFrames) == 0) {
                movingRight = 0;
                movingLeft = 1;
            }
        } else if (walkLeft(leftFrames) == 0) {
            movingRight = 1;
            movingLeft = 0;
        }
    }

    /**
     * Falls 2 * stepY pixels; on reaching a solid cell it stands on its top and walks again.
     */
    public final void updateFalling(int[] rightFrames, int[] leftFrames) {
        int feet = sprite.getY() + sprite.getHeight() - 1 + 2 * stepY;
        if (isBlocked(sprite.getX(), feet) || isBlocked(sprite.getX() + sprite.getWidth() - 1, feet)) {
            sprite.setPosition(sprite.getX(), feet / cellHeight * cellHeight - sprite.getHeight());
            state = stateWalking;
        } else {
            sprite.move(0, 2 * stepY);
        }
    }

    public final void animate(int[] frames) {
        sprite.nextFrame();
    }

    public void die() {
        state = stateKnockedOut;
        sprite.setTransform(Sprite.TRANS_ROT180);
        velocityY = jumpVelocity;
    }

    public void update(GameWorld world) {
        if (removed > 0) {
            return;
        }
        if (state == stateKnockedOut) {
            // rises, then drops out of the world; scores as it passes velocity 7
            if (velocityY > -8) {
                velocityY--;
            }
            sprite.move(0, -stepY * velocityY);
            if (velocityY == 7) {
                world.getPopups().addElement(new ScorePopup(sprite.getX(), sprite.getY(), "100", -1));
                world.addScore(100);
            }
            if (sprite.getY() >= worldHeight) {
                startFalling();
            }
            return;
        }
        // squashed: stays flat for a few updates, then ends
        if (timer > 0) {
            if (--timer == 0) {
                startFalling();
            }
            return;
        }
        if (sprite.getY() >= worldHeight) {
            startFalling();
            return;
        }
        if (world.status[4] > 0) {
            if (world.attackSprite.collidesWith(sprite, false)) {
                die();
                return;
            }
            Sprite player = world.getPlayer();
            if (world.getHurtTimer() <= 0 && player.collidesWith(sprite, false)) {
                if (world.getFallState() == 1 && player.getY() + player.getHeight() <= sprite.getY() + sprite.getHeight() / 2) {
                    timer = 6;
                    sprite.setFrameSequence(squashFrames);
                    world.getPopups().addElement(new ScorePopup(sprite.getX(), sprite.getY(), "100", -1));
                    world.addScore(100);
                    world.bouncePlayer(6);
                    return;
                }
                world.hurtPlayer();
            }
        }
        if (state == stateFalling) {
            updateFalling(walkFrames, walkFrames);
        } else {
            updateIdle(walkFrames, walkFrames);
        }
        animate(walkFrames);
    }
}
