/*
 * A wallpaper engine repaints one stored picture. It redraws on every surface size change. On
 * becoming visible it redraws only when WallpaperHelper's pending flag is set, and it clears that
 * flag before drawing. The picture path and the flag live in WallpaperHelper; this engine reads
 * both and only ever clears the flag.
 */
package com.quaronia.wallpaper

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import unnamed.WallpaperHelper

/**
 * The picture wallpaper: draws the image that [WallpaperHelper] saved as the source over the whole
 * surface (scaled to cover it, centred). A picture set while it runs is marked pending by
 * [WallpaperHelper] and drawn the next time the wallpaper shows.
 */
class NiceStaticWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = PictureEngine()

    inner class PictureEngine : Engine() {

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            draw(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible && WallpaperHelper.isPendingStaticUpdate()) {
                WallpaperHelper.setPendingStaticUpdate(false)
                surfaceHolder?.let { draw(it) }
            }
        }

        private fun draw(holder: SurfaceHolder) {
            // A missing or undecodable file returns before the canvas is locked, so nothing is
            // posted and the old frame stays.
            val bitmap = BitmapFactory.decodeFile(WallpaperHelper.getSource()) ?: return
            val canvas = holder.lockCanvas() ?: return
            try {
                // Cover scale takes the larger ratio so both sides fill and the overflow is
                // cropped. For a 1080x1920 surface and a 1000x1000 picture the ratios are 1.08 and
                // 1.92, so 1.92 wins: the picture becomes 1920x1920 and is shifted 420 px left.
                val scale = maxOf(canvas.width / bitmap.width.toFloat(), canvas.height / bitmap.height.toFloat())
                val matrix = Matrix().apply {
                    setScale(scale, scale)
                    postTranslate((canvas.width - bitmap.width * scale) / 2, (canvas.height - bitmap.height * scale) / 2)
                }
                canvas.drawColor(Color.BLACK)
                canvas.drawBitmap(bitmap, matrix, null)
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }
}
