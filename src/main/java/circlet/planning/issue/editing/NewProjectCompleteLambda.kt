/*
 * Private suspending handler that receives a MoveIssueVM and a completeProject project.
 */
package circlet.planning.issue.editing

import circlet.client.api.PR_Project

private suspend fun newProjectComplete(moveIssueVM: MoveIssueVM, completeProject: PR_Project) {
    throw NullPointerException()
}
