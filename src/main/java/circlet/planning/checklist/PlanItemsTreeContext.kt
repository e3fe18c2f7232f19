package circlet.planning.checklist

import circlet.client.api.PR_Project
import circlet.planning.Issue

/**
 * Identifies what a plan items tree belongs to: an issue, an unsaved issue draft, or a personal or
 * project document.
 */
sealed class PlanItemsTreeContext {
    data class ProjectIssue(val issue: Issue) : PlanItemsTreeContext()
    data class IssueDraft(val draft: IssueEditorVm.DraftIssue) : PlanItemsTreeContext()
    data class PersonalDocument(val profile: Profile) : PlanItemsTreeContext()
    data class ProjectDocument(val documentProject: PR_Project) : PlanItemsTreeContext()
}
