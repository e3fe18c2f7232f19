/*
 * Passes the reply and call context unchanged to parseBranchesResult and returns whatever it
 * produces.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetBranchesResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseBranchesResult((element), (context))
    }
}
