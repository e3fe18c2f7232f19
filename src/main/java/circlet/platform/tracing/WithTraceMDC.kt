/*
 * Runs a block with the span's trace id set in the logging MDC, or runs it unchanged when tracing
 * is disabled, the span is null or its trace id is empty.
 */
package circlet.platform.tracing

import klogging.PlatformMDCKey
import libraries.klogging.MDC

suspend fun <T> withTraceMDC(span: Span?, block: suspend () -> T): T {
    if (tracingDisabled) {
        return block()
    }

    if (span == null) {
        return block()
    }
    if (span.spanContext.traceId.isEmpty()) {
        return block()
    }

    return MDC.with(
        PlatformMDCKey.traceId to span.spanContext.traceId,
        block = { block() },
    )
}
