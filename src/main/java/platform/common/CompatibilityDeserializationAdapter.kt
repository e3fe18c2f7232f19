/*
 * Abstract base with an empty Builder and two private maps that keep insertion order.
 */
package platform.common

abstract class CompatibilityDeserializationAdapter {
    inner class Builder {
    }

    private val proxies: Map<Any, Any> = LinkedHashMap()
    private val bodyProxies: Map<Any, Any> = LinkedHashMap()
}
