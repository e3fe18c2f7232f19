/*
 * Serializable bundle of a project with references to its member, repository and tag records plus
 * its rights; the collaborator and guest references may be null.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PR_ProjectComplete(
    val project: Ref<PR_Project>,
    val members: Ref<ProjectMembersRecord>,
    val collaborators: Ref<ProjectCollaboratorsRecord>?,
    val guests: Ref<ProjectGuestRecord>?,
    val repos: Ref<ProjectReposRecord>,
    val tags: Ref<ProjectTagsRecord>,
    val permissions: DTO_Rights
)
