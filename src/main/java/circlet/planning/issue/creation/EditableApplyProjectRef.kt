/*
 * Holds an editable project view model and a project reference as a coroutine block; the
 * loading-state handler launches it on the main dispatcher.
 */
package circlet.planning.issue.creation

import circlet.client.api.PR_Project
import circlet.planning.issue.creation.NewIssueProjectVM.Editable
import circlet.platform.api.Ref
import kotlinx.coroutines.CoroutineScope

internal class EditableApplyProjectRef(private val editable: Editable, private val projectRef: Ref<PR_Project>) :
    suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TODO()
    }

}
