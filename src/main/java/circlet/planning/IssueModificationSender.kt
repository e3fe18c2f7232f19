package circlet.planning

import circlet.client.api.ProjectIdentifier
import runtime.reactive.Property

interface IssueModificationSender {
    fun applyModification(modification: ClientPlanningModification.IssueModification)
    /**
     * Tracks the issue index for the given modification; null until the index is available.
     */
    fun observeIssues(currentProjectId : ProjectIdentifier.Id, modificationId : String) : Property<IssueIndex?>
}
