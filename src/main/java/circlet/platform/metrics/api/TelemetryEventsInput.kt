/*
 * Serializable batch of telemetry events with the sending client's info.
 */
package circlet.platform.metrics.api

import circlet.platform.api.ClientInfo
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TelemetryEventsInput(
    val clientInfo: ClientInfo,
    val events: List<TelemetryEventInput>
)
