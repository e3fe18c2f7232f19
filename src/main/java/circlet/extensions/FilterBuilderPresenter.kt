package circlet.extensions

import circlet.client.api.FTSQueryFilterBuilder
import circlet.gotoEverything.FTSFilterPresentation
import runtime.batchSource.BatchSourceResponse

/** Lists the filters that one filter builder offers for a search query. */
interface FilterBuilderPresenter {
    val builder: FTSQueryFilterBuilder

    suspend fun findFilters(): BatchSourceResponse<FTSFilterPresentation>
}
