/*
 * IssuesSource supplies a project's issues as a paged list and leaves out any issue whose id is in
 * excludeIssues. The constructor builds the list with no search text. A reload builds it again
 * with the query and subscribes to its batches through onAttach, then loads the next page.
 * pagedList reads the most recently built list, so init builds one before anything can ask for it.
 */
package circlet.android.ui.common.list

import circlet.android.domain.workspace.UserSession
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.planning.board.IssueCFVm
import circlet.planning.filters.RegularIssuesFiltersVm
import circlet.planning.issue.list.IssuesVm
import circlet.planning.issues.loadUsedIssueStatuses
import circlet.platform.api.Ref
import circlet.platform.client.XPagedListOnFlux
import circlet.principals.fromMemberProfile
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested
import runtime.reactive.property.map

class IssuesSource(
    private val project: PR_Project,
    private val projectId: String,
    private val session: UserSession,
    private val lifetime: Lifetime,
    private val excludeIssues: List<String>
) : FluxListSource<IssueCFVm>() {

    private var pagedIssues: XPagedListOnFlux<IssueCFVm>? = null

    private var listLifetime: LifetimeSource? = null

    override val pagedList: XPagedListOnFlux<IssueCFVm>
        get() = pagedIssues!!

    init {
        includeFilter = { issue -> !excludeIssues.contains(issue.issue.id) }
        rebuildList(null)
    }

    /**
     * Each call builds new filter and issue view models on a lifetime nested in the constructor
     * lifetime, ending the one from the previous call. A null search
     * leaves the text filter empty.
     */
    private fun rebuildList(search: String?) {

        // Ending the previous list lifetime first stops the old view models and subscriptions. On
        // the first call it is null, so nothing is ended.
        listLifetime?.terminate()
        val lifetime = this.lifetime.nested()
        listLifetime = lifetime

        val client = session.workspace.client

        val projectRef = ProjectIdentifier.Id(projectId)

        val statuses = loadUsedIssueStatuses(lifetime, client, ProjectIdentifier.Id(projectId))

        val me = session.workspace.me.map(lifetime) { Ref<TD_MemberProfile>(it.id, it.arenaId, client.arenaManager).fromMemberProfile() }
        val fv = RegularIssuesFiltersVm(lifetime, me, projectRef, issueStatuses = statuses)
        fv.textSearch.selectedValue.value = search
        val vm = IssuesVm(lifetime, session.workspace.client, project, fv)

        // The issues value is read once at this moment, and later changes to the property are not
        // followed.
        pagedIssues = vm.issues.value
    }

    override suspend fun loadItems(lifetime: Lifetime, session: UserSession, query: String, reload: Boolean) {
        // Without a reload, the current list only loads its next page.
        if (reload) {
            rebuildList(query)
            // The new paged list has no subscriber yet, so its batches must be attached before a
            // page is requested.
            onAttach(lifetime)
        }
        super.loadItems(lifetime, session, query, reload)
    }
}
