/*
 * Lists an issue's checklists and attaches or detaches them through the optimistic editor. The
 * list is derived from the editor's loading checklists property. Both select and delete resolve
 * the issue ref before they hand off to the editor.
 */
package circlet.planning.issue.editing

import circlet.planning.Checklist
import circlet.planning.Issue
import circlet.planning.IssueChecklists
import circlet.planning.issueEditor.IssueEditor
import circlet.planning.issueEditor.OptimisticIssueEditor
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.derived
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.property.with

class IssueChecklistsVM(
    optimisticEditor: OptimisticIssueEditor,
    val issueRef: Ref<Issue>,
    val client: KCircletClient,
    lifetime: Lifetime
) : IssueEditingChecklistsVM(lifetime) {
    val editor: IssueEditor = optimisticEditor

    /**
     * Until the value is Loaded, this reports an empty list, the same as an issue with no
     * checklists. This includes loading and any other non-loaded state.
     */
    override val checklists: Property<List<Ref<Checklist>>> = optimisticEditor.checklistsProperty(issueRef).let { checklistsProperty ->
        derived(false) {
            when (val loadingValue = read(checklistsProperty)) {
                is LoadingValue.Loaded<IssueChecklists> -> loadingValue.value
                else -> null
            }?.checklists ?: emptyList()
        }
    }

    override suspend fun select(item: Checklist) {
        val issue = issueRef.resolveOrThrow()
        editor.addChecklist(issue, item)
    }

    override suspend fun delete(item: Checklist) {
        val issue = issueRef.resolveOrThrow()
        editor.removeChecklist(issue, item)
    }
}
