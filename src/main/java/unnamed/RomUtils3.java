/*
 * Detects the device ROM once and caches the result in static fields. isRom checks a fixed series
 * of properties, running an external command for each and reading its first output line, and takes
 * the first non-empty answer. If none answers, it falls back to Build.DISPLAY and then to the
 * manufacturer, and stores both the raw text and a type label. The other public methods either
 * trigger that detection or compare the cached label with one of the key constants.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils3 {
    public static String rawRomInfo;
    public static String romType;
    public static final String keyPrimary = StringDecoder.decode("", "");
    public static final String keySecondary = StringDecoder.decode("", "");
    public static final String keyDisplay = StringDecoder.decode("", "");
    public static final String keyTertiary = StringDecoder.decode("", "");
    public static final String keyQuaternary = StringDecoder.decode("", "");
    public static final String keyQuinary = StringDecoder.decode("", "");
    public static final String keySenary = StringDecoder.decode("", "");
    public static final String keySeptenary = StringDecoder.decode("", "");
    public static final String keyOctonary = StringDecoder.decode("", "");
    public static final String keyNonary = StringDecoder.decode("", "");
    public static final String keyDenary = StringDecoder.decode("", "");
    public static final String keyUndenary = StringDecoder.decode("", "");

    public static String getRawRomInfo() {
        if (rawRomInfo == null) {
            // Called only to run detection, which fills rawRomInfo; the boolean result is
            // discarded.
            isRom("");
        }
        return rawRomInfo;
    }

    public static String getSystemProperty(String propName) {
        BufferedReader input = null;
        try {
            // The command is a decoded prefix followed by the property name. Only the first output
            // line is returned, or null if the process printed nothing.
            java.lang.Process p = Runtime.getRuntime().exec(StringDecoder.decode("", "") + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            Logger.log(StringDecoder.decode("", "") + propName + StringDecoder.decode("", "") + ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getRomType() {
        if (romType == null) {
            isRom("");
        }
        return romType;
    }

    /**
     * 首次调用时通过系统属性识别ROM并缓存结果，之后与传入的名称比较。
     */
    public static boolean isRom(String romName) {
        // Once detection has run, later calls only compare labels and never start processes again.
        if (romType != null) {
            return romType.equals(romName);
        }
        // Order matters: the first property with a non-empty value wins. Each assignment inside a
        // condition overwrites the previous attempt, so rawRomInfo ends up holding the winning
        // value.
        if (!TextUtils.isEmpty(rawRomInfo = getSystemProperty(keySeptenary))) {
            romType = keyPrimary;
        } else if (!TextUtils.isEmpty(rawRomInfo = getSystemProperty(keyOctonary))) {
            romType = keySecondary;
        } else if (!TextUtils.isEmpty(rawRomInfo = getSystemProperty(keyNonary))) {
            romType = keyTertiary;
        } else if (!TextUtils.isEmpty(rawRomInfo = getSystemProperty(keyUndenary))) {
            romType = keyQuinary;
        } else if (!TextUtils.isEmpty(rawRomInfo = getSystemProperty(keyDenary))) {
            romType = keyQuaternary;
        } else {
            rawRomInfo = Build.DISPLAY;
            // DISPLAY is upper-cased before the search, so the match ignores case.
            if (rawRomInfo.toUpperCase().contains(keyDisplay)) {
                romType = keyDisplay;
            } else {
                rawRomInfo = StringDecoder.decode("", "");
                // As the last resort, the upper-cased manufacturer string becomes the type label,
                // so it may match none of the key constants.
                romType = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romType.equals(romName);
    }

    public static boolean isRomOne() {
        return isRom(keySecondary);
    }

    public static boolean isRomTwo() {
        return isRom(keyTertiary);
    }

    public static boolean isRomThree() {
        return isRom(keyQuinary);
    }

    public static boolean isRomFour() {
        return isRom(keyQuaternary);
    }

    public static boolean isRomFive() {
        // True if the cached label equals either of the two values.
        return isRom(keySenary) || isRom(StringDecoder.decode("", ""));
    }

    public static boolean isRomSix() {
        return isRom(keyPrimary);
    }

    public static boolean isRomSeven() {
        return isRom(keyDisplay);
    }

}
