/*
 * Declares the repository API, exposed through both the current and the old HTTP API annotations,
 * together with a registry of numbered feature flags in the "repo" group. Each flag object hands
 * ApiFlag its number, the shared Flags group and an on-premise version marker. Callers get the
 * clone URLs for a repository by project id and repository name. They can also fetch per-project
 * additional infos and per-repository details, both of which may come back null.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
@OldHttpApi
interface RepositoryService : Api {
    /**
     * Flag numbers run from 1 to 12 with no repeats, and each flag object names this group as its
     * owner.
     */
    object Flags : ApiFlags("repo") {
        @Suppress("unused", "ClassName")
        object RepositoryMirrorPushNotificationInfo : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object RepositoryFreeze : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object RepositorySettings : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object RepositoryGc : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object MigrateRepo : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object GetDefaultBranch : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object MoreApi : ApiFlag(7, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object AtomicPush : ApiFlag(8, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object MoveRepository : ApiFlag(9, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object MirrorPullRequest : ApiFlag(10, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object QualityGateSelfApproval : ApiFlag(11, Flags, SpaceOnPremiseVersions.v20233)

        object SubtreeSupport : ApiFlag(12, Flags, SpaceOnPremiseVersions.v20233)
    }

    @Suppress("DefaultValuesInInterfacesAreDeprecatedError")
    @Http.Get
    @DefaultParameterValues
    suspend fun getRepository(id: ProjectIdentifier.Id, @RepositoryName repoName: String): RepositoryUrls

    /**
     * Both lookups return nullable results, so callers must handle null as well as an empty list
     * or missing details.
     */
    suspend fun getAdditionalRepositoryInfos(projectKey: ProjectKey): List<AdditionalRepositoryInfo>?
    suspend fun getRepoDetails(projectKey: ProjectKey, repoName: String): RepoDetails?
}
