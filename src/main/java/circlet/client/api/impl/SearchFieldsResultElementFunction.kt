/*
 * Decodes a searchFields reply into search entities, passing the element and context on without
 * null checks.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SearchFieldsResultElementFunction {
    suspend operator fun invoke(_element: JsonElement?, ctx: CallContext?): List<SearchEntity?>? {
        return _element.parseSearchFieldsResult(ctx)
    }
}
