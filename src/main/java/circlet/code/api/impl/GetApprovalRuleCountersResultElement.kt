package circlet.code.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.impl.parseRecordList
import runtime.json.JsonElement
import circlet.code.api.ApprovalRuleCounter

/**
 * Parses the response of a getApprovalRuleCounters call.
 */
internal class GetApprovalRuleCountersResultElement : suspend (JsonElement, CallContext) -> List<ApprovalRuleCounter> {
    /**
     * Reads each counter through the registry, passing the call context through unchanged.
     */
    override suspend fun invoke(element: JsonElement, checks: CallContext): List<ApprovalRuleCounter> = parseRecordList<ApprovalRuleCounter>(element, checks, "ApprovalRuleCounter")
    
}
