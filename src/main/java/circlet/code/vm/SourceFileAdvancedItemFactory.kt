/*
 * Maps a source-file search hit and its advanced-search context to an anonymous
 * AdvancedSearchItemMapper. FTSItemPresentationCode registers this factory for
 * GoToEverythingSourceFileDetails.
 */
package circlet.code.vm

import circlet.advancedSearch.AdvancedSearchItemContext
import circlet.advancedSearch.AdvancedSearchItemMapper
import circlet.code.api.GoToEverythingSourceFileDetails

internal object SourceFileAdvancedItemFactory : Function2<GoToEverythingSourceFileDetails, AdvancedSearchItemContext, AdvancedSearchItemMapper> {
    override fun invoke(details: GoToEverythingSourceFileDetails, ftsItem: AdvancedSearchItemContext): AdvancedSearchItemMapper {
        return object : AdvancedSearchItemMapper {
            init {
                throw NullPointerException()
            }
        }
    }
}
