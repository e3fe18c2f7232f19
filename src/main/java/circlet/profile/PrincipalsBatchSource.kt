/*
 * Adapts the profiles API's paged default search into a suspend batch source of weighted
 * principals. Each call sends the batch position and the pattern, with null turned into an empty
 * string, plus the deactivated and guest flags and the org relation. It uses no org filter and
 * leaves out members who have left. It then wraps every returned item as a ProjectPrincipal inside
 * a WeightedPrincipal, and the server's total count and next cursor pass through unchanged.
 */
package circlet.profile

import circlet.client.api.ProfileOrgRelation
import circlet.client.api.impl.createProfiles
import circlet.platform.client.resolveOrThrow
import circlet.principals.ProjectPrincipal
import circlet.principals.WeightedPrincipal
import circlet.principals.fromMemberProfile
import circlet.principals.sectionOf
import circlet.workspaces.Workspace
import runtime.batch.Batch
import runtime.batch.BatchInfo

class PrincipalsBatchSource(
    private val workspace: Workspace,
    private val includeDeactivated: Boolean,
    private val includeGuests: Boolean,
    private val relation : ProfileOrgRelation
) : suspend (BatchInfo, String?) -> Batch<WeightedPrincipal> {
    override suspend fun invoke(batch: BatchInfo, pattern: String?): Batch<WeightedPrincipal> {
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

        return Batch(gprfs.totalCount, gprfs.next,
            gprfs.items.map {
                val profile = it.resolveOrThrow()
                // The principal is built from the unresolved reference, while its section is
                // computed from the resolved profile with no second argument.
                val principal = ProjectPrincipal(it.fromMemberProfile(), sectionOf(profile, null))
                WeightedPrincipal(principal = principal)
            })
    }
}
