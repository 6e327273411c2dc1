/*
 * Mutable pair of a boolean flag and a char value, where 1 is both the starting value and the
 * fallback for out-of-range input.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public class FlaggedChar {

    public boolean flag;

    public char value;

    public FlaggedChar() {
        reset();
    }

    public void setCharValue(@IntRange(from = 1, to = 0xffff) int charValue) {
        // Values outside 1..0xffff become 1 instead of wrapping: 0x10000, which a plain char cast
        // would turn into 0, stores 1.
        if (charValue < 1 || charValue > 0xffff) {
            this.value = (char) 1;
        } else {
            this.value = (char) charValue;
        }
    }

    public void copyFrom(@Nullable FlaggedChar source) {
        if (source == null) {
            reset();
        } else {
            flag = source.flag;
            value = source.value;
        }
    }

    /**
     * Final, so subclasses cannot change what the constructor runs.
     */
    public final void reset() {
        value = (char) 1;
        flag = false;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
