package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseAuthorsResult to the parser function type, passing the call context through.
 */
internal class GetAuthorsResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseAuthorsResult((element), (context))
    }
}
