/*
 * A platform sprite that sinks from its origin by one frame height, waits two seconds, climbs back
 * and repeats. It hurts the player on contact and dies when the attack sprite hits it. The
 * constructor picks the frames and step size from the type and sets movingDown. update then moves
 * the sprite, using the movingUp/movingDown flags and the pauseStart timestamp to decide direction
 * and waiting. tickLifetime counts lifetime down to die, except for type 7.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class FloatingPlatform extends Actor {
    private int[] bobFrames;
    private long pauseStart;

    public FloatingPlatform(LayerManager layerManager, ImageBank imageBank, int platformType, int startX, int startY) throws IOException {
        category = 1;
        kind = 5;
        variant = platformType;
        IdCounter.lastId++;
        id = IdCounter.lastId;
        sprite = new Sprite(imageBank.getFlowerEater(), 19, 28);
        sprite.defineReferencePixel(sprite.getWidth() / 2, sprite.getHeight() / 2);
        // Types 5, 6 and 7 choose frames and step size. With 28-pixel frames, type 5 covers the
        // range in 14 steps of 2, and types 6 and 7 in 7 steps of 4. Other types leave bobFrames
        // null, which setFrameSequence treats as the default sequence.
        if (variant == 5) {
            bobFrames = imageBank.keyFrames;
            stepY = 2;
        } else if (variant == 6) {
            bobFrames = imageBank.stompFrames;
            stepY = 4;
        } else if (variant == 7) {
            bobFrames = imageBank.bounceFrames;
            stepY = 4;
        }
        patrolRange = sprite.getHeight();
        sprite.setFrameSequence(bobFrames);
        // The origin becomes startY + 4, so both turning points are measured from 4 pixels below
        // the given start.
        moveTo(startX, startY + 4);
        addToLayers(layerManager);
        movingDown = 1;
    }

    public final void addToLayers(LayerManager layerManager) {
        layerManager.append(sprite);
    }

    public final void moveTo(int x, int y) {
        originX = x;
        originY = y;
        sprite.setPosition(x, y);
    }

    public final void die() {
        removed = 1;
        sprite.setVisible(false);
    }

    public final void tickLifetime() {
        if (variant == 7) {
            return;
        }
        lifetime--;
        if (lifetime <= 0) {
            die();
        }
    }

    public final void update(GameWorld world) {
        if (removed > 0) {
            return;
        }

        // Stay hidden for two seconds after sinking back down
        if (pauseStart > 0L && System.currentTimeMillis() - pauseStart < 2000L) {
            if (System.currentTimeMillis() - pauseStart >= 2000L) {
                pauseStart = 0L;
            }
            return;
        }

        // Contact is tested only while world.status[4] is positive. The attack sprite uses
        // rectangle collision and the player uses pixel-level collision. Damage waits until the
        // hurt timer has run out.
        if (world.status[4] > 0) {
            if (world.attackSprite.collidesWith(sprite, false)) {
                die();
            } else if (world.getHurtTimer() <= 0) {
                if (world.getPlayer().collidesWith(sprite, true)) {
                    world.hurtPlayer();
                }
            }
        }

        if (state == stateWalking) {
            if (movingUp == 1) {

                // Upward travel stops once the sprite is back at or above originY. No pause is
                // stamped here, so it starts sinking again on the next update.
                if (originY - sprite.getY() >= 0 && patrolRange > 0) {
                    movingUp = 0;
                    movingDown = 1;
                } else {
                    sprite.move(0, -stepY);
                    sprite.nextFrame();
                    return;
                }
            } else {

                if (movingDown == 1) {
                    // The platform turns once its top edge is a full frame height (28 pixels)
                    // below originY. It stamps pauseStart so that movement is held for the next
                    // two seconds.
                    if (sprite.getY() - originY >= sprite.getHeight()) {
                        movingDown = 0;
                        movingUp = 1;
                        pauseStart = System.currentTimeMillis();
                    } else {
                        sprite.move(0, stepY);
                        sprite.nextFrame();
                    }
                }
            }
            return;
        }

    }
}
