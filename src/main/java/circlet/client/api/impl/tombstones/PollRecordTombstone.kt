/*
 * Builds a PollRecord from arenaId and id plus a member-profile reference that
 * JsonRequestWrapper.resolveRef takes from the context's arena registry; every other field is
 * empty, null, zero or false.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PollRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun PollRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        val record = PollRecord(arenaId,
    id,
    JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context),
    "",
    false,
    0,
    false,
    false,
    false,
    false,
    false,
    null,
    listOf(),
    null)
    return record
}
