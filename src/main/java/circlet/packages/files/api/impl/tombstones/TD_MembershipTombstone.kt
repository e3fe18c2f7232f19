/*
 * Builds a placeholder TD_Membership whose member profile, team and role references are each
 * obtained from JsonRequestWrapper.resolveRef.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext

internal object TD_MembershipTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    // The three resolveRef calls run left to right in argument order, all with
    // context.registry.arenaRegistry and context. The remaining fields are false, null or a single
    // true before arenaId.
    return TD_Membership(id, JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context), JsonRequestWrapper.resolveRef(TD_Team::class.java, context.registry.arenaRegistry, context), JsonRequestWrapper.resolveRef(TD_Role::class.java, context.registry.arenaRegistry, context), false, null, null, null, null, null, false, true, null, null, null, arenaId)
  }
}
