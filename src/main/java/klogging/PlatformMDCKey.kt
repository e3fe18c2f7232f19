package klogging

import libraries.klogging.MDCKey

/**
 * The MDC keys that the platform sets: [traceId] holds the trace of the current span.
 */
object PlatformMDCKey {
    val traceId = MDCKey("traceId")

    /**
     * The keys that every log event carries.
     */
    fun keys(): List<MDCKey> = listOf(traceId)

    /**
     * Keys written only when set; the platform sets none beyond [keys].
     */
    fun extraKeys(): List<MDCKey> = emptyList()
}
