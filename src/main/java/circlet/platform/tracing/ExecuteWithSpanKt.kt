package circlet.platform.tracing

/**
 * Executes the given [block] with the provided [span], records a thrown exception on [span]
 * and ends [span] afterwards.
 */
internal suspend fun <T> executeWithSpanAndFinish(span: Span, block: suspend (span: Span) -> T): T {
    return try {
        block.invoke(span)
    } catch (t: Throwable) {
        span.recordException(t)
        throw t
    } finally {
        span.end()
    }
}
