/*
 * Declares the project API: lookup by identifier, batched project and member searches, full
 * project loads, sidebar settings, guest removal and access requests. Four lookups carry Rights,
 * Rest, DefaultParameterValues and HttpApiDoc annotations for the HTTP API, while those marked
 * HttpApiExclude are kept off it. Two default methods forward to the batched searches with null
 * filters, so their results follow whatever those searches do. The nested Flags object numbers the
 * feature flags of the "projects" group.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import java.io.Serializable

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
@OldHttpApi
interface Projects : Api {

    /**
     * Flags are numbered 1 to 6 within the "projects" group and all name
     * SpaceOnPremiseVersions.obsoleteV20231; a flag added here would take the next number, 7, to
     * keep the numbers distinct.
     */
    object Flags : ApiFlags("projects") {
        object AddProjectIconOnCreation : ApiFlag(1, Projects.Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object BatchProjectCompleteQuerying : ApiFlag(2, Projects.Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object ProjectMemberAvailabilityStats : ApiFlag(3, Projects.Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object ProjectsWithRight2_FilterByProjectVisibility : ApiFlag(4, Projects.Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object BatchProjectMembersByAvailability : ApiFlag(5, Projects.Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object ProjectSidebarPins : ApiFlag(6, Projects.Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }

    /**
     * Resolves an identifier to a project reference; the result is nullable, so a caller must
     * handle no project being returned.
     */
    @Rights
    @Rest.Get
    @DefaultParameterValues
    @HttpApiDoc
    suspend fun getProjectRef(identifier: ProjectIdentifier): Ref<PR_Project>?

    @Rights
    @Rest.Query
    @DefaultParameterValues
    @HttpApiDoc
    suspend fun findProjects(
        batch: BatchInfo,
        query: String?,
        key: String?,
        archived: Boolean?
    ): Batch<Ref<PR_Project>>?

    @Rights
    @Rest.Query
    @DefaultParameterValues
    @HttpApiDoc
    suspend fun findProjectsByKey(
        batch: BatchInfo,
        key: String,
        query: String?,
        archived: Boolean?,
        @ApiFlagAnnotation unarchived: Boolean?
    ): Batch<Ref<PR_Project>>?

    suspend fun queryProjectsFiltered(
        batch: BatchInfo,
        project: ProjectIdentifier,
        rights: List<String>,
        query: String?,
        includeDeactivated: Boolean,
        profiles: List<ProfileIdentifier>): Batch<PR_ProfileWithParticipation>

    /**
     * Searches members of one project by text, one page per BatchInfo; unlike findProjects, the
     * batch result is non-null.
     */
    @Rights
    @Rest.Query
    @DefaultParameterValues
    @HttpApiDoc
    suspend fun findProjectMembers(identifier: ProjectIdentifier, query: String, batch: BatchInfo, teamOnly: Boolean):
            Batch<Ref<TD_MemberProfile>>

    /**
     * Loads several projects at once; entries of the returned list may be null, so each one must
     * be checked.
     */
    @HttpApiExclude
    @ApiFlagAnnotation
    suspend fun getProjectsComplete(projects: List<ProjectIdentifier>): List<PR_ProjectComplete?>

    /**
     * Single-project form of getProjectsComplete, with a non-null result.
     */
    @HttpApiExclude
    suspend fun getProjectComplete(projectIdentifier: ProjectIdentifier): PR_ProjectComplete

    /**
     * Forwards to findProjects with key and archived both null, so no key or archived filter is
     * passed on.
     */
    @Deprecated("Whaaat?")
    suspend fun findProjectsDefault(batch: BatchInfo, query: String?): Batch<Ref<PR_Project>>? =
        findProjects(batch, query, null, null)

    /**
     * Passes prefix as the key of findProjectsByKey, with archived and the flag-gated unarchived
     * both null; e.g. findProjectsFiltered(b, "ABC", "x") calls findProjectsByKey(b, "ABC", "x",
     * null, null).
     */
    suspend fun findProjectsFiltered(batch: BatchInfo, prefix: String, query: String?): Batch<Ref<PR_Project>>? {
        return findProjectsByKey(batch, prefix, query, null, null)
    }

    /**
     * The member's projects, as the profile page lists them.
     */
    @HttpApiExclude
    suspend fun getProjectsForMe(meId: ProfileIdentifier.Me): Array<ProjectForProfilePage>

    /**
     * Accepts only the Id form of ProjectIdentifier, and its result is nullable.
     */
    @HttpApiExclude
    suspend fun getProjectById(id: ProjectIdentifier.Id): PR_Project?

    suspend fun removeGuestProfile(
        projectIdentifier: ProjectIdentifier?,
        profileIdentifier: ProfileIdentifier?,
    )

    /**
     * sidebarItems is required while configurationItems and projectIdentifier may be null.
     */
    suspend fun setProfileProjectSidebarSettings(
        sidebarItems: List<ProjectSidebarItem>,
        projectIdentifier: ProjectIdentifier?,
        configurationItems: List<ProjectSidebarItem>?,
    )

    suspend fun trackTagAccess(tag: String)

    suspend fun requestAccessToProject(projectIdentifier: ProjectIdentifier?)
}
