package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Adapts parseSearchEntitiesResult to the element-decoder shape that callNotNullDefaults takes,
 * returning a batch of entities.
 */
internal class SearchEntitiesResultElementFunction {
    suspend operator fun invoke(_element: JsonElement?, ctx: CallContext?): Batch<SearchEntity?>? {
        return _element.parseSearchEntitiesResult(ctx)
    }
}
