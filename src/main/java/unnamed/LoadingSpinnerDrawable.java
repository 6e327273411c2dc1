/*
 * Draws a twelve-spoke loading spinner whose rotation advances in 30-degree steps. A looping
 * ValueAnimator drives onAnimationUpdate, which snaps the animated value to a multiple of 30 and
 * invalidates the drawable. draw rebuilds the spoke path only when the bounds change, then paints
 * twelve rotated copies with rising alpha. start and stop attach and detach this drawable as the
 * update listener.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class LoadingSpinnerDrawable extends PaintedDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;
    public int lastWidth = 0;
    public int lastHeight = 0;

    public int rotationAngle = 0;

    public Path spokePath = new Path();

    public LoadingSpinnerDrawable() {
        // Linear counting from 30 to 3600 over 10 s yields about twelve 30-degree steps per
        // second.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();

        final int width = bounds.width();
        final int height = bounds.height();
        // Spoke thickness scales with width and is at least 1 px. Example: width 100 gives radius
        // 5, with end circles centered at x 95 and 75 joined by a rect from 75 to 95.
        final int circleRadius = Math.max(1, width / 20);

        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();
            spokePath.addCircle(width - circleRadius, height / 2, circleRadius, Path.Direction.CW);
            spokePath.addRect(width - circleRadius * 5, height / 2 - circleRadius, width - circleRadius, height / 2 + circleRadius, Path.Direction.CW);
            spokePath.addCircle(width - circleRadius * 5, height / 2, circleRadius, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotationAngle, width / 2, height / 2);
        for (int i = 0; i < 12; i++) {
            // Alpha starts at 85 and grows by 17 per spoke.
            paint.setAlpha((i + 5) * 17);
            // The rotation accumulates inside save/restore, so each spoke sits 30 degrees past the
            // previous one.
            canvas.rotate(30, width / 2, height / 2);
            canvas.drawPath(spokePath, paint);
        }
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value to a multiple of 30; for example, 1247 becomes 1230.
        rotationAngle = ((int) animation.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard keeps this listener from being added twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Removes every listener on the animator, not only this drawable.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
