/*
 * Runs a suspending block inside a child span of the current context's span. It installs a new
 * TracingContext holding that span and the inherited default tags, records any exception on the
 * span and rethrows it, and always ends the span.
 */
package circlet.platform.tracing

import circlet.platform.tracing.impl.NoopSpan

suspend fun <T> traceExecutionNested(label: String, function: suspend (Span) -> T): T {
    val parentSpan = PlatformTracingContextStorage.contextHolder.get()?.span
    // Without a parent span the block runs untraced with a no-op span.
    val span = parentSpan?.startChildSpan(label) ?: return function(NoopSpan)
    val defaultTags = PlatformTracingContextStorage.contextHolder.get()?.defaultTags
    val ctx = TracingContext(span, defaultTags)
    try {
        return withTracingContext(ctx, span) {
            function(span)
        }
    } catch (t: Throwable) {
        // Recording happens before the rethrow, so the span shows the failure before finally ends
        // it.
        span.recordException(t)
        throw t
    } finally {
        span.end()
    }
}

suspend fun <T> traceExecution(label: String, traceParentId: String?, function: suspend (Span) -> T): T {
    // Unlike traceExecutionNested, there is no no-op fallback: a missing context or span makes !!
    // throw NullPointerException.
    val span = PlatformTracingContextStorage.contextHolder.get()?.span?.startChildSpan(label)!!
    val defaultTags = PlatformTracingContextStorage.contextHolder.get()?.defaultTags
    val ctx = TracingContext(span, defaultTags)
    try {
        return withTracingContext(ctx, span) {
            function(span)
        }
    } catch (t: Throwable) {
        span.recordException(t)
        throw t
    } finally {
        span.end()
    }
}

suspend fun <T> traceExecutionAsRoot(label: String, function: suspend (Span) -> T): T = TODO()

suspend fun <T> traceExecutionWithParentId(label: String, traceParentId: String?, function: suspend (Span) -> T): T = TODO()
