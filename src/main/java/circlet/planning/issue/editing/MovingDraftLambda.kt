/*
 * Private suspending helper that converts the newly chosen project into a project identifier
 * during a move.
 */
package circlet.planning.issue.editing

import circlet.client.api.PR_Project
import circlet.client.api.toProjectIdentifier

private suspend fun movingDraft(moveIssueVM: MoveIssueVM, newProject: PR_Project) {
    newProject.toProjectIdentifier()
    throw NullPointerException()
}
