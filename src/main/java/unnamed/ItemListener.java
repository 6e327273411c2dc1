/*
 * A pair of callbacks, one run with the item when it is added and one when it is removed.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ItemListener {
    void onAdded(@NonNull Item item);

    void onRemoved(@NonNull Item item);
}
