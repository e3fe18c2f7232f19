/*
 * Decodes a reply into a SearchResult of any element type, passing the element and context through
 * unchecked.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.teamdir.SearchResult

internal class SearchResultElementFunction {
    suspend operator fun invoke(_element: JsonElement?, ctx: CallContext?): SearchResult<*>? {
        return _element.parseSearchResult(ctx)
    }
}
