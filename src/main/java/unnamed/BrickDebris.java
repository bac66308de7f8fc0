package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

/**
 * Four 8x8 fragments thrown out of a broken tile. removed 1 marks them finished.
 */
public final class BrickDebris extends Entity {

    private Sprite[] pieces;

    public BrickDebris(GameWorld game, int row, int col) throws IOException {
        this.kind = 2;
        // The grid is indexed [row][col] while setCell takes (col, row); both clear the same tile.
        game.getMap()[row][col] = 0;
        game.tileMap.setCell(col, row, 0);
        this.floorY = game.getFloorY();
        this.x = col * game.tileMap.getCellWidth();
        this.y = row * game.tileMap.getCellHeight();
        this.pieces = new Sprite[4];
        for (int i = 0; i < 4; i++) {
            this.pieces[i] = new Sprite(game.images.getItem1(), 8, 8);
            this.pieces[i].setPosition(this.x + (i % 2) * this.pieces[i].getWidth(), this.y + (i / 2) * this.pieces[i].getHeight());
            game.layerManager.insert(this.pieces[i], 0);
        }
        this.fallTimer = this.jumpVelocity;
    }

    public final void update(GameWorld game) {
        if (this.removed == 1) return;
        // fallTimer counts down from jumpVelocity to -8. Pieces rise while it is positive and fall
        // once it is negative, with the fall step capped at 8 * stepY.
        if (this.fallTimer > -8) {
            this.fallTimer--;
        }
        for (int i = 0; i < this.pieces.length; i++) {
            // Even-numbered pieces drift left and odd-numbered pieces drift right, 4 px per
            // update.
            if (i == 0 || i == 2) {
                this.pieces[i].move(-4, -this.stepY * this.fallTimer);
            } else {
                this.pieces[i].move(4, -this.stepY * this.fallTimer);
            }
            this.pieces[i].nextFrame();
        }
        // Only piece 0 is tested, since every piece takes the same vertical step.
        if (this.pieces[0].getY() > this.floorY) {
            this.removed = 1;
        }
    }
}
