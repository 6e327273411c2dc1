/*
 * Crops the image shown in a crop view on a background thread, writes the result to the
 * destination path, and reports back on the main thread. The constructor snapshots four values
 * from the image state: the crop rectangle, the image rectangle, the scale and the angle. It also
 * takes output limits, format and paths from the settings. doInBackground validates the bitmap and
 * calls performCrop, which may downscale and rotate, computes the crop box in bitmap pixels, and
 * then either encodes the cropped region or copies the source file unchanged. onPostExecute passes
 * the crop box fields filled by performCrop to the callback, or the returned Throwable on failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class BitmapCropTask extends AsyncTask<Void, Void, Throwable> {
    public static final String TAG = "BitmapCropTask";

    /**
     * Held weakly so a pending task does not keep the context alive; saveBitmap writes nothing
     * once it has been collected.
     */
    public final WeakReference<Context> contextRef;

    public final ImageLoadCallback cropCallback;

    /**
     * Not final because performCrop swaps in scaled and rotated copies, recycling the one it
     * replaces, and doInBackground clears it after success.
     */
    public Bitmap viewBitmap;
    public final RectF cropRect;
    public final RectF currentImageRect;

    /**
     * Ratio of view pixels to bitmap pixels; performCrop divides it by the downscale factor so
     * crop coordinates keep matching the shrunken bitmap.
     */
    public float scale;
    public float rotation;
    public final int maxResultWidth;
    public final int maxResultHeight;
    public final Bitmap.CompressFormat compressFormat;
    public final int jpegQuality;
    public final String sourcePath;
    public final String destPath;
    public final SourceDescriptor sourceDescriptor;

    /**
     * Crop box in bitmap pixels, set by performCrop and reported by onPostExecute; these stay 0 if
     * the task fails before computing them.
     */
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;

    public BitmapCropTask(@NonNull Context context, @Nullable Bitmap viewBitmap, @NonNull CropImageState imageState,
                          @NonNull CropSettings cropParameters, @Nullable ImageLoadCallback cropCallback) {
        this.contextRef = new WeakReference<>(context);
        this.viewBitmap = viewBitmap;
        this.cropRect = imageState.getCropRect();
        this.currentImageRect = imageState.getCurrentImageRect();

        this.scale = imageState.getCurrentScale();
        this.rotation = imageState.getCurrentAngle();

        this.maxResultWidth = cropParameters.getMaxResultWidth();
        this.maxResultHeight = cropParameters.getMaxResultHeight();
        this.compressFormat = cropParameters.getCompressFormat();
        this.jpegQuality = cropParameters.getCompressQuality();
        this.sourcePath = cropParameters.getSourcePath();
        this.destPath = cropParameters.getDestinationPath();
        this.sourceDescriptor = cropParameters.getSourceDescriptor();

        this.cropCallback = cropCallback;
    }

    @Override
    @Nullable
    public Throwable doInBackground(Void... params) {
        // Problems are returned rather than thrown so onPostExecute can route them to onFailure.
        if (this.viewBitmap == null) {
            return new NullPointerException("ViewBitmap is null");
        } else if (this.viewBitmap.isRecycled()) {
            return new NullPointerException("ViewBitmap is recycled");
        } else if (this.currentImageRect.isEmpty()) {
            return new NullPointerException("CurrentImageRect is empty");
        }

        try {
            performCrop();
            this.viewBitmap = null;
            return null;
        } catch (Throwable throwable) {
            return throwable;
        }
    }

    /**
     * Returns true when a cropped bitmap was encoded and false when the source file was copied
     * as-is.
     */
    public final boolean performCrop() throws IOException {
        // Downscaling happens only when both limits are positive. Example: a 2000x1000 crop at
        // scale 1 with 1000x1000 limits gives factor min(0.5, 1) = 0.5, so the bitmap is halved
        // and scale becomes 2, and the later divisions yield a 1000x500 box.
        if (maxResultWidth > 0 && maxResultHeight > 0) {
            float cropWidth = this.cropRect.width() / scale;
            float cropHeight = this.cropRect.height() / scale;
            if (cropWidth > maxResultWidth || cropHeight > maxResultHeight) {
                float originalScale = Math.min(maxResultWidth / cropWidth, maxResultHeight / cropHeight);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(viewBitmap,
                        Math.round(viewBitmap.getWidth() * originalScale), Math.round(viewBitmap.getHeight() * originalScale), false);
                // createScaledBitmap can return the same instance when the size is unchanged;
                // recycling it then would destroy the bitmap still in use.
                if (viewBitmap != scaledBitmap) {
                    viewBitmap.recycle();
                }
                viewBitmap = scaledBitmap;
                scale /= originalScale;
            }
        }

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            // Rotates about the bitmap center with filtering; createBitmap sizes the result to
            // hold the rotated bounds.
            matrix.setRotate(rotation, viewBitmap.getWidth() / 2, viewBitmap.getHeight() / 2);
            Bitmap originalBitmap = viewBitmap;
            viewBitmap = Bitmap.createBitmap(viewBitmap, 0, 0, viewBitmap.getWidth(), viewBitmap.getHeight(), matrix, true);
            if (originalBitmap != viewBitmap) {
                originalBitmap.recycle();
            }
        }

        // Turns view offsets from the image's top-left corner into bitmap pixels using the
        // possibly adjusted scale. Example: crop left 150, image left 50, scale 2 gives cropX 50.
        this.cropX = Math.round((this.cropRect.left - this.currentImageRect.left) / this.scale);
        this.cropY = Math.round((this.cropRect.top - this.currentImageRect.top) / this.scale);
        this.cropWidth = Math.round(this.cropRect.width() / this.scale);
        this.cropHeight = Math.round(this.cropRect.height() / this.scale);

        final boolean originalSize = isCropNeeded(this.cropWidth, this.cropHeight);
        Log.i(TAG, "Should crop: " + originalSize);

        if (originalSize) {
            // EXIF is read from the source before writing, so it can be copied onto JPEG output
            // together with the new dimensions.
            ExifInterface originalExif = new ExifInterface(sourcePath);
            saveBitmap(Bitmap.createBitmap(viewBitmap, cropX, cropY, cropWidth, cropHeight));
            if (this.compressFormat.equals(Bitmap.CompressFormat.JPEG)) {
                ExifCopier.copyExif(originalExif, this.cropWidth, this.cropHeight, destPath);
            }
            return true;
        } else {
            // With no crop needed, the original file bytes are copied, keeping their encoding and
            // metadata.
            FileCopier.copyFile(this.sourcePath, this.destPath);
            return false;
        }
    }

    /**
     * Returns true whenever result size limits are set. Otherwise it returns true only if some
     * edge of the crop rect differs from the image rect by more than the tolerance. Example: a
     * 3000 px crop gives round(3.0) + 1 = 4 px.
     */
    public final boolean isCropNeeded(int cropWidth, int cropHeight) {
        // Tolerance in pixels, growing with the size of the cropped area
        int pixelError = Math.round(Math.max(cropWidth, cropHeight) / 1000f) + 1;
        if (maxResultWidth > 0 && maxResultHeight > 0) {
            return true;
        } else {
            return Math.abs(cropRect.left - currentImageRect.left) > pixelError
                    || Math.abs(cropRect.top - currentImageRect.top) > pixelError
                    || Math.abs(cropRect.bottom - currentImageRect.bottom) > pixelError
                    || Math.abs(cropRect.right - currentImageRect.right) > pixelError;
        }
    }

    /**
     * Does nothing once the context is gone. The bitmap is recycled after compressing, and the
     * stream is closed in finally even if compress throws.
     */
    public final void saveBitmap(@NonNull final Bitmap bitmap) throws FileNotFoundException {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(Uri.fromFile(new File(destPath)));
            bitmap.compress(this.compressFormat, this.jpegQuality, outputStream);
            bitmap.recycle();
        } finally {
            StreamCloser.closeQuietly(outputStream);
        }
    }

    /**
     * Runs on the main thread; a null argument means success, and the file URI is rebuilt from
     * destPath.
     */
    @Override
    public void onPostExecute(@Nullable Throwable e) {
        if (cropCallback != null) {
            if (e == null) {
                Uri uri = Uri.fromFile(new File(destPath));
                cropCallback.onLoaded(uri, cropX, cropY, cropWidth, cropHeight);
            } else {
                cropCallback.onFailure(e);
            }
        }
    }
}
