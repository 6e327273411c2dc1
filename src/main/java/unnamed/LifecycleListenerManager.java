/*
 * Relays Glide's start, stop and destroy lifecycle callbacks to every target registered with it.
 * Targets live in a set backed by a WeakHashMap, so registering one does not keep it reachable,
 * and adding the same target twice leaves a single entry. Each callback walks the list returned by
 * Util.getSnapshot instead of the set itself, calling the matching method on each target in turn.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerManager implements LifecycleListener {
    /**
     * Weak keys: a target that nothing else references can drop out of this set without
     * removeListener ever being called.
     */
    public final Set<Target<?>> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void onDestroy() {
        Iterator<Target<?>> iterator = Util.getSnapshot(this.listeners).iterator();
        while (true) {
            if (iterator.hasNext()) {
                Target<?> listener = iterator.next();
                listener.onDestroy();
            } else {
                return;
            }
        }
    }

    @Override
    public void onStart() {
        Iterator<Target<?>> iterator = Util.getSnapshot(this.listeners).iterator();
        while (true) {
            if (iterator.hasNext()) {
                Target<?> listener = iterator.next();
                listener.onStart();
            } else {
                return;
            }
        }
    }

    @Override
    public void onStop() {
        Iterator<Target<?>> iterator = Util.getSnapshot(this.listeners).iterator();
        while (true) {
            if (iterator.hasNext()) {
                Target<?> listener = iterator.next();
                listener.onStop();
            } else {
                return;
            }
        }
    }

    /**
     * Adding a target that is already present changes nothing, because set membership ignores
     * duplicates.
     */
    public void addListener(@NonNull Target<?> target) {
        this.listeners.add(target);
    }

    public void removeListener(@NonNull Target<?> target) {
        this.listeners.remove(target);
    }

    @NonNull
    public List<Target<?>> getListeners() {
        return Util.getSnapshot(this.listeners);
    }

    /**
     * Drops every target without sending any of them a callback.
     */
    public void clearListeners() {
        this.listeners.clear();
    }
}
