/*
 * Pairs an additional entity filter builder, exposed as the presenter's builder, with a search
 * query and a function that maps an optional string and an optional batch query to filter
 * presentations.
 */
package circlet.extensions

import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.SearchQuery
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse

internal class AdditionalFilterBuilderPresenter(
    override val builder: AdditionalEntityFilterBuilder,
    query: SearchQuery,
    val batchFunction: (String?, BatchQuery<String>?) -> List<FTSFilterPresentation>
) : FilterBuilderPresenter {
    public override suspend fun findFilters(): BatchSourceResponse<FTSFilterPresentation> {
        throw NullPointerException()
    }
}
