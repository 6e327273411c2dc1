package unnamed;

/**
 * 扩展回调标记接口，不额外定义方法。
 */
public interface ExtraCallback extends BaseCallback {
}
