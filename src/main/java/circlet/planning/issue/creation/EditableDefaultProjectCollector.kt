/*
 * Suspend block run with a Lifetimed receiver that holds the editable project view model it acts
 * on.
 */
package circlet.planning.issue.creation

import circlet.planning.issue.creation.NewIssueProjectVM.Editable
import libraries.coroutines.extra.Lifetimed

private class EditableDefaultProjectCollector(private val editable: Editable) : suspend Lifetimed.() -> Unit {

    override suspend fun invoke(lifetimed: Lifetimed) {
        TODO()
    }
}
