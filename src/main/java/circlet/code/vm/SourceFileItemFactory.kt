/*
 * Creates the presenter for source-file hits listed among additional advanced-search items. The
 * presenter keeps the file details and provides no filter. To build its sortable item, it asks
 * itemPresentationTrait for the presentation of those details and lets that presentation create a
 * go-to item.
 */
package circlet.code.vm

import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.client.api.AdvancedSearchAdditionalItem
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.extensions.AdditionalItemPresenter
import circlet.extensions.itemPresentationTrait
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.SearchContext
import circlet.workspaces.Workspace
import runtime.batchSource.SortableItem

internal object SourceFileItemFactory : Function2<GoToEverythingSourceFileDetails,
        AdvancedSearchAdditionalItem, AdditionalItemPresenter> {
    override fun invoke(details: GoToEverythingSourceFileDetails, item: AdvancedSearchAdditionalItem): AdditionalItemPresenter {
        return object : AdditionalItemPresenter {
            override fun createFilterPresentation(
                position: Int,
                builder: AdditionalEntityFilterBuilder,
                workspace: Workspace
            ): FTSFilterPresentation? {
                // Source files never contribute a filter entry.
                return null
            }

            override fun createSortableItem(item: AdvancedSearchAdditionalItem, context: SearchContext): SortableItem? {
                // If no presentation matches these details, the method returns null.
                val presenter = itemPresentationTrait.resolve(details)

                val gotoContext = GotoSourceContext(context.workspace, null, null)
                // The item here is the method parameter, not the one invoke received, so its
                // weight decides the ordering.
                return presenter?.createGotoItem(item.weight, gotoContext, null)
            }
        }
    }
}
