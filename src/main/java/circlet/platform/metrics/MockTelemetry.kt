/*
 * Telemetry that records nothing: createMetric only wraps its arguments in a MockMetricId, update
 * and subscribe ignore their input, and time comes from the shared TimeService instance.
 */
package circlet.platform.metrics

import libraries.coroutines.extra.Lifetime
import runtime.TimeService
import runtime.instance

@Suppress("DEPRECATION")
class MockTelemetry : Telemetry {
    override fun createMetric(lifetime: Lifetime, key: String, tags: Map<String, String>, defaultProps: Map<String, String>): MetricId =
        MockMetricId(key, tags, defaultProps)

    /**
     * The body lambda is never run, so no EventBuilder is built.
     */
    override fun update(metric: MetricId, enabled: Boolean, body: EventBuilder.() -> Unit) {}

    /**
     * The getter reads TimeService.instance on each access instead of caching it.
     */
    override val timeService: TimeService get() = TimeService.instance
    override fun subscribe(subscriber: (TelemetryEvent) -> Unit) {}

}
