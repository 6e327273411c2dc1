/*
 * Two-argument callback whose accept takes a pair of values, both annotated as non-null.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface PairConsumer<T,U> {
    @KeepForSdk
    void accept(@RecentlyNonNull T first, @RecentlyNonNull U second);
}
