/*
 * Robolectric uses this class in place of FaceDetector when a test's configuration lists it, and
 * findFaces then answers from the bitmap's pixels. The returned Face is built through reflection,
 * because Face's constructor and fields are not public. Only the confidence and the midpoint are
 * filled in, and the Face's other fields keep their defaults.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the device's face detector (android.media.FaceDetector), whose detection Robolectric
 * does not carry out. It works from the picture it is handed: a picture of one plain colour has no
 * face, any other picture has one face at its centre.
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {

    /**
     * Face is an inner class of FaceDetector, so its constructor needs the detector being shadowed
     * as its outer instance.
     */
    @RealObject
    private FaceDetector detector;

    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, read row by row; a 40 by 40 bitmap gives 1600 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pixel : pixels) {
            // The first pixel that differs from the top-left one ends the scan. A bitmap of one
            // colour, like the red 40 by 40 picture in SelectPicActivityTest, runs through all
            // 1600 pixels and returns 0.
            if (pixel != pixels[0]) {
                FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                        ClassParameter.from(FaceDetector.class, detector));
                ReflectionHelpers.setField(face, "mConfidence", 1f);
                ReflectionHelpers.setField(face, "mMidPointX", width / 2f);
                ReflectionHelpers.setField(face, "mMidPointY", height / 2f);
                // Only the first slot is written, so the caller's array needs at least one
                // element.
                faces[0] = face;
                return 1;
            }
        }
        return 0;
    }
}
