/*
 * Acts as a plain two-argument function that wraps each additional entity filter builder and query
 * in an AdditionalFilterBuilderPresenter, giving every presenter it creates this factory's single
 * batch function.
 */
package circlet.extensions

import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.SearchQuery
import runtime.batchSource.BatchQuery

internal class AdditionalFilterBuilderPresenterFactory(val batchFunction: (String?, BatchQuery<String>?) -> List<FTSFilterPresentation>) :
    (AdditionalEntityFilterBuilder, SearchQuery) -> FilterBuilderPresenter {
    override fun invoke(filterBuilder: AdditionalEntityFilterBuilder, query: SearchQuery): FilterBuilderPresenter {
        return AdditionalFilterBuilderPresenter(filterBuilder, query, this.batchFunction)
    }

}
