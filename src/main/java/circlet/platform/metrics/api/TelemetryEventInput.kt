/*
 * Serializable event that refers to its metric by a string id. Both props and dataPoints may be
 * null.
 */
package circlet.platform.metrics.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TelemetryEventInput(
    val time: Long,
    val metricId: String,
    val props: List<TelemetryPropInput>?,
    val dataPoints: List<TelemetryDataPointInput>?
)
