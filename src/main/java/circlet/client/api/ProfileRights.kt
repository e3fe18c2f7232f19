package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Serializable wrapper around a list of ProfileWithRights entries; data-class equality compares
 * the list.
 */
@ApiSerializable
data class ProfileRights(val profileToRights: List<ProfileWithRights>)
