package unnamed

/**
 * 空方法辅助类
 */
object NoOpHelper {

    /**
     * 空方法，不执行任何操作
     */
    @JvmStatic
    fun noOp() {
    }

}
