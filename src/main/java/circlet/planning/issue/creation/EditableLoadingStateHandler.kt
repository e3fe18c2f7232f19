/*
 * Reacts to the default project's loading states and, once it is loaded with a project, launches
 * the block that applies that project to the editable.
 */
package circlet.planning.issue.creation

import circlet.client.api.PR_Project
import circlet.planning.issue.creation.NewIssueProjectVM.Editable
import circlet.platform.api.Ref
import libraries.coroutines.extra.launch
import runtime.mainDispatcher
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty

private class EditableLoadingStateHandler(private val editable: Editable) : (LoadingValue<*>) -> Unit {

    override fun invoke(it: LoadingValue<*>) {
        // Every state other than Loaded is ignored.
        if (it !is LoadingValue.Loaded)
            return
        // Expects the loaded payload to be a mutable property holding a nullable project
        // reference, as in Editable.defaultProject.
        val refOrNothing = (it.value as MutableProperty<*>).value as Ref<PR_Project>?
        if (refOrNothing != null) {
            // The launched block is bound to the editable's lifetime and runs on the main
            // dispatcher.
            editable.lifetime.launch(mainDispatcher, block = EditableApplyProjectRef(editable, refOrNothing))
        }
    }
}
