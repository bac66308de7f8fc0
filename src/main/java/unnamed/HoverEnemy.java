package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Flying enemy that drifts left while bobbing. Once knocked out it flips upside down, falls below
 * the ground line and stays hidden from then on.
 */
public final class HoverEnemy extends Entity {
    private int falling;

    public HoverEnemy(LayerManager lm, ImageBank images, int type, int x, int y) throws IOException {
        this.falling = 0;
        this.speedX = 1;
        this.speedY = 6;
        this.type = type;
        // Frames are 16x16, and the reference pixel is set to their centre (8, 8) below.
        this.imageSprite = new Sprite(images.getFish(), 16, 16);
        // Type picks the animation and the leftward drift per frame: 3 pixels for type 1, 2 for
        // type 3, 4 for any other value.
        if (type == 1) {
            this.imageSprite.setFrameSequence(images.flagFrames);
            this.dx = -3;
        } else if (type == 3) {
            this.imageSprite.setFrameSequence(images.dropFrames);
            this.dx = -2;
        } else {
            this.imageSprite.setFrameSequence(images.spinFrames);
            this.dx = -4;
        }
        this.imageSprite.setTransform(Sprite.TRANS_MIRROR);
        this.imageSprite.defineReferencePixel(this.imageSprite.getWidth() / 2, this.imageSprite.getHeight() / 2);
        this.setPosition(x, y);
        this.addToLayer(lm);
        // Starts in the rising half of the bob.
        this.movingUp = 1;
    }

    public final void addToLayer(LayerManager lm) {
        // Index 0 puts the sprite in front of every layer already in the manager.
        lm.insert(this.imageSprite, 0);
    }

    /**
     * Places the sprite; update bobs around y as its base line.
     */
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        this.imageSprite.setPosition(x, y);
    }

    /**
     * Turns the mirrored pose upside down. Each call restarts the fall from jumpVelocity.
     */
    public final void startFalling() {
        this.falling = 1;
        this.imageSprite.setTransform(Sprite.TRANS_ROT180);
        this.velocityY = this.jumpVelocity;
    }

    public final void countDown() {
        this.timer--;
        if (this.timer <= 0) {
            this.startFalling();
        }
    }

    @Override
    public final void update(GameWorld game) {
        if (this.removed > 0) {
            return;
        }
        // knocked out: rise first, then drop until below the ground line
        if (this.falling > 0) {
            // Speed drops by one per frame down to a floor of -8, so the sprite moves up first,
            // then down.
            if (this.velocityY > -8) {
                this.velocityY--;
            }
            this.imageSprite.move(0, -this.stepY * this.velocityY);
            // Speed only decreases once falling starts, so it can equal 7 at most once per fall. A
            // jumpVelocity of 7 or less never reaches 7 and scores nothing.
            if (this.velocityY == 7) {
                game.getPopups().addElement(new ScorePopup(this.imageSprite.getX(), this.imageSprite.getY(), "200", -1));
                game.addScore(200);
            }
            if (this.imageSprite.getY() >= game.getFloorY()) {
                this.removed = 1;
                this.imageSprite.setVisible(false);
                this.falling = 0;
            }
            return;
        }
        Sprite playerSprite = game.getPlayer();
        // An enemy more than 320 pixels left of the player is knocked out rather than removed
        // directly, so it leaves through the falling branch. Example: player at x = 1000, enemy at
        // 679.
        if (this.imageSprite.getRefPixelX() < playerSprite.getRefPixelX() - 320) {
            this.startFalling();
            return;
        }
        // Contact is checked only while status[4] is positive. The bounding-box test against
        // attackSprite runs before the pixel-level hit test, so the knockout wins when both would
        // apply.
        if (game.status[4] > 0) {
            if (game.attackSprite.collidesWith(this.imageSprite, false)) {
                this.startFalling();
            } else if (game.getHurtTimer() <= 0 && game.getPlayer().collidesWith(this.imageSprite, true)) {
                game.hurtPlayer();
            }
        }
        // bob up and down up to 8 pixels around the base line while drifting sideways
        if (this.movingUp == 1) {
            this.imageSprite.move(this.dx, -1);
            // The reference pixel starts 8 below the base line (top-left at y, centre at y + 8)
            // and rises until it is 8 above it. Placed at y = 100, it goes from 108 to 92 in 16
            // frames and back, a 32-frame cycle. A type 1 enemy covers 96 pixels leftward per
            // cycle.
            if (this.y - this.imageSprite.getRefPixelY() >= 8) {
                this.movingUp = 0;
            }
        } else {
            this.imageSprite.move(this.dx, 1);
            if (this.imageSprite.getRefPixelY() - this.y >= 8) {
                this.movingUp = 1;
            }
        }
        this.imageSprite.nextFrame();
    }
}
