/*
 * Runs a plant that rises and sinks on a countdown, hurting a player who touches it and calling
 * startFalling when attackSprite hits it. maxTimer is random, 12 to 19 steps; rising counts timer
 * down to 0, then the sprite is rotated 180 degrees and sinks while timer counts back up, after
 * which it snaps to its start, turns upright and pauses 2 seconds.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class PiranhaPlant extends Actor {

    private long hideStartTime;

    public PiranhaPlant(LayerManager layerManager, ImageBank imageBank, int startX, int startY) throws IOException {
        this.kind = 2;
        this.group = 7;
        IdCounter.lastId++;
        this.id = IdCounter.lastId;
        this.sprite = new Sprite(imageBank.getFlame1(), 16, 16);
        this.sprite.defineReferencePixel(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
        this.maxTimer = new Random().nextInt(8) + 12;
        setPosition(startX, startY);
        addToLayer(layerManager);
        this.phase = 1;
        this.timer = this.maxTimer;
    }

    public final void addToLayer(LayerManager layerManager) {
        // append puts the sprite behind the layers already in the manager, unlike FlameEnemy's
        // insert at index 0.
        layerManager.append(this.sprite);
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        this.sprite.setPosition(x, y);
    }

    public final void update(GameWorld game) {
        if (this.state > 0) return;

        // During the pause nothing runs, not even collision checks.
        if (this.hideStartTime > 0 && System.currentTimeMillis() - this.hideStartTime < 2000) { // 2s
            if (System.currentTimeMillis() - this.hideStartTime >= 2000) {
                this.hideStartTime = 0;
            }
            return;
        }

        if (game.status[4] > 0) {
            // An attackSprite hit takes priority. The player is hurt only on a pixel-level hit while
            // getHurtTimer() is not positive.
            if (game.attackSprite.collidesWith(this.sprite, false)) {
                startFalling();
            } else if (game.getHurtTimer() <= 0 && game.getPlayer().collidesWith(this.sprite, true)) {
                game.hurtPlayer();
            }
        }

        if (this.phase == 1) { // up
            if (this.timer <= 0) {
                this.timer = 0;
                this.phase = 0;
                this.hiddenFlag = 1;
                this.sprite.setTransform(Sprite.TRANS_ROT180);
                return;
            }

            this.timer--;
            // Step is 16 px while timer is above 8 and 2 x timer below; with maxTimer 12 it rises
            // 3 x 16 + 2 x (8 + 7 + ... + 0) = 120 px.
            if (this.timer > 8) {
                this.sprite.move(0, -16);
            } else {
                this.sprite.move(0, -2 * this.timer);
            }
            this.sprite.nextFrame();
        } else { // down
            if (this.timer >= this.maxTimer) {
                this.timer = this.maxTimer;
                this.hiddenFlag = 0;
                this.phase = 1;
                this.hideStartTime = System.currentTimeMillis();
                this.sprite.setTransform(Sprite.TRANS_NONE);
                // Restores the exact start position whatever the sinking steps added up to.
                this.sprite.setPosition(this.x, this.y);
                return;
            }

            this.timer++;
            if (this.timer > 8) {
                this.sprite.move(0, 16);
            } else {
                this.sprite.move(0, 2 * this.timer);
            }
            this.sprite.nextFrame();
        }
    }

}
