package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 视图工厂接口，用于创建自定义视图
 */
public interface ViewFactory {
    /**
     * 创建一个新的视图实例
     *
     * @param context 不得为空，用于创建视图的上下文
     * @param parent 视图的父容器，不得为空
     * @return 返回创建的视图实例，可以为null
     */
    @Nullable
    View createView(@NonNull Context context, @NonNull ViewGroup parent);
}
