/*
 * Serializable batch of events, with optional client info and an optional send time.
 */
package circlet.platform.metrics.product.api

import circlet.platform.api.ClientInfo
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProductMetricsInput(val clientInfo: ClientInfo?,
                          val sentAt: Long?,
                          val events: List<MetricsEventPayloadInput>)
