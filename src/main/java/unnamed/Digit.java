package unnamed;

/**
 * One of the seven code slots of GameOverCanvas: the characters it offers and the one chosen.
 */
final class Digit {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    String[] values = new String[CHARS.length()];
    int index = 0;

    Digit(GameOverCanvas canvas, int position) {
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = CHARS.substring(i, i + 1);
        }
    }
}
