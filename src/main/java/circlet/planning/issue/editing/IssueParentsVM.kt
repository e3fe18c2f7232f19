/*
 * Exposes the parent issues of an issue to the editing UI and writes changes back through the
 * issues API. The parent list is loaded from the issue property as an extension record and then
 * followed reactively. Updates read the current issue when they run.
 */
package circlet.planning.issue.editing

import circlet.client.api.IssueIdentifier
import circlet.planning.Issue
import circlet.planning.IssueParents
import circlet.planning.api.impl.toIssues
import circlet.planning.toIssueId
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.derived
import runtime.reactive.loadFromProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.property.with

class IssueParentsVM(
    val client: KCircletClient,
    lt: Lifetime,
    val issue: Property<Issue>
) : IssueEditingParentsVM(lt) {

    override suspend fun updateParents(issues: Set<Ref<Issue>>) {
        // The whole set is sent in one call, each ref turned into an identifier by its id, against
        // whatever issue.value holds at call time.
        client.apiService.toIssues().updateIssueTags(issue.value.toIssueId(), issues.map { IssueIdentifier.Id(it.id) }.toSet())
    }

    // Loads the parents extension record of the issue, then follows the loaded record reactively.
    override val parents: Property<List<Ref<Issue>>> = loadFromProperty(issue, CoroutineStart.DEFAULT) { issue ->
        Ref<Issue>(issue.id, issue.arenaId, client.arenaManager).toExtRef(IssueParents::class).resolveOrFetch()
    }.let { records ->
        derived(false) {
            val loadingRecord = read(records)
            // Only a loaded record is followed, and reading its live property makes later edits to
            // the record re-run this block; any other loading state gives null.
            val r = if (loadingRecord is LoadingValue.Loaded<IssueParents>) read(loadingRecord.value.property<IssueParents>(client)) else null
            // A null record yields an empty list, so the UI sees no parents until loading
            // finishes.
            r?.parents ?: emptyList()
        }
    }
}
