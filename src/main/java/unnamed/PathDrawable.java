/*
 * Draws a list of SVG path strings, filling each path with the color at the same index in a
 * parallel color list. setPathData parses the strings once into originalPaths and measures them.
 * Each later setBounds with a new size rescales from those originals into paths and measures
 * again, so the offset and content size follow the current paths. draw paints the paths straight
 * onto the canvas, or goes through a cached bitmap when the paint is translucent; the dirty flag
 * tells it when that bitmap must be redrawn.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径
 */
public class PathDrawable extends BasePaintDrawable {

    public int contentWidth = 1, contentHeight = 1;
    /**
     * Top-left corner of the union of the path bounds; drawing shifts by its negative so that
     * corner lands on the bounds origin.
     */
    public int offsetX = 0, offsetY = 0;

    public List<String> pathData;
    /**
     * Unscaled parsed paths; paths holds the scaled copies that are actually drawn.
     */
    public List<Path> originalPaths;
    public List<Path> paths;
    public int intrinsicWidth;
    public int intrinsicHeight;
    public List<Integer> colors;
    public Bitmap cache;
    /**
     * Set when colors, paths or cache size change; the translucent draw path rerenders the cache
     * only while this is true.
     */
    public boolean dirty;

    public static final Region EMPTY_REGION = new Region();
    public static final Region UNBOUNDED_REGION = new Region(Integer.MIN_VALUE,
            Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

    /**
     * Paths beyond the end of colors keep whatever color the paint last had, so with one color
     * every path is filled with it.
     */
    public final void drawPaths(Canvas canvas) {
        canvas.translate(-offsetX, -offsetY);
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                if (colors != null && i < colors.size()) {
                    paint.setColor(colors.get(i));
                }
                canvas.drawPath(paths.get(i), paint);
            }
        }
    }

    public void setColors(int... cs) {
        colors = new ArrayList<>();
        dirty = true;
        for (int c : cs) {
            colors.add(c);
        }
    }

    /**
     * Calls super.setBounds so the new size does not trigger the path rescaling in this class's
     * setBounds.
     */
    public void setOffsetAndSize(int x, int y, int w, int h) {
        offsetX = x;
        offsetY = y;
        contentWidth = w;
        intrinsicWidth = w;
        contentHeight = h;
        intrinsicHeight = h;

        Rect bounds = getBounds();
        int l = bounds.left;
        int t = bounds.top;
        super.setBounds(l, t, l + w, t + h);
    }

    /**
     * Scales all four edges by w / width, for example bounds (10,0,110,50) with w = 200 gives f =
     * 2 and new bounds (20,0,220,100), which then rescales the paths.
     */
    public void scaleToWidth(int w) {
        Rect b = getBounds();
        float f = w * 1.0F / b.width();
        int l = (int) (b.left * f);
        int t = (int) (b.top * f);
        int r = (int) (b.right * f);
        int bo = (int) (b.bottom * f);
        setBounds(l, t, r, bo);
    }

    public final void ensureBitmap(int w, int h) {
        if (cache == null || w != cache.getWidth() || h != cache.getHeight()) {
            cache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            dirty = true;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int bw = bounds.width(), bh = bounds.height();
        // Opaque paint draws each path directly; otherwise paths are rendered at full alpha into a
        // bitmap, and the bitmap is drawn with the real alpha, so overlapping paths do not show
        // through one another.
        if (paint.getAlpha() == 0xFF) {
            canvas.save();
            canvas.translate(bounds.left - offsetX, bounds.top - offsetY);
            if (paths != null) {
                for (int i = 0; i < paths.size(); i++) {
                    if (colors != null && i < colors.size()) {
                        paint.setColor(colors.get(i));
                    }
                    canvas.drawPath(paths.get(i), paint);
                }
                paint.setAlpha(0xFF);
            }
            canvas.restore();
        } else {
            int alpha = paint.getAlpha();
            ensureBitmap(bw, bh);
            if (dirty) {
                cache.eraseColor(0);
                paint.setAlpha(0xFF);
                drawPaths(new Canvas(cache));
                dirty = false;
            }
            paint.setAlpha(alpha);
            canvas.drawBitmap(cache, bounds.left, bounds.top, paint);
        }
    }

    /**
     * Takes the union of every path's region bounds: offset becomes its top-left, and content size
     * runs from there to its largest right and bottom edges. It returns false and sets content
     * size to 1 when there are no paths or the union has zero width or height; bounds are then
     * left unchanged.
     */
    public boolean updateBounds() {
        Integer minY = null, minX = null, maxY = null, maxX = null;
        if (paths != null) {
            for (Path p : paths) {
                Region r = EMPTY_REGION;
                r.setPath(p, UNBOUNDED_REGION);
                Rect q = r.getBounds();
                minY = Math.min(minY == null ? q.top : minY, q.top);
                minX = Math.min(minX == null ? q.left : minX, q.left);
                maxY = Math.max(maxY == null ? q.right : maxY, q.right);
                maxX = Math.max(maxX == null ? q.bottom : maxX, q.bottom);
            }
        }
        offsetX = (minX == null ? 0 : minX);
        offsetY = (minY == null ? 0 : minY);
        contentWidth = (maxY == null ? 0 : (maxY - offsetX));
        contentHeight = (maxX == null ? 0 : maxX - offsetY);
        if (intrinsicWidth == 0) {
            intrinsicWidth = contentWidth;
        }
        if (intrinsicHeight == 0) {
            intrinsicHeight = contentHeight;
        }
        Rect bounds = getBounds();
        if (contentWidth != 0 && contentHeight != 0) {
            int l = bounds.left;
            int t = bounds.top;
            super.setBounds(l, t, l + contentWidth, t + contentHeight);
            return true;
        } else {
            this.contentWidth = this.contentHeight = 1;
            if (intrinsicWidth == 0) {
                intrinsicWidth = 1;
            }
            if (intrinsicHeight == 0) {
                intrinsicHeight = 1;
            }
            return false;
        }
    }

    public void scaleToHeight(int h) {
        Rect b = getBounds();
        float f = h * 1.0F / b.height();
        int l = (int) (b.left * f);
        int t = (int) (b.top * f);
        int r = (int) (b.right * f);
        int bo = (int) (b.bottom * f);
        setBounds(l, t, r, bo);
    }

    /**
     * Intrinsic size is zeroed first so updateBounds adopts the measured content size as the size
     * that future scale factors divide by.
     */
    public boolean setPathData(String... data) {
        intrinsicHeight = intrinsicWidth = 0;
        pathData = new ArrayList<>();
        paths = (originalPaths = new ArrayList<>());
        dirty = true;
        for (String d : data) {
            pathData.add(d);
            originalPaths.add(SvgPathParser.parsePath(d));
        }
        return updateBounds();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        if (originalPaths != null && originalPaths.size() > 0 &&
                (w != contentWidth || h != contentHeight)) {
            int ox = offsetX;
            int oy = offsetY;
            paths = SvgPathParser.scalePaths(1.0F * w / intrinsicWidth,
                    1.0F * h / intrinsicHeight, originalPaths, pathData);
            boolean b = updateBounds();
            if (!b) {
                // With no measurable content, the previous offset is scaled by the same factors
                // and the requested bounds are applied as given.
                offsetX = (int) (ox * 1.0F * w / intrinsicWidth);
                offsetY = (int) (oy * 1.0F * h / intrinsicHeight);
                super.setBounds(left, top, right, bottom);
            }
        } else {
            super.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setBounds(@NonNull Rect b) {
        setBounds(b.left, b.top, b.right, b.bottom);
    }
}
