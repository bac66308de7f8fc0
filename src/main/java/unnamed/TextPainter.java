package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in a box, one line per font height from the top of the box.
 */
public final class TextPainter {

    private TextPainter() {
    }

    /**
     * Draws at most length characters of text from offset. align: 0 left, 1 centred, 2 right.
     * underline draws a line under each line of text. wrap breaks the text at spaces into lines
     * that fit the width; otherwise it is one line. color is 0xRRGGBB, or -1 to keep the current
     * colour. Drawing is clipped to the box, and the clip is restored afterwards.
     */
    public static void draw(Graphics g, String text, int offset, int length, byte align,
                            boolean underline, boolean wrap, int color, Font font,
                            int x, int y, int width, int height) {
        int end = Math.min(text.length(), offset + length);
        if (offset >= end) return;
        text = text.substring(offset, end);
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(x, y, width, height);
        g.setFont(font);
        if (color != -1) {
            g.setColor(color);
        }
        int lineY = y;
        int start = 0;
        while (start < text.length()) {
            int stop = text.length();
            if (wrap) {
                // Take words while they fit; the first word is always taken.
                stop = start;
                int next = start;
                while (next <= text.length()) {
                    int space = text.indexOf(' ', next);
                    if (space < 0) space = text.length();
                    if (stop > start && font.substringWidth(text, start, space - start) > width) break;
                    stop = space;
                    next = space + 1;
                }
            }
            String line = text.substring(start, stop);
            int lineWidth = font.stringWidth(line);
            int lineX = x;
            if (align == 1) {
                lineX = x + (width - lineWidth) / 2;
            } else if (align == 2) {
                lineX = x + width - lineWidth;
            }
            g.drawString(line, lineX, lineY, Graphics.TOP | Graphics.LEFT);
            if (underline) {
                int underY = lineY + font.getBaselinePosition() + 1;
                g.drawLine(lineX, underY, lineX + lineWidth - 1, underY);
            }
            lineY += font.getHeight();
            start = stop + 1;
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
