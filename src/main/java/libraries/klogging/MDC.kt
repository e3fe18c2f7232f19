package libraries.klogging

import java.util.LinkedHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

/**
 * Wraps slf4j's thread MDC. The with overloads turn their pairs into a String map, set those keys
 * for the length of a suspending block, then restore or remove each key. withImplementation,
 * reached through StickyMDC.wrapped, instead uses the coroutine's MDCContext element, installing
 * an empty one if absent.
 */
object MDC {
    fun get(key: String): String? = org.slf4j.MDC.get(key)

    fun put(key: String, value: String?) = org.slf4j.MDC.put(key, value)

    fun remove(key: String) = org.slf4j.MDC.remove(key)

    fun clear() = org.slf4j.MDC.clear()

    suspend fun <T> with(vararg dataWithKeys: Pair<String, String>, block: suspend () -> T): T {
        // With duplicate keys toMap keeps the last, so with("a" to "1", "a" to "2") sets a=2.
        return with(dataWithKeys.toMap(), block)
    }

    @JvmName("withKeys")
    suspend fun <T> with(vararg dataWithKeys: Pair<MDCKey, String>, block: suspend () -> T): T {
        // Each MDCKey is stored under its name.
        return with(dataWithKeys.associate { (key, value) -> key.name to value }, block)
    }

    suspend fun <T> with(data: Map<String, String>, block: suspend () -> T): T {
        // An empty map skips the snapshot and restore.
        if (data.isEmpty()) return block()
        // remember the current MDC values so they can be restored afterwards
        val states = data.mapValues { (key, value) -> MdcKeyState(value, MDC.get(key)) }
        data.forEach { (key, value) -> MDC.put(key, value) }
        try {
            return block()
        } finally {
            // A key that had no value before the block is removed, not set to null.
            states.forEach { (key, state) ->
                if (state.mdcValue != null) MDC.put(key, state.mdcValue) else MDC.remove(key)
            }
        }
    }

    class StickyMDC {
        suspend fun <T> wrapped(block: suspend () -> T): T {
            return withImplementation(block)
        }
    }

    /**
     * Runs [block] with an [MDCContext]: a new, empty one if the coroutine has none,
     * otherwise the current one, whose map is restored when [block] ends.
     */
    suspend inline fun <T> withImplementation(noinline block: suspend () -> T): T {
        val context = coroutineContext[MDCContext]
        if (context == null) {
            return withContext(MDCContext(LinkedHashMap())) { block() }
        }
        // Snapshot taken so changes the block makes to the shared map are undone when it ends.
        val previous = HashMap(context.contextMap)

        return try {
            block()
        } finally {
            // Clearing and refilling keeps the same map object that the context element holds.
            context.contextMap.clear()
            context.contextMap.putAll(previous)
        }
    }
}
