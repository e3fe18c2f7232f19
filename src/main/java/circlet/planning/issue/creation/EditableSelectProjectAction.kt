/*
 * Suspend block that looks up the complete project for the given reference through
 * projectCompleteProvider, run with the editable as receiver.
 */
package circlet.planning.issue.creation

import circlet.client.api.PR_Project
import circlet.client.api.refToProjectIdentifier
import circlet.planning.issue.creation.NewIssueProjectVM.Editable
import circlet.platform.api.Ref
import circlet.projects.projectCompleteProvider
import kotlinx.coroutines.CoroutineScope

private class EditableSelectProjectAction(private val editable: Editable, private val projectRef: Ref<PR_Project>) :
    suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        editable.run {
            // The lookup key is the project identifier derived from the reference, not the
            // reference itself.
            projectCompleteProvider.getProjectComplete(TODO(), TODO(), projectRef.refToProjectIdentifier())
            TODO()
        }
    }
}
