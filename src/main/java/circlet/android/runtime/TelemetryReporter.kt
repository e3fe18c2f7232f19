/*
 * Delegates Telemetry to a LightweightMetrics instance and adds a mobile performance metric that
 * mobilePerf updates with events the caller builds.
 */
package circlet.android.runtime

import circlet.platform.metrics.EventBuilder
import circlet.platform.metrics.MetricId
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.lightweight.LightweightMetrics
import libraries.coroutines.extra.Lifetime

data class TelemetryReporter(
    val lifetime: Lifetime,
    val telemetry: LightweightMetrics
): Telemetry by telemetry {
    /**
     * Registered at construction under the given lifetime; copy() constructs a new instance and
     * registers the metric again.
     */
    val perfMetric: MetricId = telemetry.createMetric(lifetime, "perf metrics mobile")

    /**
     * Writes one event of the mobile performance metric.
     */
    fun mobilePerf(body: EventBuilder.() -> Unit) {
        telemetry.update(perfMetric, true, body)
    }
}
