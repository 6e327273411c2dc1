/*
 * Stores and reads on/off switches through CacheManager.instance, where each setter turns an
 * integer into a stored Boolean and each getter falls back to false when nothing has been stored.
 * Setters and getters for the same switch pair up by sharing a cache key string.
 */
package unnamed

object AbTestFlags {
    @JvmStatic
    val instance: AbTestFlags get() = this

    /**
     * Returns false until setIconAdEnabled has stored a value under the same key.
     */
    fun isIconAdEnabled(): Boolean {
        return CacheManager.instance.getBoolean("ABTest-IconAd", false)
    }

    fun setBlankFlag(value: Int) {
        CacheManager.instance.putBoolean("", value == 1)
    }

    fun isBlankFlag(): Boolean {
        return CacheManager.instance.getBoolean("", false)
    }

    fun isSecondBlankFlag(): Boolean {
        return CacheManager.instance.getBoolean("", false)
    }

    /**
     * Only the exact value 1 stores true; 0, 2 or -1 all store false.
     */
    fun setUserAddAdScene(value: Int) {
        CacheManager.instance.putBoolean("ABTest-specifyUserAddAdScene", value == 1)
    }

    fun setIconAdEnabled(value: Int) {
        CacheManager.instance.putBoolean("ABTest-IconAd", value == 1)
    }

    fun setSecondBlankFlagValue(value: Int) {
        CacheManager.instance.putBoolean("", value == 1)
    }

    fun isUserAddAdScene(): Boolean {
        return CacheManager.instance.getBoolean("ABTest-specifyUserAddAdScene", false)
    }
}
