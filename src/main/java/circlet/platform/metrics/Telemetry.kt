/*
 * Contract for reporting metrics: create a MetricId under a Lifetime, then pass it to update with
 * a lambda that fills the event through an EventBuilder. Subscribers receive TelemetryEvents, and
 * timeService supplies the clock.
 */
package circlet.platform.metrics

import libraries.coroutines.extra.Lifetime
import runtime.TimeService

@Suppress("DEPRECATION")
interface Telemetry {
    fun createMetric(lifetime: Lifetime, key: String, tags: Map<String, String>, defaultProps: Map<String, String>): MetricId

    /**
     * Overload with no tags and no default properties.
     */
    fun createMetric(lifetime: Lifetime, key: String): MetricId = createMetric(lifetime, key, emptyMap(), emptyMap())

    fun update(metric: MetricId, enabled: Boolean, body: EventBuilder.() -> Unit)

    val timeService: TimeService

    fun subscribe(subscriber: (TelemetryEvent) -> Unit)
}
