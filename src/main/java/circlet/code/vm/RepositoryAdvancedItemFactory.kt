/*
 * Produces one advanced-search item mapper per repository hit. Each mapper is a new anonymous
 * object that overrides no member of AdvancedSearchItemMapper.
 */
package circlet.code.vm

import circlet.advancedSearch.AdvancedSearchItemContext
import circlet.advancedSearch.AdvancedSearchItemMapper
import circlet.code.api.GoToEverythingItemRepositoryDetails

internal object RepositoryAdvancedItemFactory : Function2<GoToEverythingItemRepositoryDetails, AdvancedSearchItemContext, AdvancedSearchItemMapper> {
    override fun invoke(details: GoToEverythingItemRepositoryDetails, ftsItem: AdvancedSearchItemContext): AdvancedSearchItemMapper {
        val key = "${details.projectKey.key}/${details.repository}"

        return object : AdvancedSearchItemMapper {}
    }
}
