/*
 * Identifies what a plan-items tree belongs to: a project issue, an issue draft, a member's
 * personal document or a project document, each variant holding that owner.
 */
package circlet.planning.checklist

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.planning.Issue

sealed class PlanItemsTreeContext {
    data class ProjectIssue(val issue: Issue) : PlanItemsTreeContext()
    data class IssueDraft(val draft: circlet.planning.IssueDraft) : PlanItemsTreeContext()
    data class PersonalDocument(val profile: TD_MemberProfile) : PlanItemsTreeContext()
    data class ProjectDocument(val documentProject: PR_Project) : PlanItemsTreeContext()
}
