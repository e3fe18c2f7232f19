package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

/**
 * Adapts parse_GitCommitterProfile to the parser function type, passing the call context through.
 */
internal class GetAuthorsResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return (element as JsonArray).elements().map { parse_GitCommitterProfile(it, context) }
    }
}
