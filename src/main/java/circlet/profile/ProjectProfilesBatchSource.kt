/*
 * Batch source that pages a project's members through queryProjectsFiltered, narrowed by the given
 * right codes and the search pattern. If a loading property is supplied, each call first suspends
 * until it has loaded, then sends the identifiers of those profiles along with the query.
 */
package circlet.profile

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getProfileIdentifier
import circlet.client.api.impl.createProjects
import circlet.common.permissions.Right
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.LoadingProperty
import runtime.reactive.awaitLoaded

class ProjectProfilesBatchSource(
    private val property: LoadingProperty<List<TD_MemberProfile>>?,
    private val workspace: Workspace,
    private val project: ProjectIdentifier,
    private val rights: List<Right>,
    private val includeDeactivated: Boolean
) : suspend (BatchInfo, String?) -> Batch<WeightedProfile> {
    override suspend fun invoke(batchInfo: BatchInfo, pattern: String?): Batch<WeightedProfile> {
        // A null property and a null loaded value both give an empty id list, so the query still
        // runs, just without extra ids.
        val ids = property?.let { prop ->
            val loaded = prop.awaitLoaded() ?: emptyList()
            loaded.map { it.getProfileIdentifier() }
        } ?: emptyList()

        val profiles = createProjects(workspace.client.api)
            .queryProjectsFiltered(
                batchInfo,
                project,
                rights.map { it.code },
                pattern,
                includeDeactivated,
                ids
            )

        // Unlike the other profile sources, participation here is taken from the query result
        // instead of being derived from profile flags.
        return Batch(profiles.totalCount, profiles.next, profiles.items.map {
            WeightedProfile(
                profile = it.profile.resolveOrThrow(),
                participation = it.participation
            )
        })
    }
}
