package circlet.planning

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member named as a board owner on update.
 */
@ApiSerializable
data class ClientMember(val profile: ProfileIdentifier)
