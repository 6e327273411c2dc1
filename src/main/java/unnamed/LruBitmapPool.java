/*
 * Keeps reusable mutable bitmaps up to a byte budget, so callers can take one of a wanted size and
 * config instead of allocating a new one. put hands an accepted bitmap to the strategy and adds
 * its strategy-reported size to currentSize. A get that finds a match removes it and subtracts
 * that size. trimToSize keeps taking the strategy's removeLast entry and recycling it until
 * currentSize fits, so the eviction order is whatever the strategy yields. Every change to
 * contents or counters happens inside a method synchronized on the pool, and the tracker sees each
 * add and remove.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link BitmapPool} implementation that uses a {@link PoolStrategy} to bucket {@link
 * Bitmap}s and then uses an LRU eviction policy to evict {@link Bitmap}s from the least recently
 * used bucket in order to keep the pool below a given maximum size limit.
 */
public class LruBitmapPool implements BitmapPool {
  public static final String TAG = "LruBitmapPool";
  public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

  /**
   * Configs accepted by put; a bitmap whose getConfig() is not in this set is recycled instead of
   * pooled, and the default set includes null.
   */
  public final Set<Bitmap.Config> allowedConfigs;
  /**
   * setSizeMultiplier always scales from this value rather than from the current maxSize, so
   * repeated calls don't compound.
   */
  public final long initialMaxSize;
  public final PoolStrategy strategy;
  public final BitmapTracker tracker;

  /**
   * Current byte budget; currentSize is the sum of strategy.getSize over the bitmaps now held, and
   * it is trimmed back under maxSize after each put or resize.
   */
  public long maxSize;
  public long currentSize;
  /**
   * Statistics only: hits and misses count getDirtyOrNull results, puts counts accepted bitmaps,
   * and evictions counts bitmaps recycled by trimToSize.
   */
  public int hits;
  public int misses;
  public int puts;
  public int evictions;

  public LruBitmapPool(long maxSize, PoolStrategy strategy, Set<Bitmap.Config> allowedConfigs) {
    this.initialMaxSize = maxSize;
    this.maxSize = maxSize;
    this.strategy = strategy;
    this.allowedConfigs = allowedConfigs;
    // This constructor installs the no-op tracker, so tracker add and remove calls do nothing.
    this.tracker = new NoOpTracker();
  }

  /**
   * Constructor for LruBitmapPool.
   *
   * @param maxSize   The initial maximum size of the pool in bytes.
   * @param allowedConfigs A white listed set of {@link android.graphics.Bitmap.Config} that are
   *                       allowed to be put into the pool. Configs not in the allowed set will be
   *                       rejected.
   */
  public LruBitmapPool(long maxSize, Set<Bitmap.Config> allowedConfigs) {
    this(maxSize, createDefaultStrategy(), allowedConfigs);
  }

  /**
   * Constructor for LruBitmapPool that uses the default set of allowed
   * {@link android.graphics.Bitmap.Config}s.
   *
   * @param maxSize The initial maximum size of the pool in bytes.
   */
  public LruBitmapPool(long maxSize) {
    this(maxSize, createDefaultStrategy(), defaultAllowedConfigs());
  }

  public static PoolStrategy createDefaultStrategy() {
    return new ue4();
  }

  @TargetApi(Build.VERSION_CODES.O)
  public static Set<Bitmap.Config> defaultAllowedConfigs() {
    Set<Bitmap.Config> configs = new HashSet<>(Arrays.asList(Bitmap.Config.values()));
    // Bitmaps without a config are allowed as well.
    configs.add(null);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // HARDWARE exists only from API 26; leaving it out matches the assertNotHardwareConfig check
      // on the get side.
      configs.remove(Bitmap.Config.HARDWARE);
    }
    return Collections.unmodifiableSet(configs);
  }

  @Override
  public long getMaxSize() {
    return maxSize;
  }

  @Override
  public synchronized void setSizeMultiplier(float sizeMultiplier) {
    // Example: an initial 8,000,000 bytes with multiplier 0.5 gives 4,000,000, and evict then
    // recycles entries until currentSize is at most that.
    maxSize = Math.round(initialMaxSize * sizeMultiplier);
    evict();
  }

  @Override
  public synchronized void put(Bitmap bitmap) {
    if (bitmap == null) {
      throw new NullPointerException("Bitmap must not be null");
    }
    if (bitmap.isRecycled()) {
      throw new IllegalStateException("Cannot pool recycled bitmap");
    }

    // Immutable bitmaps, bitmaps larger than the whole budget and disallowed configs are rejected;
    // rejection recycles the bitmap, so the caller must not use it afterwards.
    if (!bitmap.isMutable()
        || strategy.getSize(bitmap) > maxSize
        || !allowedConfigs.contains(bitmap.getConfig())) {
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(
            TAG,
            "Reject bitmap from pool"
                + ", bitmap: "
                + strategy.describe(bitmap)
                + ", is mutable: "
                + bitmap.isMutable()
                + ", is allowed config: "
                + allowedConfigs.contains(bitmap.getConfig()));
      }
      bitmap.recycle();
      return;
    }

    // This size is added to currentSize and must equal the amount later subtracted when the bitmap
    // leaves through a get or an eviction.
    final int size = strategy.getSize(bitmap);
    strategy.put(bitmap);
    tracker.add(bitmap);

    puts++;
    currentSize += size;

    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, "Put bitmap in pool=" + strategy.describe(bitmap));
    }
    dump();

    // Adding may push currentSize over maxSize, so trimming runs after every put.
    evict();
  }

  public final void evict() {
    trimToSize(maxSize);
  }

  @Override
  @NonNull
  public Bitmap get(int width, int height, Bitmap.Config config) {
    // get differs from getDirty only in that a reused bitmap is erased to transparent.
    Bitmap result = getDirtyOrNull(width, height, config);
    if (result != null) {
      // Pooled bitmaps still hold their old pixels, so clear them.
      result.eraseColor(Color.TRANSPARENT);
    } else {
      result = createBitmap(width, height, config);
    }

    return result;
  }

  @NonNull
  public static Bitmap createBitmap(int width, int height, @Nullable Bitmap.Config config) {
    // A null config falls back to ARGB_8888.
    return Bitmap.createBitmap(width, height, config != null ? config : DEFAULT_CONFIG);
  }

  @Override
  @NonNull
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    Bitmap result = getDirtyOrNull(width, height, config);
    if (result == null) {
      result = createBitmap(width, height, config);
    }
    return result;
  }

  @Nullable
  public final synchronized Bitmap getDirtyOrNull(
      int width, int height, @Nullable Bitmap.Config config) {
    // Rejects HARDWARE on API 26+ with IllegalArgumentException before the strategy is consulted.
    assertNotHardwareConfig(config);
    // Fall back to the default config when none is given.
    Bitmap result = strategy.get(width, height, config != null ? config : DEFAULT_CONFIG);
    if (result == null) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Missing bitmap=" + strategy.describeSize(width, height, config));
      }
      // On a miss only the counter changes; the caller then allocates a new bitmap.
      misses++;
    } else {
      hits++;
      // A hit leaves the pool, so its size comes off currentSize and the tracker drops it before
      // it is handed out.
      currentSize -= strategy.getSize(result);
      tracker.remove(result);
      prepareForReuse(result);
    }
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, "Get bitmap=" + strategy.describeSize(width, height, config));
    }
    dump();

    return result;
  }

  /**
   * A pooled bitmap may still carry alpha and premultiplied flags from its previous user, so both
   * are set back to true before reuse.
   */
  public static void prepareForReuse(Bitmap bitmap) {
    bitmap.setHasAlpha(true);
    enablePremultiplied(bitmap);
  }

  @TargetApi(19)
  public static void enablePremultiplied(Bitmap bitmap) {
    bitmap.setPremultiplied(true);
  }

  @TargetApi(26)
  public static void assertNotHardwareConfig(@Nullable Bitmap.Config config) {
    // Config.HARDWARE does not exist below API 26, so there is nothing to check there.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }

    if (config == Bitmap.Config.HARDWARE) {
      throw new IllegalArgumentException(
          "Cannot create a mutable Bitmap with config: "
              + config
              + ". Consider setting"
              + " Downsampler#ALLOW_HARDWARE_CONFIG to false in your RequestOptions and/or in"
              + " GlideBuilder.setDefaultRequestOptions");
    }
  }

  @Override
  public void clearMemory() {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "clearMemory");
    }
    // A target of 0 evicts and recycles every pooled bitmap.
    trimToSize(0);
  }

  @SuppressLint("InlinedApi")
  @Override
  public void trimMemory(int level) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "trimMemory, level=" + level);
    }

    // With the platform values UI_HIDDEN 20, BACKGROUND 40 and RUNNING_CRITICAL 15, any level of
    // 20 or more clears the pool. Level 15 trims it to half of maxSize, and lower levels such as 5
    // or 10 leave it untouched.
    if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
        || level >= android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
      clearMemory();
    } else if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        || level == android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      trimToSize(getMaxSize() / 2);
    }
  }

  /**
   * Each removed bitmap leaves the tracker, has its size subtracted and is recycled last. Example:
   * with currentSize 10 MB, a target of 6 MB and entries of 3 MB each, two evictions leave 4 MB.
   */
  public final synchronized void trimToSize(long size) {
    while (currentSize > size) {
      final Bitmap removed = strategy.removeLast();
      // The strategy ran empty before the tracked size did; reset the size.
      if (removed == null) {
        if (Log.isLoggable(TAG, Log.WARN)) {
          Log.w(TAG, "Size mismatch, resetting");
          dumpUnchecked();
        }
        // Without the reset the loop would keep calling removeLast, which keeps returning null,
        // since currentSize would stay above size.
        currentSize = 0;
        return;
      }

      tracker.remove(removed);
      currentSize -= strategy.getSize(removed);
      evictions++;
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Evicting bitmap=" + strategy.describe(removed));
      }
      dump();
      removed.recycle();
    }
  }

  /**
   * Writes the counters only when verbose logging is enabled for TAG; dumpUnchecked skips that
   * check and is also used by the size-mismatch warning.
   */
  public final void dump() {
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      dumpUnchecked();
    }
  }

  public final void dumpUnchecked() {
    Log.v(
        TAG,
        "Hits="
            + hits
            + ", misses="
            + misses
            + ", puts="
            + puts
            + ", evictions="
            + evictions
            + ", currentSize="
            + currentSize
            + ", maxSize="
            + maxSize
            + "\nStrategy="
            + strategy);
  }

  public long getCurrentSize() {
    return currentSize;
  }

  public long getHits() {
    return hits;
  }

  public long getMisses() {
    return misses;
  }

  public long getEvictions() {
    return evictions;
  }

  public interface BitmapTracker {
    void add(Bitmap bitmap);

    void remove(Bitmap bitmap);
  }

  public static final class NoOpTracker implements BitmapTracker {
    @Override
    public void add(Bitmap bitmap) {
      // Do nothing.
    }

    @Override
    public void remove(Bitmap bitmap) {
      // Do nothing.
    }
  }

  /**
   * Holds each tracked bitmap once and throws IllegalStateException on a second add of the same
   * bitmap, or on removing one it never saw, so mismatched put, get and evict bookkeeping surfaces
   * at once.
   */
  public static class SetBitmapTracker implements BitmapTracker {
    public final Set<Bitmap> bitmaps = Collections.synchronizedSet(new HashSet<Bitmap>());

    @Override
    public void add(Bitmap bitmap) {
      if (bitmaps.contains(bitmap)) {
        throw new IllegalStateException(
            "Can't add already added bitmap: "
                + bitmap
                + " ["
                + bitmap.getWidth()
                + "x"
                + bitmap.getHeight()
                + "]");
      }
      bitmaps.add(bitmap);
    }

    @Override
    public void remove(Bitmap bitmap) {
      if (!bitmaps.contains(bitmap)) {
        throw new IllegalStateException("Cannot remove bitmap not in tracker");
      }
      bitmaps.remove(bitmap);
    }
  }
}
