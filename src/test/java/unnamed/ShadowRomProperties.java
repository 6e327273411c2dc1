/*
 * A Robolectric shadow of RomUtils3: in tests that use it, its getSystemProperty replaces the real
 * static method and returns null for every property.
 */
package unnamed;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RomUtils3 reads the phone maker's ROM from system properties by running the device's property
 * command, whose name is a hidden string that comes out empty here. The Robolectric host has no such
 * command and no maker properties: under this shadow every such property reads as absent, as the
 * command answers for a property a phone doesn't have, and the ROM is told from Build as the code does.
 */
@Implements(RomUtils3.class)
public class ShadowRomProperties {

    @Implementation
    protected static String getSystemProperty(String propName) {
        // propName is ignored, and no command is run.
        return null;
    }
}
