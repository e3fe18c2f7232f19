package libraries.basics

/**
 * Runs [block] while holding this object's monitor.
 */
inline fun <T> Any.sync(block: () -> T): T = synchronized(this, block)

object Sync {
    inline fun <T> synchronized(lock: Any, block: () -> T): T = kotlin.synchronized(lock, block)
}
