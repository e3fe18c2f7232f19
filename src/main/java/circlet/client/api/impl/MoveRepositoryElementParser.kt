package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseMoveRepositoryResponse to the parser shape callWithParser takes; the parsed value is
 * returned untyped as Any?.
 */
internal class MoveRepositoryElementParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseMoveRepositoryResponse(element, context)
    }
}
