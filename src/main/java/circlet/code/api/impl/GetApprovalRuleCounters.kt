/*
 * Requests approval rule counters with id and project null via the decorator, casting the result
 * to a list.
 */
package circlet.code.api.impl

import circlet.code.api.ApprovalRuleCounter

/**
 * Retrieve counters of approval rules
 */
public suspend fun CodeReviewServiceProxy.getApprovalRuleCounters(): List<ApprovalRuleCounter> {
    return decorator.execute(GetApprovalRuleCountersResult(this, id = null, project = null)) as List<ApprovalRuleCounter>
}
