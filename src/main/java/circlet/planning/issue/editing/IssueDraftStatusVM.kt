/*
 * Exposes an issue draft's status and the statuses offered for its project as reactive properties
 * read from the IssueDraftEditor. Changing the draft's project starts a new status load, and
 * selectStatus waits for that load before passing the chosen status to the editor.
 */
package circlet.planning.issue.editing

import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.planning.api.impl.toIssues
import circlet.planning.issueDraft.IssueDraftEditor
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogging
import runtime.async.backoff
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.loadValue
import runtime.reactive.property.flatMap

class IssueDraftStatusVM(
    lifetime: Lifetime,
    val editor: IssueDraftEditor,
    val client: KCircletClient
) : IssueEditingStatusVM(lifetime) {
    override val status: Property<IssueStatus> = derived(false) { editor.content.read().status.resolveOrThrow() }

    val project: Property<Ref<PR_Project>> = derived(false) { editor.draft.read().project }

    /**
     * flatMap starts a fresh load, wrapped in backoff(3), each time the draft's project emits a
     * new ref.
     */
    override val statuses: Property<LoadingValue<List<IssueStatus>>> = flatMap(project) { ref ->
        loadValue(CoroutineStart.DEFAULT) {
            backoff(3) { loadIssueStatuses(client.api.toIssues(), ProjectIdentifier.Id(ref.id)) }
        }
    }

    override suspend fun selectStatus(statusId: String) {
        if (status.value.id == statusId) return
        // Suspends until statuses has loaded; first throws if no loaded status has this id.
        editor.setStatus(statuses.awaitLoaded(lifetime).first { it.id == statusId })
    }

    companion object : KLogging(IssueDraftStatusVM::class)
}
