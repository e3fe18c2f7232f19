package circlet.platform.tracing

import circlet.platform.tracing.impl.NoopSpan

interface Span {

    /**
     * Identifies the trace this [Span] belongs to; an empty trace id means it is not traced.
     */
    val spanContext: SpanContext

    /**
     * Marks the start of this [Span].
     */
    fun start()

    /**
     * Marks the end of this [Span].
     */
    fun end()

    /**
     * Records [throwable] on this [Span].
     */
    fun recordException(throwable: Throwable)

    /**
     * Adds a string tag to this [Span].
     */
    fun setTag(key: String, value: String)

    /**
     * Flushes the data of this [Span].
     */
    fun flush()

    /**
     * Starts a child span with the given [name].
     */
    fun startChildSpan(name: String): NoopSpan

}

class SpanContext(val traceId: String)
