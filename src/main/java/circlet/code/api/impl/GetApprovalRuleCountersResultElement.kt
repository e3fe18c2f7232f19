package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.code.api.ApprovalRuleCounter

/**
 * Parses the response of a getApprovalRuleCounters call.
 */
internal class GetApprovalRuleCountersResultElement : suspend (JsonElement, CallContext) -> List<ApprovalRuleCounter> {
    /**
     * Delegates to parseApprovalRuleCounters, passing the call context through unchanged.
     */
    override suspend fun invoke(element: JsonElement, checks: CallContext): List<ApprovalRuleCounter> = parseApprovalRuleCounters(element, checks)
    
}
