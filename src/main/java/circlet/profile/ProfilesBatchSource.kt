/*
 * Runs the same paged default profile query as the principal source, but pairs each resolved
 * profile with a participation level derived from that profile's own flags. The total count and
 * next cursor come straight from the server response, so paging is driven entirely by the server.
 */
package circlet.profile

import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.impl.createProfiles
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import runtime.batch.Batch
import runtime.batch.BatchInfo

class ProfilesBatchSource(
    private val workspace: Workspace,
    private val includeDeactivated: Boolean,
    private val includeGuests: Boolean,
    private val relation : ProfileOrgRelation
) : suspend (BatchInfo, String?) -> Batch<WeightedProfile> {
    override suspend fun invoke(batch: BatchInfo, pattern: String?): Batch<WeightedProfile> {
        val gprfs = workspace.client.api.createProfiles()
            .batchProfilesDefaults(
                batch,
                pattern.orEmpty(),
                includeDeactivated,
                includeGuests,
                orgFilter = null,
                includeLeftCompanyMembers = false,
                orgRelation = relation
            )

        return Batch(gprfs.totalCount, gprfs.next, gprfs.items.map {
            val prof = it.resolveOrThrow()
            WeightedProfile(
                profile = prof,
                // Guests first, then non-members, everyone else is an org member
                participation = when {
                    // external is nullable and only an explicit true matches. Because this check
                    // runs first, a profile that is both external and notAMember is classed as
                    // GUEST.
                    prof.external == true -> ProjectTeamParticipation.GUEST
                    prof.notAMember -> ProjectTeamParticipation.COLLABORATOR
                    else -> ProjectTeamParticipation.ORG_MEMBER
                }
            )
        })
    }
}
