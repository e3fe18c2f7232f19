/*
 * Extends the telemetry collector with a suspending report call that takes telemetry events input.
 */
package circlet.client.api

import circlet.platform.metrics.api.TelemetryCollector
import circlet.platform.metrics.api.TelemetryEventsInput

interface TelemetryService: TelemetryCollector {
    suspend fun report(input: TelemetryEventsInput)
}
