package circlet.platform.tracing

import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Read once at class load; only the exact value "true" disables tracing.
 */
val tracingDisabled: Boolean = System.getenv("TRACING_DISABLED") == "true"

internal suspend fun <T> withTracingContext(tags: Set<String>, traceMessagePack: Boolean, block: suspend () -> T): T {
    return withTracingContext(
        TracingContext(PlatformTracingContextStorage.contextHolder.get()?.span, tags.associateWith { traceMessagePack.toString() }),
        null,
        block
    )
}

/**
 * If there is an active tracing context element in the coroutine context, its
 * [TracingContext] is replaced by [context] while [block] runs and restored afterwards,
 * without creating a new context element.
 */
internal suspend fun <T> withTracingContext(context: TracingContext, span: Span?, block: suspend () -> T): T =
    withTraceMDC(span) {
        // A nested call reuses the existing element instead of adding another one to the context.
        val element = coroutineContext[CoroutineTracingContextElement]
        if (element == null) {
            withContext(CoroutineTracingContextElement(context)) { block() }
        } else {
            // Saved so the outer context returns even if the block throws.
            val previous = element.context
            try {
                element.context = context
                // Kept in step with the element so both report the same context while the block
                // runs.
                PlatformTracingContextStorage.set(context)
                block()
            } finally {
                element.context = previous
                PlatformTracingContextStorage.set(previous)
            }
        }
    }
