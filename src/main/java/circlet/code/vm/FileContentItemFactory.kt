/*
 * Turns a file-content search hit into a sortable result item. The presenter supplies no filter
 * and checks that it is used with the item whose data it was built from. It then encodes project,
 * repository, commit, file path and line into one location string, which it passes with the weight
 * and details to FileContentsSearchItem.
 */
package circlet.code.vm

import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.client.api.AdvancedSearchAdditionalItem
import circlet.code.api.SearchFileContentDetails
import circlet.extensions.AdditionalItemPresenter
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.SearchContext
import circlet.workspaces.Workspace
import libraries.basics.assertTrue
import runtime.batchSource.SortableItem

internal object FileContentItemFactory : Function2<SearchFileContentDetails,
        AdvancedSearchAdditionalItem, AdditionalItemPresenter> {
    override fun invoke(details: SearchFileContentDetails, item: AdvancedSearchAdditionalItem): AdditionalItemPresenter {
        return object : AdditionalItemPresenter {
            override fun createFilterPresentation(
                position: Int,
                builder: AdditionalEntityFilterBuilder,
                workspace: Workspace
            ): FTSFilterPresentation? {
                return null
            }

            override fun createSortableItem(item: AdvancedSearchAdditionalItem, context: SearchContext): SortableItem {
                // Precondition: the item passed here must carry the same details that invoke
                // received.
                assertTrue(null, details == item.data)

                val location = details.run {
                    val sourceFile = file
                    // On the right, projectKey still means the details property, because the local
                    // of that name is not yet in scope in its own initializer.
                    val projectKey = projectKey.key
                    val commitHash = sourceFile.commit
                    "vcs-file-content/$projectKey/$repository/$commitHash/${sourceFile.path}:${line}"
                }

                return FileContentsSearchItem(location, item.weight, details)
            }
        }
    }
}
