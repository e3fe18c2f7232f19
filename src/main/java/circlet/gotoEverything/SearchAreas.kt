package circlet.gotoEverything

import circlet.client.api.FTSQueryFilter

/**
 * The areas a search runs over, and the one the user has narrowed it to, if any.
 */
class SearchAreas(
    private val areas: List<SearchArea>,
    private val selected: SearchArea? = null
) {
    fun all(): List<SearchArea> = areas

    /** The filter of the selected area; null when no area is selected or it has no filter. */
    fun selectedFilter(): FTSQueryFilter? = selected?.filter
}
