package circlet.planning

import circlet.client.api.ProjectIdentifier
import runtime.reactive.Property

interface IssueModificationSender {
    fun applyModification(modification: ClientPlanningModification.IssueModification)
    /**
     * The pending modifications of one issue of the project, in the order they were made.
     */
    fun issueModifications(currentProjectId : ProjectIdentifier.Id, issueId : String) : Property<List<ClientPlanningModification.IssueModification>>
}
