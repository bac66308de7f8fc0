package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A set of particles drawn behind a screen. Mode 0: they drift down and wrap to the top. Mode 1:
 * they fly out from the centre and are launched again when they leave the screen.
 */
public final class GameContext {

    private Image image;
    private int mode;
    private int width;
    private int height;
    private Random random = new Random();
    private Particle[] particles = new Particle[20];

    public GameContext(Image image, int mode, int width, int height) {
        this.image = image;
        this.mode = mode;
        this.width = width;
        this.height = height;
        for (int i = 0; i < this.particles.length; i++) {
            if (mode == 0) {
                this.particles[i] = new Particle(this, this.random.nextInt(width), this.random.nextInt(height));
            } else {
                this.particles[i] = new Particle(this, width / 2, height / 2);
                launch(this.particles[i]);
            }
        }
    }

    static Image getImage(GameContext c) {
        return c.image;
    }

    static int getMode(GameContext c) {
        return c.mode;
    }

    static Random getRandom(GameContext c) {
        return c.random;
    }

    /** A speed of 2 to 5 pixels, with 4 fraction bits. */
    static int getSpeed(GameContext c) {
        return (c.random.nextInt(4) + 2) << 4;
    }

    // Mode 1: back to the centre with a random step (spare, spare2) of up to speed pixels an axis.
    private final void launch(Particle p) {
        int pixels = p.speed >> 4;
        p.x = this.width / 2;
        p.y = this.height / 2;
        p.spare = this.random.nextInt(2 * pixels + 1) - pixels;
        p.spare2 = this.random.nextInt(2 * pixels + 1) - pixels;
        if (p.spare == 0 && p.spare2 == 0) {
            p.spare2 = -pixels;
        }
    }

    public final void update() {
        for (int i = 0; i < this.particles.length; i++) {
            Particle p = this.particles[i];
            if (this.mode == 0) {
                // spare counts the frames waited; the particle steps down every delay frames.
                if (++p.spare >= p.delay) {
                    p.spare = 0;
                    p.y += p.speed >> 4;
                    if (p.y >= this.height) {
                        p.y = -p.sprite.getHeight();
                        p.x = this.random.nextInt(this.width);
                    }
                }
            } else {
                p.x += p.spare;
                p.y += p.spare2;
                if (p.x < -p.sprite.getWidth() || p.x >= this.width
                    || p.y < -p.sprite.getHeight() || p.y >= this.height) {
                    launch(p);
                }
            }
        }
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < this.particles.length; i++) {
            Particle p = this.particles[i];
            p.sprite.setPosition(p.x, p.y);
            p.sprite.paint(g);
        }
    }
}
