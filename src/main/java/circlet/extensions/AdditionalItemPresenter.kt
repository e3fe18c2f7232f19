package circlet.extensions

import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.client.api.AdvancedSearchAdditionalItem
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.SearchContext
import circlet.workspaces.Workspace
import runtime.batchSource.SortableItem

/**
 * Additional entity can be presented in various ways:
 * - as [SortableItem] in FTS-result list
 * - as an analogue of [FTSFilterPresentation] for dropdown filters in FTS search bar
 */
interface AdditionalItemPresenter {
    /**
     * Creates SortableItem for FTS-result list.
     * @param [item] - data for construction of SortableItem.
     * @returns - created sortable item. Null should be returned in case of any mismatches with passed data
     */
    fun createSortableItem(item: AdvancedSearchAdditionalItem, context: SearchContext): SortableItem?

    /** @returns null in case the presenter is not relevant for the given AdditionalEntityFilterBuilder */
    fun createFilterPresentation(weight: Int,builder: AdditionalEntityFilterBuilder, workspace: Workspace) : FTSFilterPresentation?
}
