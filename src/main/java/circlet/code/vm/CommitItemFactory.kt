/*
 * Produces the presenter for commit hits listed as additional advanced-search items. The anonymous
 * presenter captures the commit details, declines to supply a filter, and hands the creation of
 * its sortable item to the presentation resolved for the details.
 */
package circlet.code.vm

import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.client.api.AdvancedSearchAdditionalItem
import circlet.code.api.GoToEverythingCommitDetails
import circlet.extensions.AdditionalItemPresenter
import circlet.extensions.itemPresentationTrait
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.SearchContext
import circlet.workspaces.Workspace
import runtime.batchSource.SortableItem

internal object CommitItemFactory : Function2<GoToEverythingCommitDetails,
        AdvancedSearchAdditionalItem, AdditionalItemPresenter> {
    override fun invoke(details: GoToEverythingCommitDetails, item: AdvancedSearchAdditionalItem): AdditionalItemPresenter {
        return object : AdditionalItemPresenter {
            override fun createFilterPresentation(
                position: Int,
                builder: AdditionalEntityFilterBuilder,
                workspace: Workspace
            ): FTSFilterPresentation? {
                // Commits contribute no filter entry.
                return null
            }

            override fun createSortableItem(item: AdvancedSearchAdditionalItem, context: SearchContext): SortableItem? {
                // May be null, and then no sortable item is produced for this commit.
                val presenter = itemPresentationTrait.resolve(details)

                // Only the workspace is set; both other context arguments stay null.
                val gotoContext = GotoSourceContext(context.workspace, null, null)
                return presenter?.createGotoItem(item.weight, gotoContext, null)
            }
        }
    }
}
