/*
 * Factory, invoked once per list lifetime, that wires profile batch sources into a filtered, paged
 * list state. The sources are grouped in ProjectProfilesFilterListState, which
 * filteredListStateOnBatchSourceAggregator runs under the caller's lifetime. ProfilesListState
 * then shapes the aggregated profiles for display.
 */
package circlet.profile

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile
import circlet.common.permissions.Right
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.batchSource.filteredListStateOnBatchSourceAggregator
import runtime.reactive.LoadingProperty
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class ProjectProfileListStateFn(
    private val workspace: Workspace,
    private val project: ProjectIdentifier?,
    private val limit: Int,
    private val rights: List<Right>,
    private val currentUserOnTop: Boolean = true,
    private val loadedProfiles: LoadingProperty<List<TD_MemberProfile>>?,
    private val syntheticProfilesOnTop: List<Pair<TD_MemberProfile, ProjectTeamParticipation?>>,
    private val additionalProfileSources: List<ProfilesBatchSourceProvider>
) : (Lifetimed, String) -> XFilteredListState<Pair<TD_MemberProfile, ProjectTeamParticipation?>> {

    override fun invoke(lfmd: Lifetimed, searchPattern: String): XFilteredListState<Pair<TD_MemberProfile, ProjectTeamParticipation?>> {
        val lt = lfmd.lifetime

        // Without a project no project source is built, which leaves only the additional sources.
        // currentUserOnTop is passed in the includeDeactivated position of that source.
        val projectsSource = project
            ?.let {
                val source = ProjectProfilesBatchSource(
                    loadedProfiles,
                    workspace,
                    project,
                    rights,
                    currentUserOnTop
                )
                ProfilesBatchSourceProvider(source)
            }

        // The additional sources come first and the project source last, and this order becomes
        // the bucket order the aggregator receives.
        val nonNullSources = additionalProfileSources + listOfNotNull(projectsSource)
        val matcherListState = ProjectProfilesFilterListState(limit, nonNullSources)
        val filterListState = filteredListStateOnBatchSourceAggregator(lt, aggregator = matcherListState)
        // ProfilesListState places the current user and the matching synthetic entries ahead of
        // the aggregated profiles.
        return xFilteredList(filterListState, ProfilesListState(currentUserOnTop, workspace, syntheticProfilesOnTop))
    }
}
