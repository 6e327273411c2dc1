/*
 * Intercepts Color.parseColor under Robolectric. An empty string returns the fixed placeholder,
 * and every other string goes to the real parseColor through a reflector. @Static and @Direct make
 * the reflector call the framework's own static method rather than this shadow again.
 */
package unnamed;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The code names many colours through its hidden strings, which come out empty here, and
 * Color.parseColor("") throws. Under this shadow such a colour is a plain grey placeholder; every
 * other colour string parses as on a device.
 */
@Implements(Color.class)
public class ShadowHiddenColor {

    /**
     * Alpha FF makes the placeholder fully opaque.
     */
    static final int PLACEHOLDER = 0xFF808080;

    @Implementation
    protected static int parseColor(String colorString) {
        if (colorString.isEmpty()) {
            return PLACEHOLDER;
        }
        // Strings that are not colours still throw here, as the framework method does.
        return reflector(ColorReflector.class).parseColor(colorString);
    }

    @ForType(Color.class)
    interface ColorReflector {
        @Static
        @Direct
        int parseColor(String colorString);
    }
}
