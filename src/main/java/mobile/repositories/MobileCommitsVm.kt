/*
 * Holds the filter state for one repository's commit list and turns it into a query for a paged
 * commit-graph list. Each change to the filter list rebuilds the visible filters and serializes
 * every filter value into a FilterQuery string, which is set as the list state's query text. The
 * batch function then passes the matcher's text to loadCommitGraphPage. Committers for a revision
 * are fetched separately by a companion function.
 */
package mobile.repositories

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.FilterQuery
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.compat.impl.createCodeViewCompat
import circlet.client.api.impl.toCodeViewService
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.impl.toCodeViewInternalService
import circlet.platform.api.KotlinXDate
import circlet.platform.api.formatDate
import circlet.platform.client.ApiService
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLoggers
import mobile.repositories.MobileCommitsVm.CommitFilter.Author
import mobile.repositories.MobileCommitsVm.CommitFilter.Branch
import mobile.repositories.MobileCommitsVm.CommitFilter.CommitName
import mobile.repositories.MobileCommitsVm.CommitFilter.DatesRange
import mobile.repositories.MobileCommitsVm.CommitFilter.Path
import mobile.repositories.MobileCommitsVm.CommitFilter.ShowAllRefs
import mobile.repositories.MobileCommitsVm.CommitFilter.ShowMergeCommits
import runtime.date.DateFormat
import runtime.reactive.PropertyImpl

class MobileCommitsVm(
    lifetime: LifetimeSource,
    client: KCircletClient,
    projectKey: ProjectKey,
    val repositoryName: String,
    apiService: ApiService,
    info: BranchInfo?
) {
    /**
     * Visibility only decides whether add appends the filter to the list. Hidden filters keep
     * their values, and the init block still uses them when it builds the query.
     */
    data class FilterWithVisibility<T : CommitFilter>(val filter: T, val visible: Boolean) {
        fun add(list: ArrayList<CommitFilter>) {
            if (visible) {
                list.add(filter)
            }
        }
    }

    sealed class CommitFilter {
        data class Branch(val branchInfo: BranchInfo?) : CommitFilter()
        data class Author(val name: String?, val email: String?, val profile: TD_MemberProfile?) : CommitFilter()
        data class DatesRange(val startDate: KotlinXDate?, val endDate: KotlinXDate?) : CommitFilter() {
            init {
                // Both dates must be set together; DatesRange(someDate, null) throws
                // IllegalArgumentException when it is constructed.
                require((startDate == null) == (endDate == null)) { "startDate and endDate should be both null or both non-null" }
            }
        }

        data class CommitName(val value: String?) : CommitFilter()
        data class Path(val value: String?) : CommitFilter()
        data class ShowMergeCommits(val value: Boolean?) : CommitFilter()
        data class ShowAllRefs(val value: Boolean?) : CommitFilter()
    }

    /**
     * By default branch, author and date range are visible and the rest are hidden.
     * ShowMergeCommits starts as true, which the query maps to noMerges = false.
     */
    data class CommitFilterList(
        val branch: FilterWithVisibility<Branch> = FilterWithVisibility(Branch(null), true),
        val author: FilterWithVisibility<Author> = FilterWithVisibility(Author(null, null, null), true),
        val datesRange: FilterWithVisibility<DatesRange> = FilterWithVisibility(DatesRange(null, null), true),
        val commitName: FilterWithVisibility<CommitName> = FilterWithVisibility(CommitName(null), false),
        val path: FilterWithVisibility<Path> = FilterWithVisibility(Path(null), false),
        val showMergeCommits: FilterWithVisibility<ShowMergeCommits> = FilterWithVisibility(ShowMergeCommits(true), false),
        val showAllRefs: FilterWithVisibility<ShowAllRefs> = FilterWithVisibility(ShowAllRefs(null), false)
    )

    val lifetime: Lifetime = lifetime

    /**
     * Starts with the branch passed to the constructor. filters is the same property object under
     * a second name, so writing to either one notifies the same handler.
     */
    val filterListProperty: PropertyImpl<CommitFilterList> = PropertyImpl(CommitFilterList(branch = FilterWithVisibility(Branch(info), true)))
    val filters: PropertyImpl<CommitFilterList> = filterListProperty
    val visibleFilters: PropertyImpl<List<CommitFilter>> = PropertyImpl(emptyList())

    /**
     * Initializers and init blocks run top to bottom, so this list state already exists when the
     * init handler that writes its query is registered.
     */
    val commitsListState: XFilteredListStateOnFluxBatch<GitCommitWithGraph> = lifetime.createCommitsListState(client, projectKey, repositoryName)

    init {
        filters.advise(lifetime) { filters ->
            visibleFilters.value = ArrayList<CommitFilter>().apply {
                // The order of these calls fixes the order of visibleFilters, from branch through
                // showAllRefs.
                filters.branch.add(this)
                filters.author.add(this)
                filters.datesRange.add(this)
                filters.commitName.add(this)
                filters.path.add(this)
                filters.showMergeCommits.add(this)
                filters.showAllRefs.add(this)
            }
            // Only the author's email reaches the query; the author's name and profile are not
            // used. A null branch head, email or path becomes an empty list rather than a list
            // holding null.
            val commitFilter = FilterQuery.of(
                author = filters.author.filter.email?.let { listOf(it) } ?: emptyList(),
                branch = filters.branch.filter.branchInfo?.head?.let { listOf(it) } ?: emptyList(),
                dateRange = filters.datesRange.filter.run {
                    // The constructor already requires both dates to be null or both set. Checking
                    // both here still lets the compiler smart-cast them to non-null.
                    if (startDate == null || endDate == null) {
                        null
                    } else {
                        startDate.formatDate(DateFormat.GIT_HOSTING_DATE_FORMAT) to endDate.formatDate(DateFormat.GIT_HOSTING_DATE_FORMAT)
                    }
                },
                allRefs = filters.showAllRefs.filter.value ?: false,
                noMerges = filters.showMergeCommits.filter.value?.let { !it } ?: false,
                path = filters.path.filter.value?.let { listOf(it) } ?: emptyList(),
                queryText = filters.commitName.filter.value ?: ""
            ).toString()

            val logger = KLoggers.logger(MobileCommitsVm::class)
            logger.debug {
                "Commit filter: $commitFilter"
            }
            // The serialized string is the text that the batch function later hands to
            // loadCommitGraphPage as matcher.text.
            commitsListState.query.value = commitFilter
        }
    }

    companion object {
        /**
         * The return type is inferred from the branch of ifApiFlagGranted; both branches call
         * getCommitters with the same project, repository and revision.
         */
        suspend fun getAuthors(
            workspace: Workspace,
            projectKey: ProjectKey,
            repositoryName: String,
            revision: String
        ) = run {
            with(workspace.apiVersions) {
                // Servers that support the Authors flag get the current API, older ones the compat API.
                ifApiFlagGranted(CodeViewService.Flags.Authors, {
                    workspace.client.apiService.toCodeViewService().getCommitters(projectKey, repositoryName, revision)
                }) {
                    workspace.client.apiService.createCodeViewCompat().getCommitters(
                        projectKey,
                        repositoryName,
                        revision
                    )
                }
            }
        }
    }

    /**
     * As an extension on Lifetimed, lifetime here is the receiver's, which is the LifetimeSource
     * passed to the constructor. Pages hold 30 commits and are keyed by commit id.
     */
    private fun Lifetimed.createCommitsListState(client: KCircletClient, projectKey: ProjectKey, repositoryName: String) =
        XFilteredListStateOnFluxBatch<GitCommitWithGraph>(
            lifetime = lifetime,
            client = client,
            pageSize_ = 30,
            keyFn = { it.commit.id },
            batchFunction = { matcher, batchInfo ->
                val service = client.apiService.toCodeViewInternalService()
                val p = service.loadCommitGraphPage(
                    batchInfo,
                    projectKey,
                    repositoryName,
                    matcher.text
                )
                p
            }
        )
}
