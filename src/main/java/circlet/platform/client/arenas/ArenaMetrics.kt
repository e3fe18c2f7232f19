/*
 * Delegates Telemetry and registers one "arenas" metric for the lifetime. report and reportError
 * send updates to it, and reportError first adds an "error" string made of the exception's class
 * and message.
 */
package circlet.platform.client.arenas

import circlet.platform.metrics.EventBuilder
import circlet.platform.metrics.MetricId
import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime

class ArenaMetrics(
    lifetime: Lifetime,
    val telemetry: Telemetry
) : Telemetry by telemetry {
    val metricId: MetricId = telemetry.createMetric(
        lifetime,
        "arenas"
    )

    fun report(body: EventBuilder.() -> Unit) {
        update(metricId, false, body)
    }

    fun reportError(e: Throwable, body: EventBuilder.() -> Unit) {
        update(metricId, false) {
            val error = "${e::class.simpleName}: ${e.message}"
            addString("error", error)

            body()
        }
    }
}
