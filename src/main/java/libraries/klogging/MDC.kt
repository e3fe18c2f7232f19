package libraries.klogging

import java.util.LinkedHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

object MDC {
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
        // An existing MDCContext is reused, so its map is shared with the enclosing code.
        val context = coroutineContext[MDCContext]
        if (context == null) {
            // The new context starts empty instead of capturing the thread's current MDC.
            return withContext(MDCContext(LinkedHashMap())) { block() }
        }
        // The snapshot must be a copy; the live map is mutated during block.
        val previous = HashMap(context.contextMap)

        return try {
            block()
        } finally {
            context.contextMap.clear()
            context.contextMap.putAll(previous)
        }
    }
}
