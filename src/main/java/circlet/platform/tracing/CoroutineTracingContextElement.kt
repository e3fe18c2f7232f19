package circlet.platform.tracing

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CopyableThreadContextElement

/**
 * Implementation of [ThreadContextElement] that is called with [updateThreadContext]
 * when a coroutine resumes on a thread and with [restoreThreadContext] when it leaves it,
 * so the tracing context is kept as the thread context.
 */
internal class CoroutineTracingContextElement(
    private var tracingContext: TracingContext
) : AbstractCoroutineContextElement(CoroutineTracingContextElement), CopyableThreadContextElement<TracingContext?> {

    companion object Key : CoroutineContext.Key<CoroutineTracingContextElement>

    /** The tracing context this element installs; withTracingContext swaps it for a nested block. */
    var context: TracingContext
        get() = tracingContext
        set(value) { tracingContext = value }

    /**
     * Saves whatever context the thread held before installing this one; the returned value is
     * handed back to restoreThreadContext.
     */
    override fun updateThreadContext(context: CoroutineContext): TracingContext? {
        val contextHolder = PlatformTracingContextStorage.contextHolder
        val oldContext = contextHolder.get()
        contextHolder.set(tracingContext)
        val span = tracingContext.span
        /**
         * The span is flushed here only when debug logging is on.
         */
        if (span != null && logger.isDebugEnabled) {
            span.flush()
            logger.debug("Updated thread context for traceId  and spanId : null. Old value : $oldContext")
        }
        return oldContext
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: TracingContext?) {
        // Puts back the state saved by updateThreadContext, which may be null when the thread had
        // no context before.
        PlatformTracingContextStorage.contextHolder.set(oldState)
        val span = tracingContext.span
        if (span != null && logger.isDebugEnabled) {
            span.flush()
            logger.debug("Restored thread context for traceId  and spanId : null. Old state : $oldState")
        }
    }

    /**
     * The incoming element replaces this one, so the newest tracing context wins when contexts are
     * combined.
     */
    override fun mergeForChild(element: CoroutineContext.Element): CoroutineContext {
        return element
    }

    /**
     * A child coroutine gets a new element holding the same TracingContext, so parent and child
     * share one context object.
     */
    override fun copyForChild(): CopyableThreadContextElement<TracingContext?> {
        return CoroutineTracingContextElement(tracingContext)
    }
}
