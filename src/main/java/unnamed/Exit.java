package unnamed;

/**
 * The end of a stage: the player touching its column clears the stage.
 */
public final class Exit extends Entity {

    public Exit(LevelData level, int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void update(GameWorld world) {
        if (world.getPlayer().getX() + world.getPlayer().getWidth() >= x) {
            world.clearStage();
        }
    }
}
