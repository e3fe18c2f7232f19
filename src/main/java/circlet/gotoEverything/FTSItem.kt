/*
 * Carries one full-text search result: where it navigates, how it is shown, the matches to
 * highlight, and the weight and score used to rank it.
 */
package circlet.gotoEverything

import runtime.batchSource.SortableItem
import runtime.routing.Location

open class FTSItem(
    final override val key: String,
    val weight: Int,
    val score: Double,
    val icon: FTSItemIcon?,
    val location: Location,
    val snippets: List<SearchHitMatch>,
    val matches: List<SearchHitMatch>? = null,
    val links: List<SearchHitLink>? = null,
    val breadcrumbs: List<FTSBreadcrumb> = emptyList()
) : SortableItem {
    final override val priority: Int get() = weight
}
