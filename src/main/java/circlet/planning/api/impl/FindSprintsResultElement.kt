/*
 * Wraps parseSprints as a reply parser, forwarding the JSON element and call context and returning
 * the parsed result as is.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the response of Boards.findSprints.
internal class FindSprintsResultElement : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(jsonElement: JsonElement, callContext: CallContext): Any? {
        return parseSprints(jsonElement, callContext)
    }
}
