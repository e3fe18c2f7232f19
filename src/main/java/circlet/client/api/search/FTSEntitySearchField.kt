/*
 * Full-text search field on an entity, with an optional placeholder beside its key and display
 * name.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FTSEntitySearchField(
    val entityKey: String,
    override val key: String,
    override val displayName: String,
    val placeholder: String?
) : SearchField
