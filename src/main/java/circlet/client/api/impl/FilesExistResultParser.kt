package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements

/**
 * Reads the reply as an array of strings; the call context is ignored.
 */
internal class FilesExistResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return (element as JsonArray).elements().map { it.asValue().asText() }
    }
}
