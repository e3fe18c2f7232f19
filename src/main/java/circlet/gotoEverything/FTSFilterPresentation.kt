/*
 * Describes one full-text search filter suggestion, whose priority in the suggestion list is
 * simply its weight.
 */
package circlet.gotoEverything

import circlet.client.api.FTSQueryFilter

data class FTSFilterPresentation(
    override val key: String,
    val title: String,
    val weight: Int,
    val filter: FTSQueryFilter? = null,
    val selectedFilterTitle: String? = null
) : SuggestionItem {
    override val priority: Int get() = weight
}
