package unnamed;

/**
 * SDK组件宿主接口
 * <p>
 * 该接口定义了获取SDK组件的方法，扩展了{@link ComponentHost}接口。
 * 实现此接口的类需要提供一个{@link SdkComponent}类型的组件实例。
 */
public interface SdkComponentHost extends ComponentHost {
    /**
     * 获取SDK组件
     * 
     * @return 返回SdkComponent类型的组件实例
     */
    SdkComponent getComponent();
}
