/*
 * Glide transformation that inverts image colors with GPUImage's color-invert filter. It takes no
 * parameters, so every instance is equal, has the same hash and writes the same fixed id into the
 * disk cache key, letting cached results be reused across instances.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;

public class InvertFilterTransformation extends GPUFilterTransformation {

  public static final int version = 1;
  /**
   * Changing version changes the cache key, so results cached under the old id no longer match.
   */
  public static final String filterId = "jp.wasabeef.glide.transformations.gpu.InvertFilterTransformation." + version;

  public InvertFilterTransformation() {
    super(new GPUImageColorInvertFilter());
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(filterId.getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    // Equality by type alone matches the constant hashCode and the fixed cache key.
    return o instanceof InvertFilterTransformation;
  }

  @Override
  public int hashCode() {
    return 2014901395;
  }

  @Override
  public String toString() {
    return "InvertFilterTransformation()";
  }
}
