/*
 * Calls each public ImageBank getter that returns an Image twice. Each must give a non-null image
 * and the same instance both times, and there must be 26 such getters.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ImageBankTest {

    @Test
    public void loadsEverySheetOnce() throws Exception {
        Emulator.midlet();
        ImageBank bank = new ImageBank();
        int sheets = 0;
        for (Method getter : ImageBank.class.getMethods()) {
            if (getter.getReturnType() == Image.class) {
                Image first = (Image) getter.invoke(bank);
                assertNotNull(getter.getName(), first);
                assertSame(getter.getName(), first, getter.invoke(bank));
                sheets++;
            }
        }
        assertEquals(26, sheets);
    }
}
