/*
 * Adapts parse_GitRebaseResult to the parser signature the service call expects. Only the JSON
 * element is used, and the call context is ignored.
 */
package circlet.client.api.impl

import circlet.client.api.GitRebaseResult
import circlet.client.api.compat.impl.parse_GitRebaseResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RebaseBranch2ResultParser() : suspend (JsonElement, CallContext) -> GitRebaseResult? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): GitRebaseResult? {
        return parse_GitRebaseResult(p1)
    }
}
