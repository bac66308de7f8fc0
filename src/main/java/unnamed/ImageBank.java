/*
 * Holds the game's images and sprite frame sequences. Each getter loads its image from a fixed
 * resource path on first call and keeps it in a private field, so later calls return the same
 * Image and files that are never asked for are never read. The int arrays are frame sequences,
 * indexes into a sprite's frames, public and open to change by any holder.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageBank {

    /**
     * Not the same Image object GameOverCanvas builds; that screen loads mario.png itself.
     */
    private Image marioImage; // mario
    /**
     * Highest index is 5, so the image this is used with needs at least six frames; Sprite rejects
     * a sequence with an index past its frame count.
     */
    public int[] marioFrames = new int[] { 3, 5, 4 };
    private Image mapImage; // map
    private Image bigMarioImage; // big mario
    private Image item0Image; // item 0
    /**
     * Index 7 is the highest here, so eight frames at least.
     */
    public int[] growFrames = new int[] { 5, 6, 7 };
    /**
     * Same 2, 3, 4 values as runFrames but a separate array.
     */
    public int[] jumpFrames = new int[] { 2, 3, 4 };
    /**
     * Needs at least twelve frames in its image.
     */
    public int[] deathFrames = new int[] { 9, 10, 11 };
    /**
     * Single frame 8, so its image needs nine frames.
     */
    public int[] enemyFrames = new int[] { 8 };
    /**
     * Needs fifteen frames, the most of any sequence in this bank.
     */
    public int[] flowerFrames = new int[] { 12, 13, 14 };
    private Image fireMarioImage; // fire mario
    private Image bulletImage; // bullet
    private Image bulletDestroyImage; // bullet destroy
    /**
     * A one-entry sequence holds the sprite on frame 0 however often nextFrame is called.
     */
    public int[] idleFrames = new int[] { 0 };
    public int[] walkFrames = new int[] { 1, 2 };
    private Image normalEnemy1Image; // normal enemy 1
    private Image item1Image; // item 1
    private Image shield0Image; // shield 0
    private Image shield1Image; // shield 1
    private Image normalEnemy2Image; // normal enemy 2
    /**
     * turn1Frames, keyFrames, spinFrames and fireFrames are all 0, 1: two-frame loops on the first
     * two frames.
     */
    public int[] turn1Frames = new int[] { 0, 1 };
    /**
     * Sequences starting past 0 skip the first frames of their image; shellFrames needs seven.
     */
    public int[] shellFrames = new int[] { 5, 6 };
    public int[] runFrames = new int[] { 2, 3, 4 };
    private Image flowerEaterImage; // flower eater
    /**
     * Runs backwards, frame 2 then frame 1; the order in a sequence is the order shown.
     */
    public int[] bounceFrames = new int[] { 2, 1 };
    public int[] stompFrames = new int[] { 2, 3 };
    public int[] keyFrames = new int[] { 0, 1 };
    private Image item2Image; // item 2
    public int[] bossFrames = new int[] { 0 };
    public int[] fireFrames = new int[] { 0, 1 };
    private Image normalEnemy3Image; // normal enemy 3
    private Image normalEnemy4Image; // normal enemy 4
    private Image normalEnemy5Image; // normal enemy 5
    private Image fishImage; // fish
    public int[] spinFrames = new int[] { 0, 1 };
    /**
     * Frames 4 and 5 alternate, so its image needs at least six frames.
     */
    public int[] dropFrames = new int[] { 4, 5 };
    public int[] flagFrames = new int[] { 2, 3 };
    private Image waveImage; // wave map
    private Image flame2Image; // flame 2
    private Image flame1Image; // flame 1
    private Image princessImage; // princess
    private Image boss1Image; // boss 1
    /**
     * climbFrames matches flagFrames and stompFrames, 2 then 3; sharing values does not share the
     * array.
     */
    public int[] climbFrames = new int[] { 2, 3 };
    /**
     * Each entry is one step, so nextFrame shows frame 1 for three steps and frame 0 for three, a
     * six-step blink.
     */
    public int[] flashFrames = new int[] { 1, 1, 1, 0, 0, 0 };
    private Image winStageImage; // win stage
    private Image loseStageImage; // lose stage
    private Image item4Image; // item 4

    // load mario image
    public final Image getMario() throws IOException {
        // Null means not loaded yet; if createImage throws IOException the field stays null and
        // the next call tries the file again.
        if (marioImage == null) {
            marioImage = Image.createImage("/src/image/character/mario.png");
        }
        return marioImage;
    }

    // load map image
    public final Image getMap() throws IOException {
        // Map sheets come from /src/image/map; the character images from /src/image/character.
        if (mapImage == null) {
            mapImage = Image.createImage("/src/image/map/map.png");
        }
        return mapImage;
    }

    // load big mario image
    public final Image getBigMario() throws IOException {
        // Big and fire variants are separate files, each cached on its own, so changing forms
        // reads a file only the first time.
        if (bigMarioImage == null) {
            bigMarioImage = Image.createImage("/src/image/character/bigmario.png");
        }
        return bigMarioImage;
    }

    // load item 0 image
    public final Image getItem0() throws IOException {
        if (item0Image == null) {
            item0Image = Image.createImage("/src/image/character/item_0.png");
        }
        return item0Image;
    }

    // load fire mario image
    public final Image getFireMario() throws IOException {
        if (fireMarioImage == null) {
            fireMarioImage = Image.createImage("/src/image/character/firemario.png");
        }
        return fireMarioImage;
    }

    // load bullet image
    public final Image getBullet() throws IOException {
        if (bulletImage == null) {
            bulletImage = Image.createImage("/src/image/character/bullet.png");
        }
        return bulletImage;
    }

    // load bullet destroy image
    public final Image getBulletDestroy() throws IOException {
        if (bulletDestroyImage == null) {
            bulletDestroyImage = Image.createImage("/src/image/character/bulletdestroy.png");
        }
        return bulletDestroyImage;
    }

    // load normal enemy 1 image
    public final Image getNormalEnemy1() throws IOException {
        if (normalEnemy1Image == null) {
            normalEnemy1Image = Image.createImage("/src/image/character/normalenemy1.png");
        }
        return normalEnemy1Image;
    }

    // load item 1 image
    public final Image getItem1() throws IOException {
        // BrickDebris cuts this sheet into 8x8 frames for its four pieces.
        if (item1Image == null) {
            item1Image = Image.createImage("/src/image/character/item_1.png");
        }
        return item1Image;
    }

    // load shield 0 image
    public final Image getShield0() throws IOException {
        if (shield0Image == null) {
            shield0Image = Image.createImage("/src/image/character/shield_0.png");
        }
        return shield0Image;
    }

    // load shield 1 image
    public final Image getShield1() throws IOException {
        if (shield1Image == null) {
            shield1Image = Image.createImage("/src/image/character/shield_1.png");
        }
        return shield1Image;
    }

    // load normal enemy 2 image
    public final Image getNormalEnemy2() throws IOException {
        if (normalEnemy2Image == null) {
            normalEnemy2Image = Image.createImage("/src/image/character/normalenemy2.png");
        }
        return normalEnemy2Image;
    }

    // load flower eater image
    public final Image getFlowerEater() throws IOException {
        // Unlike the other character files this name is mixed case, and resource names inside a
        // jar must match exactly.
        if (flowerEaterImage == null) {
            flowerEaterImage = Image.createImage("/src/image/character/flowerEater.png");
        }
        return flowerEaterImage;
    }

    // load item 2 image
    public final Image getItem2() throws IOException {
        // MovingPlatform cuts this sheet into 64x8 frames.
        if (item2Image == null) {
            item2Image = Image.createImage("/src/image/character/item_2.png");
        }
        return item2Image;
    }

    // load normal enemy 3 image
    public final Image getNormalEnemy3() throws IOException {
        if (normalEnemy3Image == null) {
            normalEnemy3Image = Image.createImage("/src/image/character/normalenemy3.png");
        }
        return normalEnemy3Image;
    }

    // load normal enemy 4 image
    public final Image getNormalEnemy4() throws IOException {
        if (normalEnemy4Image == null) {
            normalEnemy4Image = Image.createImage("/src/image/character/normalenemy4.png");
        }
        return normalEnemy4Image;
    }

    // load normal enemy 5 image
    public final Image getNormalEnemy5() throws IOException {
        if (normalEnemy5Image == null) {
            normalEnemy5Image = Image.createImage("/src/image/character/normalenemy5.png");
        }
        return normalEnemy5Image;
    }

    // load wave image
    public final Image getWave() throws IOException {
        // Kept with the map sheets, not the character images.
        if (waveImage == null) {
            waveImage = Image.createImage("/src/image/map/wave.png");
        }
        return waveImage;
    }

    // load fish image
    public final Image getFish() throws IOException {
        if (fishImage == null) {
            fishImage = Image.createImage("/src/image/character/fish.png");
        }
        return fishImage;
    }

    // load flame 1 image
    public final Image getFlame1() throws IOException {
        // PiranhaPlant uses this sheet as 16x16 frames.
        if (flame1Image == null) {
            flame1Image = Image.createImage("/src/image/character/flame_1.png");
        }
        return flame1Image;
    }

    // load flame 2 image
    public final Image getFlame2() throws IOException {
        // FlameEnemy uses this sheet as 16x16 frames.
        if (flame2Image == null) {
            flame2Image = Image.createImage("/src/image/character/flame_2.png");
        }
        return flame2Image;
    }

    // load boss 1 image
    public final Image getBoss1() throws IOException {
        if (boss1Image == null) {
            boss1Image = Image.createImage("/src/image/character/boss_1.png");
        }
        return boss1Image;
    }

    // load princess image
    public final Image getPrincess() throws IOException {
        if (princessImage == null) {
            princessImage = Image.createImage("/src/image/character/princess.png");
        }
        return princessImage;
    }

    // load win stage image
    public final Image getWinStage() throws IOException {
        // The stage result images come from /core/frame/game, outside the /src/image tree the rest
        // use.
        if (winStageImage == null) {
            winStageImage = Image.createImage("/core/frame/game/winstage.png");
        }
        return winStageImage;
    }

    // load lose stage image
    public final Image getLoseStage() throws IOException {
        if (loseStageImage == null) {
            loseStageImage = Image.createImage("/core/frame/game/losestage.png");
        }
        return loseStageImage;
    }

    // load item 4 image
    public final Image getItem4() throws IOException {
        if (item4Image == null) {
            item4Image = Image.createImage("/src/image/character/item_4.png");
        }
        return item4Image;
    }
}
