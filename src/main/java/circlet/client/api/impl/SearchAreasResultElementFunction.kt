package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Adapts parseSearchAreasResult to the element-decoder shape that callNotNullDefaults takes,
 * returning a batch of entities.
 */
internal class SearchAreasResultElementFunction {
    suspend operator fun invoke(_element: JsonElement?, ctx: CallContext?): Batch<SearchEntity?>? {
        return _element.parseSearchAreasResult(ctx)
    }
}
