/*
 * Runs a 64x8 platform in one of three modes chosen at construction: 1 falls once the player
 * stands on it, 2 bobs up and down, 3 slides left and right, both 48 px either side of the start.
 * Each platform takes a fresh id from IdCounter, and modes 2 and 3 share game.ridingId so only one
 * platform carries the player at a time: carryPlayer sets it on landing, moves the player with the
 * platform and clears it when the player leaves.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class MovingPlatform extends Entity {

    private int amplitude = 48;

    public MovingPlatform(LevelData levelData, int mode, int startX, int startY) throws IOException {
        this.kind = 2;
        this.group = 8;
        IdCounter.lastId++;
        this.id = IdCounter.lastId;
        this.x = startX;
        this.y = startY;
        this.sprite = new Sprite(levelData.images.getItem2(), 64, 8);
        this.marginX = levelData.marginX;
        this.marginY = levelData.marginY;
        this.worldWidth = levelData.worldWidth;
        this.floorY = levelData.worldHeight;
        this.cellWidth = levelData.cellWidth;
        this.cellHeight = levelData.cellHeight;
        setPosition(this.x, this.y);
        this.mode = mode;
        // Mode 1 starts with speedY 0, so it stays put until the player lands on it.
        if (this.mode == 1) {
            this.speedY = 0;
        } else if (this.mode == 2) {
            this.speedX = 0;
            this.speedY = 2;
        } else if (this.mode == 3) {
            this.speedX = 2;
            this.speedY = 0;
        }
        levelData.layers.insert(this.sprite, 0);
    }

    private void carryPlayer(GameWorld game) {
        if (game.status[4] <= 0) return;
        if (game.ridingId > 0 && game.ridingId != this.id) return;
        // Feet must be no lower than the platform's bottom edge plus 2 x getTolerance(); the move
        // then puts the feet exactly on the platform top.
        if (this.sprite.collidesWith(game.getPlayer(), false) && game.getPlayer().getY() + game.getPlayer().getHeight() <= this.sprite.getY() + this.sprite.getHeight() + 2 * game.getTolerance() && game.ridingId == 0) {
            game.ridingId = this.id;
            game.land();
            game.getPlayer().move(0, this.sprite.getY() - game.getPlayer().getHeight() - game.getPlayer().getY());
        }
        if (game.ridingId == 0) return;
        // Offsets are taken before this step's move: with the platform at x 100 and 64 wide, a
        // reference x below 100 or above 164 releases the player.
        int diffLeft = game.getPlayer().getRefPixelX() - this.sprite.getX();
        int diffRight = game.getPlayer().getRefPixelX() - this.sprite.getX() - this.sprite.getWidth();
        int diffBottom = Math.abs(game.getPlayer().getY() + game.getPlayer().getHeight() - this.sprite.getY());
        int moveY = this.sprite.getY() - game.getPlayer().getHeight() - game.getPlayer().getY();
        if (this.mode == 2) {
            game.getPlayer().move(0, moveY);
        } else {
            // phase 1 gives -speedX and phase 3 gives +speedX, matching the platform's own step
            // this update.
            game.getPlayer().move((this.phase - 2) * this.speedX, moveY);
        }
        if (diffLeft < 0 || diffRight > 0 || diffBottom > 4) {
            game.ridingId = 0;
        }
    }

    public final void update(GameWorld game) {
        if (this.mode == 1) {
            // Once its top reaches the world height it is hidden and no longer moves.
            if (this.sprite.getY() >= this.floorY) {
                this.sprite.setVisible(false);
            } else {
                this.sprite.move(0, this.speedY);
                if (this.sprite.collidesWith(game.getPlayer(), false) && game.getPlayer().getY() + game.getPlayer().getHeight() <= this.sprite.getY() + this.sprite.getHeight() + 2 * game.getTolerance()) {
                    game.land();
                    // Puts the feet speedY px below the platform top it has just reached; speedY
                    // then grows by 2 per such update, 0, 2, 4, and stays at 4.
                    game.getPlayer().move(0, (this.sprite.getY() - (game.getPlayer().getY() + game.getPlayer().getHeight()) + this.speedY));
                    if (this.speedY < 4) {
                        this.speedY += 2;
                    }
                }
            }
        } else if (this.mode == 2) { // Up/Down
            if (this.phase == 1) { // Up
                this.sprite.move(0, -this.speedY);
                // Turning updates return before carryPlayer, so a rider is not moved on that step.
                if (this.sprite.getY() <= this.y - this.amplitude) {
                    this.phase = 3;
                    return;
                }
            } else { // Down
                this.sprite.move(0, this.speedY);
                if (this.sprite.getY() >= this.y + this.amplitude) {
                    this.phase = 1;
                    return;
                }
            }
            carryPlayer(game);
        } else if (this.mode == 3) { // Left/Right
            if (this.phase == 1) { // Left
                this.sprite.move(-this.speedX, 0);
                if (this.sprite.getX() <= this.x - this.amplitude) {
                    this.phase = 3;
                    return;
                }
            } else { // Right
                this.sprite.move(this.speedX, 0);
                if (this.sprite.getX() >= this.x + this.amplitude) {
                    this.phase = 1;
                    return;
                }
            }
            carryPlayer(game);
        }
    }
}
