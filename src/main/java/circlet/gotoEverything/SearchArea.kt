/*
 * Describes one search scope: its key, display text, nested sub-areas and an optional full-text
 * filter or filter builder.
 */
package circlet.gotoEverything

import circlet.client.api.FTSQueryFilter
import circlet.client.api.FTSQueryFilterBuilder

/**
 * originalDisplayName defaults to displayName, so it keeps the starting label.
 */
data class SearchArea(
    val key: String,
    val displayName: String?,
    val subAreas: List<SearchArea>?,
    val filter: FTSQueryFilter? = null,
    val filterBuilder: FTSQueryFilterBuilder? = null,
    val entityKey: Boolean,
    val originalDisplayName: String? = displayName,
    val lastInput: String? = null,
    val previousValue: SearchArea? = null,
    val additional: Boolean = false,
    val reorderOnClient: Boolean = true
)
