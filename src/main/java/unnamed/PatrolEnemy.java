/*
 * A ground enemy that walks back and forth within 48 pixels of originX and turns at walls. The
 * first stomp clears its patrol limit and makes it run; the second curls it into a stunned shell.
 * Stomping or touching the stunned shell kicks it away from the player at speed 8. The kicked
 * shell knocks out other enemies it meets and breaks cells 1 and 49 it runs into. An unkicked
 * shell recovers into a runner after eight seconds. update handles, in order, the death flight,
 * player contact, horizontal movement, then gravity and animation, all steered by stompsLeft,
 * stunnedSince and stompCooldown.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class PatrolEnemy extends Actor {
    // Animation frame sequences: walking, running, and squashed states
    private int[] squashFrames;
    private int[] runFrames;
    private int[] walkFrames;
    private int[] activeFrames;
    // Death phase: 0 = alive, 2 = death animation playing
    private int deathPhase = 0;
    // Timestamp when stunned by player (0 = not stunned)
    private long stunnedSince = 0L;
    // Reference to the level's active entity list
    private Vector objects;
    // Stomps left before the enemy is stunned (2: walking, 1: running, 0: stunned)
    private int stompsLeft = 2;
    // Frames during which player contact is ignored after a stomp
    private int stompCooldown = 0;

    public PatrolEnemy(LevelData level, int type, int startX, int startY) throws IOException {
        category = 1;
        kind = 3;
        variant = type;
        IdCounter.lastId++;
        id = IdCounter.lastId;
        originX = startX;
        originY = startY;

        // Only types 1, 2 and 3 assign an image and speeds. Type 2 moves twice as fast as the
        // others, and every type starts moving left.
        if (type == 1) {
            sprite = new Sprite(level.images.getNormalEnemy1(), 18, 24);
            movingLeft = 1;
            rightSpeed = 2;
            leftSpeed = -2;
        } else if (type == 2) {
            sprite = new Sprite(level.images.getNormalEnemy2(), 18, 24);
            movingLeft = 1;
            rightSpeed = 4;
            leftSpeed = -4;
        } else if (type == 3) {
            sprite = new Sprite(level.images.getNormalEnemy3(), 18, 22);
            movingLeft = 1;
            rightSpeed = 2;
            leftSpeed = -2;
        }

        runFrames = level.images.runFrames;
        walkFrames = level.images.walkFrames;
        squashFrames = level.images.shellFrames;
        activeFrames = walkFrames;

        sprite.defineReferencePixel(sprite.getWidth() / 2, sprite.getHeight() / 2);
        sprite.setFrameSequence(walkFrames);
        // With patrolRange 48, the enemy turns once its reference pixel is 48 pixels either side
        // of originX. A stomp sets the range to 0, which disables this turn.
        patrolRange = 48;
        moveTo(startX, startY);
        addToLayers(level.layers);
        // The map and world bounds copied here are what isBlocked, stepRight, stepLeft and
        // breakBrick read later.
        setMap(level.mapCells, level.marginX, level.marginY, level.worldWidth, level.worldHeight, level.cellWidth, level.cellHeight);
        objects = level.entities;
    }

    public final void addToLayers(LayerManager layerManager) {
        layerManager.insert(sprite, 0);
    }

    // Once kicked, breaks the brick found at the given pixel position
    private void breakBrick(GameWorld world, int pixelX, int pixelY) throws IOException {
        // Only a shell with no stomps left breaks bricks. While running (stompsLeft 1), wall hits
        // reach this call but return here.
        if (stompsLeft > 0) {
            return;
        }

        // Pixel positions are converted to cells by integer division. With 16-pixel cells, pixel
        // (40, 70) maps to row 4, column 2. Positions at zero or inside the right and bottom
        // margins are ignored.
        if (pixelX > 0 && pixelY > 0 && pixelY < worldHeight - marginY && pixelX < worldWidth - marginX) {
            int cellRow = pixelY / cellHeight;
            int cellCol = pixelX / cellWidth;
            if (mapCells[cellRow][cellCol] == 1 || mapCells[cellRow][cellCol] == 49) {
                objects.addElement(new BrickDebris(world, cellRow, cellCol));
            }

        }
    }

    public final void die() {
        deathPhase = 2;
        sprite.setFrameSequence(squashFrames);
        // Shows the body upside down before it is launched at jumpVelocity.
        sprite.setTransform(Sprite.TRANS_ROT180);
        // velocityY is positive on the way up, and update decreases it by one per tick. The sprite
        // therefore rises, then falls off the bottom of the world.
        velocityY = jumpVelocity;
    }

    public final void tickLifetime() {
        if (variant == 3) {
            return;
        }
        lifetime--;
        if (lifetime <= 0) {
            die();
        }
    }

    public final void update(GameWorld world) {
        if (deathPhase > 0) {
            // Velocity is floored at -8, so the fall speed is capped at 8 steps of stepY per
            // update.
            if (velocityY > -8) {
                velocityY--;
            }
            sprite.move(0, -stepY * velocityY);
            // velocityY passes 7 only once per flight, so the 200 points are awarded a single
            // time, on the first tick when starting from 8.
            if (velocityY == 7) {
                world.getPopups().addElement(new ScorePopup(sprite.getX(), sprite.getY(), "200", -1));
                world.addScore(200);
            }
            // Removal waits until the top edge reaches worldHeight, meaning the body has dropped
            // fully out of the world.
            if (sprite.getY() >= worldHeight) {
                sprite.setVisible(false);
                deathPhase = 0;
                removed = 1;
            }
            return;
        }
        if (!sprite.isVisible()) {
            return;
        }
        // A live enemy whose centre falls below the world is only hidden, not marked removed. The
        // visibility check above then skips it on every later update.
        if (sprite.getRefPixelY() >= worldHeight) {
            sprite.setVisible(false);
            return;
        }

        // A kicked shell knocks out other entities it hits
        if (stompsLeft <= 0 && stunnedSince <= 0) {
            for (int i = 0; i < objects.size(); i++) {
                Entity entity = (Entity) objects.elementAt(i);
                // Self is excluded by id. Only category 1 entities colliding at pixel level are
                // killed, each through its own die.
                if (entity.id != id && entity.category == 1 && entity.getSprite().collidesWith(sprite, true)) {
                    entity.die();
                }
            }
        }

        if (deathPhase <= 0) {
            // After a stomp the counter runs 1, 2, 3, 4 and then resets to 0. This skips three
            // updates of player contact, so one landing can't count twice.
            if (stompCooldown > 0) {
                stompCooldown++;
                if (stompCooldown > 3) {
                    stompCooldown = 0;
                }
            } else {

                if (world.status[4] > 0) {
                    if (world.attackSprite.collidesWith(sprite, false)) {
                        die();
                    } else if (world.getHurtTimer() <= 0) {
                        if (world.getPlayer().collidesWith(sprite, false)) {
                            if (world.getFallState() == 1) {
                                // The distance is measured between the player's bottom edge and
                                // the enemy's top edge. For example, a player at Y 100 and 20 high
                                // over an enemy at Y 92 gives 28. That counts as a stomp only on
                                // the first stomp, when stompsLeft is 2.
                                int distance = Math.abs(world.getPlayer().getY() + world.getPlayer().getHeight() - sprite.getY());
                                if (distance <= 24
                                        ||  (distance <= 32 && stompsLeft == 2)) {

                                    // A stunned shell is not stomped further; it is launched at
                                    // speed 8. If the player's centre is right of the enemy's, the
                                    // shell goes left, otherwise right.
                                    if (stunnedSince > 0) {
                                        // Kick the stunned enemy away from the player
                                        stunnedSince = 0L;
                                        activeFrames = squashFrames;
                                        leftSpeed = -8;
                                        rightSpeed = 8;
                                        if (world.getPlayer().getRefPixelX() - sprite.getRefPixelX() > 0) {
                                            movingRight = 0;
                                            movingLeft = 1;
                                        } else {
                                            movingRight = 1;
                                            movingLeft = 0;
                                        }
                                    } else {
                                        // Each stomp moves stompsLeft 2 → 1 (switches to run
                                        // frames) → 0 (stunned, stunnedSince stamped). The 0 floor
                                        // protects against extra stomps.
                                        --stompsLeft;

                                        // Clearing patrolRange turns off the range check in both
                                        // directions from now on.
                                        patrolRange = 0;
                                        if (stompsLeft == 1) {
                                            activeFrames = runFrames;
                                            sprite.setFrameSequence(activeFrames);
                                        }

                                        if (stompsLeft <= 0) {
                                            stompsLeft = 0;
                                            stunnedSince = System.currentTimeMillis();
                                            activeFrames = squashFrames;
                                            sprite.setFrameSequence(squashFrames);
                                        }
                                    }

                                    // Every accepted stomp, including a kicking stomp, scores 200
                                    // and bounces the player with 6. It also starts stompCooldown.
                                    world.getPopups().addElement(new ScorePopup(sprite.getX(), sprite.getY(), "200", -1));
                                    world.addScore(200);
                                    sprite.setFrameSequence(activeFrames);
                                    world.bouncePlayer(6);
                                    ++stompCooldown;
                                }
                            } else {
                                // Side contact with the stunned shell kicks it the same way.
                                // Touching a moving kicked shell, or the enemy before it is
                                // stunned, hurts the player.
                                if (stompsLeft == 0) {
                                    if (stunnedSince > 0) {
                                        stunnedSince = 0L;
                                        activeFrames = squashFrames;
                                        leftSpeed = -8;
                                        rightSpeed = 8;
                                        if (world.getPlayer().getRefPixelX() - sprite.getRefPixelX() > 0) {
                                            movingRight = 0;
                                            movingLeft = 1;
                                        } else {
                                            movingRight = 1;
                                            movingLeft = 0;
                                        }
                                    } else {
                                        world.hurtPlayer();
                                    }
                                } else {
                                    world.hurtPlayer();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Movement runs only when not stunned and in stateWalking. Right is handled first; a turn
        // there sets movingLeft, so the left branch below runs in the same update.
        if (stunnedSince == 0L) {
            if (state == stateWalking) {
                if (movingRight == 1) {
                    boolean hitWall;
                    // There are three ways to turn right-to-left. Reaching the patrol range turns
                    // without a wall hit. For a runner (stompsLeft 1), isBlocked probes rightSpeed
                    // pixels beyond the right edge. Otherwise stepRight returning 0 means it could
                    // not move.
                    if (sprite.getRefPixelX() - originX >= patrolRange && patrolRange > 0) {
                        movingRight = 0;
                        movingLeft = 1;
                        hitWall = false;
                    } else if (state == stateWalking
                            && stompsLeft > 0
                            && stompsLeft < 2
                            && isBlocked(sprite.getX() + sprite.getWidth() + rightSpeed, sprite.getY())) {
                        movingRight = 0;
                        movingLeft = 1;
                        hitWall = true;
                    } else if (stepRight(activeFrames) == 0) {
                        movingRight = 0;
                        movingLeft = 1;
                        hitWall = true;
                    } else {
                        hitWall = false;
                    }

                    // The wall hit is checked at the right edge and vertical centre. Only a kicked
                    // shell gets past breakBrick's guard.
                    if (hitWall) {
                        try {
                            breakBrick(world, sprite.getX() + sprite.getWidth(), sprite.getRefPixelY());
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // This mirrors the right-hand branch. The runner probe starts 8 pixels left of the
                // left edge plus leftSpeed, and breakBrick checks the left edge.
                if (movingLeft == 1) {
                    boolean hitWall;
                    if (originX - sprite.getRefPixelX() >= patrolRange && patrolRange > 0) {
                        movingRight = 1;
                        movingLeft = 0;
                        hitWall = false;
                    } else if (state == stateWalking
                            && stompsLeft > 0
                            && stompsLeft < 2
                            && isBlocked(sprite.getX() - 8 + leftSpeed, sprite.getY())) {
                        movingRight = 1;
                        movingLeft = 0;
                        hitWall = true;
                    } else if (stepLeft(activeFrames) == 0) {
                        movingRight = 1;
                        movingLeft = 0;
                        hitWall = true;
                    } else {
                        hitWall = false;
                    }

                    if (hitWall) {
                        try {
                            breakBrick(world, sprite.getX(), sprite.getRefPixelY());
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        } else if (System.currentTimeMillis() - stunnedSince >= 8000L) {
            // After 8000 ms stunned, the shell gets up as a runner with one stomp left. Only
            // leftSpeed is reset to -2; rightSpeed keeps its current value.
            stunnedSince = 0L;
            activeFrames = runFrames;
            sprite.setFrameSequence(activeFrames);
            leftSpeed = -2;
            stompsLeft = 1;
        }

        // Before the first stomp, gravity and animate are skipped; frames then advance only
        // through stepRight and stepLeft.
        if (stompsLeft != 2) {

            if (state == stateFalling) {
                updateFalling(activeFrames, activeFrames);
            }

            animate(activeFrames);
        }
    }
}
