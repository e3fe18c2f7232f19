package circlet.platform.tracing.impl

import circlet.platform.tracing.Span
import circlet.platform.tracing.SpanContext

/**
 * The span used where nothing is traced: it records nothing, and its child spans are itself.
 */
object NoopSpan : Span {
    override val spanContext: SpanContext = SpanContext("")

    override fun start() {}

    override fun end() {}

    override fun recordException(throwable: Throwable) {}

    override fun setTag(key: String, value: String) {}

    override fun flush() {}

    override fun startChildSpan(name: String): NoopSpan = this
}
