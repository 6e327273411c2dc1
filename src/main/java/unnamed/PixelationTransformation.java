/*
 * Glide transformation that pixelates images through a GPUImage pixelation filter set to the given
 * pixel size, 10 by default; the cache key, equality and hash all depend on that size.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

public class PixelationTransformation extends GPUFilterTransformation {

    public static final int VERSION = 1;
    public static final String ID =
            "jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation." + VERSION;

    public final float pixel;

    public PixelationTransformation() {
        this(10);
    }

    public PixelationTransformation(float pixel) {
        super(new GPUImagePixelationFilter());
        this.pixel = pixel;
        ((GPUImagePixelationFilter) getFilter()).setPixel(pixel);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by the float, so a size of 10 yields ID + "10.0", and
        // different sizes give different cache entries.
        messageDigest.update((ID + pixel).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PixelationTransformation
                && Float.compare(((PixelationTransformation) o).pixel, pixel) == 0;
    }

    @Override
    public int hashCode() {
        // Equal sizes give equal hashes; sizes less than 0.1 apart can collide, e.g. 10.01 and
        // 10.05 both add 100.
        return 1525023660 + (int) (pixel * 10);
    }

    @Override
    public String toString() {
        return "PixelationFilterTransformation(pixel=" + pixel + ")";
    }
}
