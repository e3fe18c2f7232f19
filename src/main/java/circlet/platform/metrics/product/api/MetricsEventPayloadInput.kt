/*
 * Serializable form of one incoming event: timestamp, group, name and an optional list of
 * attributes.
 */
package circlet.platform.metrics.product.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MetricsEventPayloadInput(val timestamp: Long,
                               val group: String,
                               val name: String,
                               val attributes: List<MetricsEventAttributeInput>?)
