/*
 * Turns a mixed list of Space and external issue IDs into live issue-record properties on the
 * client. It builds an arena ref for each recognised ID kind, resolves all refs in one batch call,
 * and then wraps every resolved record as a property. Refs that fail to resolve are dropped from
 * the result.
 */
package circlet.planning.issue

import circlet.client.api.ExternalIssueId
import circlet.client.api.SpaceIssueId
import circlet.planning.ExternalIssuesArena
import circlet.planning.IssueArena
import circlet.planning.IssueRecord
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolveOrNull
import runtime.reactive.Property

suspend fun KCircletClient.loadIssuesFromArenas(projectId: String, ids: ArrayList<Any>): ArrayList<Property<IssueRecord>> {
    val internalRecs = ids
        .filterIsInstance<SpaceIssueId>()
        .map { issueId -> Ref<IssueRecord>(issueId.id, makeRecordId(IssueArena, projectId), arenaManager) }

    // External IDs are looked up in the arena of their own tracker project, not under projectId.
    val externalRecs = ids
        .filterIsInstance<ExternalIssueId>()
        .map { issueId ->
            Ref<IssueRecord>(issueId.id, makeRecordId(ExternalIssuesArena, issueId.externalTrackerProjectId), arenaManager)
        }

    // Results come back with external issues first and Space issues second, not in input order.
    // IDs of any other type are skipped.
    val refs: List<Ref<IssueRecord>> = (externalRecs + internalRecs)

    arenaManager.resolveRefs(refs, true)
    return refs
        .mapNotNull { ref -> ref.resolveOrNull()?.let { rec -> rec.property<IssueRecord>(this) } }
        .let { ArrayList(it) }
}
