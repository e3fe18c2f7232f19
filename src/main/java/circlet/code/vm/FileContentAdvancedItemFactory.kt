/*
 * Maps a file-content search hit and its advanced-search context to an anonymous
 * AdvancedSearchItemMapper. FTSItemPresentationCode registers this factory for
 * SearchFileContentDetails.
 */
package circlet.code.vm

import circlet.advancedSearch.AdvancedSearchItemContext
import circlet.advancedSearch.AdvancedSearchItemMapper
import circlet.code.api.SearchFileContentDetails

internal object FileContentAdvancedItemFactory : Function2<SearchFileContentDetails, AdvancedSearchItemContext, AdvancedSearchItemMapper> {
    override fun invoke(p1: SearchFileContentDetails, p2: AdvancedSearchItemContext): AdvancedSearchItemMapper {
        return object : AdvancedSearchItemMapper {
            init {
                throw NullPointerException()
            }
        }
    }
}
