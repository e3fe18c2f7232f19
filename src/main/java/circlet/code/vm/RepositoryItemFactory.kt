/*
 * Builds the presenter for repository hits shown as additional advanced-search items. Unlike the
 * branch, commit and source-file presenters, this one offers a filter keyed by project and
 * repository. Its sortable item comes from the presentation resolved for the details.
 */
package circlet.code.vm

import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.client.api.AdvancedSearchAdditionalItem
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.api.RepositoryFilter
import circlet.extensions.AdditionalItemPresenter
import circlet.extensions.itemPresentationTrait
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.SearchContext
import circlet.workspaces.Workspace
import runtime.batchSource.SortableItem

internal object RepositoryItemFactory : Function2<GoToEverythingItemRepositoryDetails,
        AdvancedSearchAdditionalItem, AdditionalItemPresenter> {
    override fun invoke(details: GoToEverythingItemRepositoryDetails, item: AdvancedSearchAdditionalItem): AdditionalItemPresenter {
        return object : AdditionalItemPresenter {
            override fun createFilterPresentation(
                position: Int,
                builder: AdditionalEntityFilterBuilder,
                workspace: Workspace
            ): FTSFilterPresentation {
                // Example: project key ABC and repository backend give the key ABC/backend. The
                // presentation then receives repo/ABC/backend, ABC/backend, the position unchanged
                // and RepositoryFilter("ABC/backend").
                val key = "${details.projectKey.key}/${details.repository}"
                return FTSFilterPresentation("repo/$key", key, position, RepositoryFilter(key))
            }

            override fun createSortableItem(item: AdvancedSearchAdditionalItem, context: SearchContext): SortableItem? {
                // The sortable item is null when no presentation is resolved for these details.
                val presenter = itemPresentationTrait.resolve(details)

                val gotoContext = GotoSourceContext(context.workspace, null, null)
                return presenter?.createGotoItem(item.weight, gotoContext, null)
            }
        }
    }
}
