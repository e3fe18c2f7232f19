/*
 * Produces a FilterBuilderPresenterImpl for each exact entity filter builder and query it is
 * called with. Every presenter shares this factory's filter and batch functions. The factory can
 * be passed wherever a two-argument function returning FilterBuilderPresenter is expected.
 */
package circlet.extensions

import circlet.client.api.ExactEntityFilterBuilder
import circlet.client.api.FTSQueryFilterBuilder
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.SearchQuery
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batchSource.BatchQuery

internal class FilterBuilderPresenterFactory(
    val batchFunction: (String?, BatchQuery<String>?) -> List<FTSFilterPresentation>,
    val filterFunction: suspend (FTSQueryFilterBuilder, List<String>, SearchQuery, BatchQuery<String>?, Lifetime?, Workspace?, Boolean) -> Batch<FTSFilterPresentation>
) : Function2<ExactEntityFilterBuilder, SearchQuery, FilterBuilderPresenter> {
    /**
     * The inferred return type is FilterBuilderPresenterImpl, which is narrower than the Function2
     * signature requires. The constructor takes its arguments in a different order from this
     * class's properties.
     */
    override fun invoke(filterBuilder: ExactEntityFilterBuilder, query: SearchQuery) =
        FilterBuilderPresenterImpl(this.filterFunction, filterBuilder, query, this.batchFunction)

}
