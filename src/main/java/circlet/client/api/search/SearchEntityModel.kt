/*
 * Describes a searchable entity: an id, a key, a display label, an optional description, nullable
 * search and sort capability flags, and its fields.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class SearchEntityModel(
    val id: Int,
    val displayName: String,
    val key: String,
    val description: String?,
    val isSearchable: Boolean?,
    val isSortable: Boolean?,
    val fields: List<SearchField>?
)
