/*
 * An enemy that does not walk until it is first stomped. While stompsLeft is 2, any walking state
 * is reset to stateIdle and updateIdle drives it. A first stomp sets stateWalking and makes it a
 * runner; a second stomp stuns it into a shell. Stomping or touching the stunned shell kicks it at
 * speed 8; the kicked shell knocks out live enemies and breaks cells 1 and 49. An unkicked shell
 * recovers after eight seconds. update runs the death flight, player contact, movement or idling,
 * then gravity and animation each tick.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class Walker extends Actor {
    private int[] squashFrames;
    private int[] runFrames;
    private int[] walkFrames;
    private int[] activeFrames;
    private int deathPhase = 0;
    private long stunnedSince = 0L;
    private Vector objects;
    private int stompsLeft = 2;
    private int stompCooldown = 0;

    public Walker(LevelData level, int type, int patrolStartX, int patrolStartY) throws IOException {
        category = 1;
        kind = 4;
        variant = type;
        IdCounter.lastId++;
        id = IdCounter.lastId;
        // The type picks the image and frame size. The speeds chosen here are overwritten below,
        // so every type ends up moving left at 2.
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
            rightSpeed = 4;
            leftSpeed = -4;
        }
        sprite.defineReferencePixel(sprite.getWidth() / 2, sprite.getHeight() / 2);
        runFrames = level.images.runFrames;
        walkFrames = level.images.walkFrames;
        squashFrames = level.images.shellFrames;
        activeFrames = walkFrames;
        // Starting in stateIdle keeps the walking branch of update unused until a stomp sets
        // stateWalking.
        state = stateIdle;
        sprite.setFrameSequence(walkFrames);

        movingLeft = 1;

        rightSpeed = 2;

        leftSpeed = -2;

        // A launch velocity of 8 gives the death flight described in update. The patrol range of
        // 80 pixels is cleared to 0 by the first stomp.
        jumpVelocity = 8;
        patrolRange = 80;
        moveTo(patrolStartX, patrolStartY);
        addToLayers(level.layers);
        setMap(level.mapCells, level.marginX, level.marginY, level.worldWidth, level.worldHeight, level.cellWidth, level.cellHeight);
        objects = level.entities;
    }

    public final void addToLayers(LayerManager layerManager) {
        layerManager.insert(sprite, 0);
    }

    // Once kicked, breaks the brick found at the given pixel position
    private void breakBrick(GameWorld world, int pixelX, int pixelY) throws IOException {
        // Bricks break only for a shell with no stomps left; a runner hitting a wall returns here.
        if (stompsLeft > 0) {
            return;
        }

        // For example, with 16-pixel cells, pixel (40, 70) maps to row 4, column 2. Pixels at zero
        // or inside the right and bottom margins are ignored.
        if (pixelX > 0 && pixelY > 0 && pixelY < worldHeight - marginY && pixelX < worldWidth - marginX) {
            int cellRow = pixelY / cellHeight;
            int cellCol = pixelX / cellWidth;
            if (mapCells[cellRow][cellCol] == 1 || mapCells[cellRow][cellCol] == 49) {
                objects.addElement(new BrickDebris(world, cellRow, cellCol));
            }

        }
    }

    /**
     * Returns 1 after turning at the patrol range. Otherwise it returns stepRight's result, where
     * 0 means the step was blocked.
     */
    public final int walkRight(int[] frames) {
        if (sprite.getRefPixelX() - originX >= patrolRange && patrolRange > 0) {
            movingRight = 0;
            movingLeft = 1;
            return 1;
        }
        return stepRight(frames);
    }

    /**
     * This is the left-hand mirror of walkRight, turning once originX is patrolRange pixels right
     * of the reference pixel.
     */
    public final int walkLeft(int[] frames) {
        if (originX - sprite.getRefPixelX() >= patrolRange && patrolRange > 0) {
            movingRight = 1;
            movingLeft = 0;
            return 1;
        }
        return stepLeft(frames);
    }

    /**
     * Shows the body upside down and launches it upward at jumpVelocity; update lets it fall out of
     * the world.
     */
    public final void die() {
        deathPhase = 2;
        sprite.setFrameSequence(squashFrames);
        sprite.setTransform(Sprite.TRANS_ROT180);
        velocityY = jumpVelocity;
    }

    public final void tickLifetime() {
        // Type 3 never expires; other types call die when lifetime drops to 0 or below.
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
            // Velocity drops by one per update to a floor of -8. With jumpVelocity 8 the sprite
            // rises 7, 6, 5, 4, 3, 2 and 1 steps of stepY, then falls faster each update up to 8
            // steps.
            if (velocityY > -8) {
                velocityY--;
            }
            sprite.move(0, -stepY * velocityY);
            // velocityY equals 7 only on the first flight tick, so the popup and score are added
            // once per death.
            if (velocityY == 7) {
                world.getPopups().addElement(new ScorePopup(sprite.getX(), sprite.getY(), "200", -1));
                world.addScore(100);
            }
            // The sprite is marked removed only when its top edge reaches worldHeight.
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
        // An enemy whose centre has dropped out of the world is hidden but not marked removed.
        if (sprite.getRefPixelY() >= worldHeight) {
            sprite.setVisible(false);
            return;
        }
        // A kicked shell knocks out other entities it hits
        if (stompsLeft <= 0 && stunnedSince <= 0L) {
            for (int i = 0; i < this.objects.size(); ++i) {
                Entity entity = (Entity) this.objects.elementAt(i);
                // Already removed entities and self are skipped, and only category 1 entities
                // touching at pixel level are killed.
                if (entity.removed <= 0 && entity.id != this.id && entity.category == 1
                        && entity.getSprite().collidesWith(sprite, true)) {
                    entity.die();
                }
            }
        }

        if (deathPhase <= 0) {
            // The counter counts 1 to 4 after a stomp and then resets, ignoring player contact for
            // three updates.
            if (stompCooldown > 0) {
                ++stompCooldown;
                if (stompCooldown > 3) {
                    stompCooldown = 0;
                }
            } else if (world.status[4] > 0) {
                if (world.attackSprite.collidesWith(sprite, false)) {
                    die();
                } else if (world.getHurtTimer() <= 0 && world.getPlayer().collidesWith(sprite, false)) {
                    if (world.getFallState() == 1) {
                        // The distance is from the player's bottom edge to the enemy's top edge.
                        // The looser 32-pixel limit applies only to the first stomp. For example,
                        // a distance of 28 counts when stompsLeft is 2 but not afterwards.
                        int distance = Math.abs(world.getPlayer().getY() + world.getPlayer().getHeight() - sprite.getY());
                        if (distance <= 24
                                || (distance <= 32 && stompsLeft == 2)) {
                            if (stunnedSince > 0L) {
                                // Kick the stunned enemy away from the player
                                stunnedSince = 0L;
                                activeFrames = squashFrames;
                                leftSpeed = -8;
                                rightSpeed = 8;
                                // A stunned shell is kicked away from the player: left when the
                                // player's centre is to its right, otherwise right.
                                if (world.getPlayer().getRefPixelX() - sprite.getRefPixelX() > 0) {
                                    movingRight = 0;
                                    movingLeft = 1;
                                } else {
                                    movingRight = 1;
                                    movingLeft = 0;
                                }
                            } else {
                                // A stomp clears vertical velocity and stompsLeft goes 2 → 1 (run
                                // frames) → 0 (stunned). The 0 floor absorbs extra stomps.
                                velocityY = 0;
                                --stompsLeft;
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

                            world.getPopups().addElement(new ScorePopup(sprite.getX(), sprite.getY(), "200", -1));
                            world.addScore(200);
                            sprite.setFrameSequence(activeFrames);
                            world.bouncePlayer(6);
                            // Setting stateWalking after any accepted stomp is what lets the enemy
                            // start moving. Both branches score 200, bounce the player with 6 and
                            // start the cooldown.
                            state = stateWalking;
                            ++stompCooldown;
                        }
                    } else {
                        // A side touch kicks a stunned shell; touching a moving shell or an
                        // unstunned enemy hurts the player.
                        if (stompsLeft == 0) {
                            if (stunnedSince > 0L) {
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

        if (stunnedSince == 0L) {
            if (state == stateWalking) {
                // Before the first stomp, walking is undone here so the enemy stays idle.
                if (stompsLeft == 2) {
                    state = stateIdle;
                } else {

                    // A turn on the right switches movingLeft on, so the left branch below runs in
                    // the same update.
                    if (movingRight == 1) {
                        boolean hitWall;
                        // Turning at the patrol range is not a wall hit. For a runner, isBlocked
                        // probes rightSpeed pixels past the right edge. Otherwise a 0 from
                        // stepRight marks a blocked step.
                        if (sprite.getRefPixelX() - originX >= patrolRange && patrolRange > 0) {
                            movingRight = 0;
                            movingLeft = 1;
                            hitWall = false;
                        } else if (state == stateWalking && stompsLeft > 0 && stompsLeft < 2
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

                        if (hitWall) {
                            try {
                                // The wall is checked at the right edge and vertical centre of the
                                // sprite.
                                breakBrick(world, sprite.getX() + sprite.getWidth(), sprite.getRefPixelY());
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    if (movingLeft == 1) {
                        boolean hitWall;
                        // This mirrors the right branch. The runner probe is 8 pixels plus
                        // leftSpeed left of the left edge, and breakBrick checks the left edge.
                        if (originX - sprite.getRefPixelX() >= patrolRange && patrolRange > 0) {
                            movingRight = 1;
                            movingLeft = 0;
                            hitWall = false;
                        } else if (state == stateWalking && stompsLeft > 0 && stompsLeft < 2
                                && isBlocked(sprite.getX() + leftSpeed - 8, sprite.getY())) {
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
            } else if (state == stateIdle) {
                // Idle handling always uses walkFrames, whatever activeFrames holds.
                updateIdle(walkFrames, walkFrames);
            }
        } else if (System.currentTimeMillis() - stunnedSince >= 8000L) {
            // After 8000 ms the shell gets up as a runner with one stomp left. rightSpeed is not
            // reset, so a previous kick speed of 8 remains for rightward steps.
            stunnedSince = 0L;
            activeFrames = runFrames;
            sprite.setFrameSequence(activeFrames);
            leftSpeed = -2;
            stompsLeft = 1;
        }

        // Unlike the state checks above, gravity and animation run every tick the enemy is alive
        // and visible, idle or not.
        if (state == stateFalling) {
            updateFalling(activeFrames, activeFrames);
        }

        animate(activeFrames);
    }
}
