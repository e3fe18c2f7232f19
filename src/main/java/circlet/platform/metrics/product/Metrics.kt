/*
 * Contract for reporting metrics events, reading the current session and subscribing to event
 * payloads. A report runs a block on the event with a builder as its argument, and each
 * subscriber's handler receives payloads for as long as its lifetime lasts.
 */
package circlet.platform.metrics.product

import libraries.coroutines.extra.Lifetime

interface Metrics {
    fun <T : MetricsEvent> report(event: T, block: T.(MetricsEventBuilder) -> Unit)

    fun currentSession(): Session?

    fun subscribe(handler: (MetricsEventPayload) -> Unit, lifetime: Lifetime)

    /**
     * Passes an empty block, so nothing extra is added through the builder.
     */
    fun report(event: MetricsEvent) {
        report(event) { }
    }

    /**
     * [report] under the name the app's screens call it by.
     */
    fun <T : MetricsEvent> recordEvent(event: T, block: T.(MetricsEventBuilder) -> Unit) = report(event, block)

    /**
     * An empty companion lets extension members be called on Metrics itself.
     */
    companion object
}
