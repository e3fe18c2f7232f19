/*
 * Builds a UserTutorialState for id and arenaId, resolving its member-profile reference through
 * JsonRequestWrapper.resolveRef against the context's arena registry.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TutorialState
import circlet.client.api.UserTutorialState
import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun UserTutorialStateTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Tutorial and TutorialState use values().first(), their first declared constant; this
        // throws if an enum declares none.
        val record = UserTutorialState(id,
    "",
    true,
    JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context),
    Tutorial.values().first(),
    TutorialState.values().first(),
    null,
    arenaId)
    return record
}
