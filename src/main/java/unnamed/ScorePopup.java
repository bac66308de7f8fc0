package unnamed;

/**
 * Floating score text shown after a stomp.
 */
public class ScorePopup {
    int style;
    String text;
    int direction;
    int x;
    int y;
    int frameCounter = 0;

    /**
     * direction always starts at -1 and style at 0, whatever is passed.
     */
    public ScorePopup(int startX, int startY, String label, int level) {
        this.text = label;
        this.direction = -1;
        this.x = startX;
        this.y = startY;
    }
}
