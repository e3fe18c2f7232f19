package circlet.client.api.impl

import circlet.client.api.SearchAreaModel
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseRecordList to the element-decoder shape that callNotNullDefaults takes,
 * returning a list of search areas.
 */
internal class SearchAreasResultElementFunction {
    suspend operator fun invoke(_element: JsonElement?, ctx: CallContext?): List<SearchAreaModel>? {
        return parseRecordList(_element!!, ctx!!, "SearchAreaModel")
    }
}
