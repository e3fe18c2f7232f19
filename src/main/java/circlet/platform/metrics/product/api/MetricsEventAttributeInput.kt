package circlet.platform.metrics.product.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * One attribute of a reported event, its value sent as text.
 */
@ApiSerializable
class MetricsEventAttributeInput(val key: String, val value: String)
