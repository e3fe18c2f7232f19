/*
 * Serializable go-to-everything details carrying only a tag, so equal tags give equal values.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TopLevelContextData(val tag: String) : GoToEverythingItemDetails
