/*
 * Adapts parseTextSearchResponse to the suspend function type that text-search calls pass to
 * callNotNull for decoding.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyTextSearchResultElement() : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseTextSearchResponse(element, context)
    }

}
