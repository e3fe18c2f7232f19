/*
 * Reads the getRepositoryUrl reply as a single JSON value and returns that value's text as the
 * result of the call.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue

class GetRepositoryUrlResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        element
            .asValue()
            .asText()
}
