package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * 图像加载回调接口，用于处理图像加载的成功和失败事件。
 */
public interface ImageLoadCallback {
    /**
     * 图像加载成功时调用的回调方法。
     * 
     * @param displayUri 图像的显示URI
     * @param width 加载图像的宽度
     * @param height 加载图像的高度
     * @param rotation 图像的旋转角度
     * @param orientation 图像的方向
     */
    void onLoaded(@NonNull Uri displayUri, int width, int height, int rotation, int orientation);

    /**
     * 图像加载失败时调用的回调方法。
     * 
     * @param error 导致加载失败的异常信息
     */
    void onFailure(@NonNull Throwable error);
}
