/*
 * Reply parser for convertToMember. It passes the reply element and call context unchanged to
 * parseDryRunResult.
 */
package circlet.client.api.impl

import circlet.client.api.td.DryRunResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ConvertToMemberResultLambda : suspend (JsonElement, CallContext) -> DryRunResult {
    override suspend operator fun invoke(p1: JsonElement, p2: CallContext): DryRunResult {
        return parseDryRunResult(p1, p2)
    }
}
