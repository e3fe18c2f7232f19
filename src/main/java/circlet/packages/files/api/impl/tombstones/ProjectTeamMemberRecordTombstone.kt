/*
 * Builds a placeholder ProjectTeamMemberRecord whose project and member references both come from
 * JsonRequestWrapper.resolveRef.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PR_Project
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.toKotlinXDateTime

internal object ProjectTeamMemberRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    // resolveRef runs twice, once for PR_Project and once for TD_MemberProfile, each with
    // context.registry.arenaRegistry and context. Both calls finish before the record is
    // constructed.
    return ProjectTeamMemberRecord(id, JsonRequestWrapper.resolveRef(PR_Project::class.java, context.registry.arenaRegistry, context), JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context), null, 0L.toKotlinXDateTime(), true, arenaId)
  }
}
