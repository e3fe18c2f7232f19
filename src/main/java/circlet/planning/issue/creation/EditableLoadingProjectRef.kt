/*
 * Picks the project a new issue starts with and wraps it in a property. The draft's project is
 * tried first, then the saved default project, then the editable's initial project. The first
 * non-null reference wins, and each branch logs which source it used.
 */
package circlet.planning.issue.creation

import circlet.client.api.PR_Project
import circlet.planning.IssueDraft
import circlet.planning.issue.creation.NewIssueProjectVM.Editable
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.await

private class EditableLoadingProjectRef(private val editable: Editable) :
    suspend (Lifetimed, IssueDraftVM?) -> Property<*> {

    override suspend fun invoke(lifetimed: Lifetimed, vm: IssueDraftVM?): Property<*> {
        val draftProperty: Property<IssueDraft>? = vm?.draft
        // Null when there is no view model, no draft value or no project on the draft, so any of
        // these falls through to the default project.
        val draftRefOrNothing: Ref<PR_Project>? = draftProperty?.value?.run { project }
        if (draftRefOrNothing != null) {
            Editable.logger.debug { "took project from draft: ${draftRefOrNothing.resolveOrThrow()}" }
            return PropertyImpl(draftRefOrNothing)
        }
        // Suspends on the default-project property under the caller's lifetime, then reads the
        // reference held in the loaded mutable property.
        val projectRef = editable.defaultProject.await(lifetimed.lifetime).value
        if (projectRef != null) {
            Editable.logger.debug { "took default project from settings: ${projectRef.resolveOrThrow()}" }
            return PropertyImpl(projectRef)
        }
        // Last resort, and it may be null; the returned property then holds null rather than
        // failing.
        val nullableProject = editable.getInitialProject()
        Editable.logger.debug { "took initial nullable project: ${nullableProject?.resolveOrThrow()}" }
        return PropertyImpl(nullableProject)
    }
}
