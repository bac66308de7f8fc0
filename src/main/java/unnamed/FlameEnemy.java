/*
 * Runs one flame sprite: it is placed and inserted at the front of the layers once, then each
 * update either calls startFalling when the flame trails the player by more than 320 px, or checks
 * contact with the player and then steps and animates.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * A flame that moves left 4 px per update. Touching attackSprite never defeats it; it only keeps the
 * player from being hurt.
 */
public final class FlameEnemy extends Entity {

    public FlameEnemy(LayerManager layerManager, ImageBank imageBank, int startX, int startY) throws IOException {
        this.kind = 2;
        this.group = 8;
        this.sprite = new Sprite(imageBank.getFlame2(), 16, 16);
        this.dx = -4;
        setPosition(startX, startY);
        addToLayer(layerManager);
        this.phase = 1;
    }

    public final void addToLayer(LayerManager layerManager) {
        layerManager.insert(this.sprite, 0);
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        this.sprite.setPosition(x, y);
    }

    public final void update(GameWorld game) {
        if (this.state > 0) return;

        // Compares reference pixels: with the player's at x 500, a flame whose reference x is
        // below 180 calls startFalling and skips moving.
        if (this.sprite.getRefPixelX() < game.getPlayer().getRefPixelX() - 320) {
            startFalling();
            return;
        }

        if (game.status[4] > 0) {
            // Box test for attackSprite, pixel test for the player.
            if (!game.attackSprite.collidesWith(this.sprite, false) && game.getHurtTimer() <= 0 && game.getPlayer().collidesWith(this.sprite, true)) {
                game.hurtPlayer();
            }
        }

        this.sprite.move(this.dx, 0);
        this.sprite.nextFrame();
    }

}
