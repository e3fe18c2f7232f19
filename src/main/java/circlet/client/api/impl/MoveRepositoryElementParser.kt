package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseRecord to the parser shape callWithParser takes; the parsed value is
 * returned untyped as Any?.
 */
internal class MoveRepositoryElementParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRecord<PR_RepositoryInfo>(element, context, "PR_RepositoryInfo")
    }
}
