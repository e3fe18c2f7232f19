package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

/**
 * Kind of guest account: an external collaborator or a light guest.
 */
@ApiSerializable
interface GuestType
