package circlet.planning.issue.editing

import circlet.planning.Checklist
import circlet.planning.Issue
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
     * Stays empty while the checklist container is loading or failed, and switches to its
     * checklists once loaded.
     */
    override val checklists: Property<List<Ref<Checklist>>> =
        lifetime
            .with(optimisticEditor.checklistsProperty(issueRef))
            .flatMap { loadingValue ->
                when (loadingValue) {
                    is LoadingValue.Loaded -> loadingValue.value.property(client)
                    else -> immutable(null)
                }
            }
            .map { it?.checklists ?: emptyList() }
            .property

    /**
     * Resolves the current issue each time, so the edit applies to its latest state.
     */
    override suspend fun select(item: Checklist) {
        val issue = issueRef.resolveOrThrow()
        editor.addChecklist(issue, item)
    }

    /**
     * Resolves the issue first; if it cannot be resolved, this throws before removeChecklist runs.
     */
    override suspend fun delete(item: Checklist) {
        val issue = issueRef.resolveOrThrow()
        editor.removeChecklist(issue, item)
    }
}
