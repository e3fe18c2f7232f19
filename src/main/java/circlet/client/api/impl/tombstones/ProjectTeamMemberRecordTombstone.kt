/*
 * Builds a ProjectTeamMemberRecord for id and arenaId whose PR_Project and TD_MemberProfile
 * references are each resolved by JsonRequestWrapper.resolveRef through the context's arena
 * registry.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PR_Project
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.dateTimeFromMillis

object ProjectTeamMemberRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The date slot is set to epoch zero via dateTimeFromMillis(0L) instead of null; the other
        // fixed slots are a null and true.
        return ProjectTeamMemberRecord(id, JsonRequestWrapper.resolveRef(PR_Project::class.java, context.registry.arenaRegistry, context), JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context), null, dateTimeFromMillis(0L), true, arenaId)
    }
}
