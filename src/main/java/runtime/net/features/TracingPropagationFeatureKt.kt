/*
 * Declares the attribute key that carries an HTTP call's tracing span between interceptors.
 */
package runtime.net.features

import circlet.platform.tracing.Span
import io.ktor.util.AttributeKey

val spanKey = AttributeKey<Span>("SpanKey")
