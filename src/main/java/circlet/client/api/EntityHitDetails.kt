package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Details of a search hit on an entity; each entity kind has its own class.
 */
@ApiSerializable
interface EntityHitDetails
