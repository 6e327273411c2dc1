/*
 * Defines five numeric system-build types, each paired with a name string; all names, keys and
 * manufacturer strings come from StringDecoder.decode when the class loads. On API 26 and later,
 * detection rests on Build.MANUFACTURER. Earlier releases load a properties file from the system
 * root directory and look for marker keys, then fall back to a system property read through
 * reflection. detectRomType writes its answer to cachedRomType for getRomType to reuse, while the
 * isRomType checks rerun detection on each call. Read and reflection failures are printed and
 * replaced by defaults.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtils2 {

    /**
     * Written by each detectRomType call and read by getRomType, which only runs detection while
     * this is empty.
     */
    public static String cachedRomType;
    /**
     * Types run from 1 to 5; getRomTypeName maps them to names, and getRomType maps names back.
     */
    public static final int ROM_TYPE_DEFAULT = 1;
    public static final int ROM_TYPE_SECOND = 2;
    public static final int ROM_TYPE_THIRD = 3;
    public static final int ROM_TYPE_FOURTH = 4;
    public static final int ROM_TYPE_FIFTH = 5;
    public static final String ROM_NAME_THIRD = StringDecoder.decode("", "");
    public static final String ROM_NAME_SECOND = StringDecoder.decode("", "");
    public static final String ROM_NAME_FOURTH = StringDecoder.decode("", "");

    public static final String KEY_UNUSED = StringDecoder.decode("", "");

    public static final String ROM_NAME_FIFTH = StringDecoder.decode("", "");
    public static final String ROM_NAME_DEFAULT = StringDecoder.decode("", "");

    public static final String KEY_SECOND_1 = StringDecoder.decode("", "");
    public static final String KEY_SECOND_2 = StringDecoder.decode("", "");
    public static final String KEY_SECOND_3 = StringDecoder.decode("", "");

    public static final String KEY_THIRD_1 = StringDecoder.decode("", "");
    public static final String KEY_THIRD_2 = StringDecoder.decode("", "");
    public static final String KEY_THIRD_3 = StringDecoder.decode("", "");

    public static final String KEY_SPECIAL = StringDecoder.decode("", "");
    public static final String KEY_SPECIAL_PROP_2 = StringDecoder.decode("", "");
    public static final String KEY_SPECIAL_PROP_1 = StringDecoder.decode("", "");
    public static final String MANUFACTURER_THIRD = StringDecoder.decode("", "");
    public static final String MANUFACTURER_SECOND = StringDecoder.decode("", "");
    public static final String MANUFACTURER_FOURTH = StringDecoder.decode("", "");
    public static final String MANUFACTURER_SPECIAL = StringDecoder.decode("", "");

    public static boolean debugMode = false;
    public static final String TAG = RomUtils2.class.getSimpleName();

    public static boolean isRomTypeOther() {
        // Other means none of the fourth, second or third checks matched. Each check reruns
        // detectRomType, so on older releases this can read the properties file up to three times.
        return !isRomTypeFourth() && !isRomTypeSecond() && !isRomTypeThird();
    }

    public static String getRomTypeName(int rom_type) {
        // The guard rejects 0 and values above 5; negative values pass it and reach the default
        // branch, which returns an empty string.
        if (rom_type == 0 || rom_type > ROM_TYPE_FIFTH)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        switch (rom_type) {
            case ROM_TYPE_DEFAULT:
                return ROM_NAME_DEFAULT;
            case ROM_TYPE_SECOND:
                return ROM_NAME_SECOND;
            case ROM_TYPE_THIRD:
                return ROM_NAME_THIRD;
            case ROM_TYPE_FOURTH:
                return ROM_NAME_FOURTH;
            case ROM_TYPE_FIFTH:
                return ROM_NAME_FIFTH;
            default:
                return "";
        }
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        String prop = "";
        try {
            Class clazz = Class.forName(StringDecoder.decode("", ""));
            // Looks up a method taking two Strings on a class named at runtime and calls it with
            // clazz as the receiver. Any exception, such as a missing class or method, is printed
            // and defaultValue is returned.
            Method getMethod = clazz.getMethod(StringDecoder.decode("", ""), new Class[]{String.class, String.class});
            prop = (String) getMethod.invoke(clazz, new Object[]{propName, defaultValue});
        } catch (Exception e) {
            e.printStackTrace();
            prop = defaultValue;
        }
        return prop;
    }

    /**
     * 判断当前系统类型
     *
     * @return
     */
    public static int getRomType() {
        // 如果已经判断过就不用再次判断
        if (TextUtils.isEmpty(cachedRomType)) {
            cachedRomType = detectRomType();
        }
        // Any cached name that matches none of the four listed names maps to ROM_TYPE_DEFAULT.
        if (cachedRomType.equals(ROM_NAME_THIRD)) {
            return ROM_TYPE_THIRD;
        } else if (cachedRomType.equals(ROM_NAME_SECOND)) {
            return ROM_TYPE_SECOND;
        } else if (cachedRomType.equals(ROM_NAME_FOURTH)) {
            return ROM_TYPE_FOURTH;
        } else if (cachedRomType.equals(ROM_NAME_FIFTH)) {
            return ROM_TYPE_FIFTH;
        } else {
            return ROM_TYPE_DEFAULT;
        }
    }

    public static String getManufacturerRomType() {
        String manufacturer = Build.MANUFACTURER;
        // An empty manufacturer goes straight to the default name; the comparisons below ignore
        // case.
        if (TextUtils.isEmpty(manufacturer)) {
            return ROM_NAME_DEFAULT;
        } else if (manufacturer.equalsIgnoreCase(MANUFACTURER_THIRD)) {
            return ROM_NAME_THIRD;
        } else if (manufacturer.equalsIgnoreCase(MANUFACTURER_SECOND)) {
            return ROM_NAME_SECOND;
        } else if (manufacturer.equalsIgnoreCase(MANUFACTURER_FOURTH)) {
            return ROM_NAME_FOURTH;
        } else {
            return ROM_NAME_DEFAULT;
        }
    }

    public static boolean isSpecialDevice() {
        // 先通过MANUFACTURER判断，否则读取系统属性文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later, only the manufacturer counts; a mismatch falls through to false
            // without reading the file.
            if (Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_SPECIAL)) {
                return true;
            }
        } else {
            // Below API 26, the answer depends only on whether a marker key exists in the
            // properties file; a read failure leaves the result false.
            final Properties prop = new Properties();
            try {
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("", ""))));
                if (prop.getProperty(KEY_SPECIAL, null) != null) {
                    return true;
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断当前系统类型
     *
     * @return
     */
    public static String detectRomType() {
        Properties prop = new Properties();
        String tempType = ROM_NAME_DEFAULT;
        // 如果是api >= Build.VERSION_CODES.O  则用MANUFACTURER判断，否则读取系统属性文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tempType = getManufacturerRomType();
        } else {
            try {
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("", ""))));
                // Second-type keys are tested before third-type keys, so a file holding keys of
                // both kinds yields the second type.
                if (prop.getProperty(KEY_SECOND_1, null) != null || prop.getProperty(KEY_SECOND_2, null) != null || prop.getProperty(KEY_SECOND_3, null) != null) {
                    tempType = ROM_NAME_SECOND;
                } else if (prop.getProperty(KEY_THIRD_1, null) != null || prop.getProperty(KEY_THIRD_2, null) != null || prop.getProperty(KEY_THIRD_3, null) != null) {
                    tempType = ROM_NAME_THIRD;
                } else {
                    // Only when neither key set matches is the reflected system property
                    // lowercased and checked for a substring.
                    if (getRomProperty().toLowerCase().contains(StringDecoder.decode("", ""))) {
                        tempType = ROM_NAME_FOURTH;
                    }
                }
            } catch (IOException e) {
                // An unreadable or missing file keeps the default name, which is still cached
                // below.
                e.printStackTrace();
            }
        }

        // Caches on every call, so this also refreshes any earlier cached value.
        cachedRomType = tempType;
        return tempType;
    }

    public static boolean hasSpecialProperty() {
        try {
            final Properties prop = new Properties();
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("", ""))));
            // True if either key is present; getProperty without a default also yields null when
            // the key is absent.
            return prop.getProperty(KEY_SPECIAL_PROP_1, null) != null || prop.getProperty(KEY_SPECIAL_PROP_2) != null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isRomTypeFourth() {
        // Calls detectRomType rather than getRomType, so each check repeats detection and
        // overwrites the cache.
        return detectRomType().equals(ROM_NAME_FOURTH);
    }

    public static boolean isRomTypeSecond() {
        return detectRomType().equals(ROM_NAME_SECOND);
    }

    public static boolean isRomTypeThird() {
        return detectRomType().equals(ROM_NAME_THIRD);
    }

    public static String getRomProperty() {
        // The empty string is the fallback passed to getSystemProperty, returned when the
        // reflective call fails.
        String line = getSystemProperty(StringDecoder.decode("", ""), "");
        return line;
    }
}
