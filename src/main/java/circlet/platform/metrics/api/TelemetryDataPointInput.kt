/*
 * Serializable data point holding a named Long value.
 */
package circlet.platform.metrics.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TelemetryDataPointInput(
    val key: String,
    val value: Long
)
