package libraries.basics

import java.util.Collections
import java.util.WeakHashMap

/**
 * Debug notes on objects, such as which object a lifetime was made for; weakly held.
 */
private val debugInfo: MutableMap<Any, MutableMap<String, Any?>> = Collections.synchronizedMap(WeakHashMap())

fun attachDebugInfo(target: Any, name: String, info: Any?) {
    synchronized(debugInfo) { debugInfo.getOrPut(target) { HashMap() }[name] = info }
}

fun Any.putDebugInfo(name: String, info: Any?) = attachDebugInfo(this, name, info)

/**
 * Records [parent] as the object that [child] was made from.
 */
fun debugLink(child: Any, name: String, parent: Any) = attachDebugInfo(child, "parent$name", parent)
