/*
 * Describes one search area: its key and optional display name, its parent groups, an optional
 * query filter or filter builder, and optional feature and client-reordering flags.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SearchAreaModel(
    val key: String,
    val displayName: String?,
    val parentGroups: List<String>,
    val filter: FTSQueryFilter?,
    val filterBuilder: FTSQueryFilterBuilder?,
    val entityKey: Boolean,
    val enabledFeatureName: String?,
    val disabledFeatureName: String?,
    val additional: Boolean?,
    val reorderOnClient: Boolean?
)
