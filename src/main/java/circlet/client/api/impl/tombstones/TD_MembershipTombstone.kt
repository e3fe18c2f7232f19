/*
 * Builds a TD_Membership for id and arenaId, resolving its TD_MemberProfile, TD_Team and TD_Role
 * references with JsonRequestWrapper.resolveRef over the context's arena registry.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext

object TD_MembershipTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // After the three references, the remaining fields are fixed: false, five nulls, false,
        // true, then three more nulls before arenaId.
        return TD_Membership(id, JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context), JsonRequestWrapper.resolveRef(TD_Team::class.java, context.registry.arenaRegistry, context), JsonRequestWrapper.resolveRef(TD_Role::class.java, context.registry.arenaRegistry, context), false, null, null, null, null, null, false, true, null, null, null, arenaId)
    }
}
