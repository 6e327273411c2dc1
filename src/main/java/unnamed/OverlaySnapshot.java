/*
 * Extends EncoderConfig with the state needed to draw an overlay onto a target. copy makes a new
 * instance, calls copyTo on it, then assigns this class's own fields. The copy therefore shares
 * the same overlay, target and EGL context objects with the original instead of duplicating them.
 * hasOverlay stays false until an overlay is assigned.
 */
package unnamed;

import android.opengl.EGLContext;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.overlay.Overlay;

public class OverlaySnapshot extends EncoderConfig {
    public com.otaliastudios.cameraview.overlay.xDG overlay;
    public Overlay.Target target;
    public EGLContext eglContext;
    public int layerIndex;
    public int surfaceWidth;
    public float scaleX;
    public float scaleY;

    @NonNull
    public OverlaySnapshot copy() {
        OverlaySnapshot other = new OverlaySnapshot();
        copyTo(other);
        other.layerIndex = this.layerIndex;
        other.overlay = this.overlay;
        other.target = this.target;
        other.surfaceWidth = this.surfaceWidth;
        other.scaleX = this.scaleX;
        other.scaleY = this.scaleY;
        other.eglContext = this.eglContext;
        return other;
    }

    public boolean hasOverlay() {
        return this.overlay != null;
    }
}
