/*
 * Builds the presenter used when a branch hit appears as an additional advanced-search item.
 * Invoking the factory returns an anonymous presenter that captures the branch details. The
 * presenter offers no filter. Its sortable item is delegated to whatever presentation
 * itemPresentationTrait resolves for those details.
 */
package circlet.code.vm

import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.client.api.AdvancedSearchAdditionalItem
import circlet.code.api.GoToEverythingBranchDetails
import circlet.extensions.AdditionalItemPresenter
import circlet.extensions.itemPresentationTrait
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.SearchContext
import circlet.workspaces.Workspace
import runtime.batchSource.SortableItem

internal object BranchItemFactory : Function2<GoToEverythingBranchDetails,
        AdvancedSearchAdditionalItem, AdditionalItemPresenter> {
    override fun invoke(details: GoToEverythingBranchDetails, item: AdvancedSearchAdditionalItem): AdditionalItemPresenter {
        return object : AdditionalItemPresenter {
            override fun createFilterPresentation(
                position: Int,
                builder: AdditionalEntityFilterBuilder,
                workspace: Workspace
            ): FTSFilterPresentation? {
                // Branch hits add nothing to the filter bar.
                return null
            }

            override fun createSortableItem(item: AdvancedSearchAdditionalItem, context: SearchContext): SortableItem? {
                // Resolved again on every call. When nothing is registered for these details, the
                // safe call below makes the whole result null.
                val presenter = itemPresentationTrait.resolve(details)

                val gotoContext = GotoSourceContext(context.workspace, null, null)
                // The weight comes from this method's item parameter, which shadows the one given
                // to invoke.
                return presenter?.createGotoItem(item.weight, gotoContext, null)
            }
        }
    }
}
