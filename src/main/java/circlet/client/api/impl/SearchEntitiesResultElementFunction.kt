package circlet.client.api.impl

import circlet.client.api.search.SearchEntityModel
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Adapts parseRecordBatch to the element-decoder shape that callNotNullDefaults takes,
 * returning a batch of entities.
 */
internal class SearchEntitiesResultElementFunction {
    suspend operator fun invoke(_element: JsonElement?, ctx: CallContext?): Batch<SearchEntityModel?>? {
        return parseRecordBatch(_element!!, ctx!!, "SearchEntityModel")
    }
}
