/*
 * Ordered registry that maps data classes to Glide encoders. A lookup scans entries from the front
 * and returns the first whose registered class is the queried class or one of its supertypes, so
 * list order sets priority. prepend puts an entry ahead of all existing ones and append puts it
 * behind them. Every method locks on the registry.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import com.bumptech.glide.load.Encoder;

import java.util.List;

public class EncoderRegistry {
    public final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <Z> void prepend(@NonNull Class<Z> dataClass, @NonNull Encoder<Z> encoder) {
        entries.add(0, new Entry<>(dataClass, encoder));
    }

    @Nullable
    public synchronized <Z> Encoder<Z> get(@NonNull Class<Z> dataClass) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = entries.get(i);
            // For example, after append(Object, a) and then prepend(String, b), get(String)
            // returns b and get(Integer) returns a.
            if (entry.handles(dataClass)) {
                return (Encoder<Z>) entry.encoder;
            }
        }
        // Reached only when no entry covers the class.
        return null;
    }

    public synchronized <Z> void append(@NonNull Class<Z> dataClass, @NonNull Encoder<Z> encoder) {
        entries.add(new Entry<>(dataClass, encoder));
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public Entry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
