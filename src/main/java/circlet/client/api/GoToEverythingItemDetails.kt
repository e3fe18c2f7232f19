package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Details of an item found by the go-to-everything search; each item kind has its own class.
 */
@ApiSerializable
interface GoToEverythingItemDetails
