/*
 * A search field made of a key and a display name, with value-based equality.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class ProfileOrgRelationSearchField(
    override val key: String,
    override val displayName: String
) : SearchField
