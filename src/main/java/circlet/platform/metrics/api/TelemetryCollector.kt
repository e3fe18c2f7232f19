/*
 * API endpoint that sends a batch of telemetry events in one suspend call.
 */
package circlet.platform.metrics.api

import circlet.platform.api.Api

interface TelemetryCollector : Api {
    suspend fun sendEvents(input: TelemetryEventsInput): Unit
}
