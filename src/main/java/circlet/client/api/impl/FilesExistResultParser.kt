package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseFilesExistResult to the parser function type; the call context is ignored.
 */
internal class FilesExistResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseFilesExistResult((element))
    }
}
