package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Currency of a billing plan, by its ISO 4217 code.
 */
@ApiSerializable
data class Currency(val code: String)
