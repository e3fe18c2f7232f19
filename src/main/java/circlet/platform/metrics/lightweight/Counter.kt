/*
 * Holds a thread-safe concurrent map whose keys and values may be any object.
 */
package circlet.platform.metrics.lightweight

import java.util.concurrent.ConcurrentHashMap

internal class Counter {
    private val values = ConcurrentHashMap<Any, Any>()

}
