/*
 * Process-wide map from a Class key to one service. register replaces any earlier entry for the
 * same class. get, getService and find all return the entry, or null when none is registered.
 */
package unnamed

/** Services registered by type, for code that must not depend on their implementations. */
object ServiceLocator {
    private val services = mutableMapOf<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    /**
     * The cast is unchecked, but register's signature ties each stored value to its key's type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: Class<T>): T? = services[type] as T?

    fun <T : Any> getService(type: Class<T>): T? = get(type)

    fun <T : Any> find(type: Class<T>): T? = get(type)
}

typealias ServiceManager = ServiceLocator
typealias ServiceRouter = ServiceLocator
typealias ServiceRegistry = ServiceLocator
typealias ServiceProvider = ServiceLocator
