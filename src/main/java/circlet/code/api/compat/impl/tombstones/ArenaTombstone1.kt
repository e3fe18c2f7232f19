/*
 * Builds a CodeDiscussionRecord from an arena id and a record id. It is entry 0 of
 * arenaTombstones, whose callers pass the arena id, the record id and the call context in that
 * order.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.M2ChannelRecord
import circlet.client.api.ProjectKey
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal class ArenaTombstone1 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The arguments are positional, so they must follow the constructor order: id goes first
        // and arenaId last. The channel is the M2ChannelRecord reference that resolveRef returns
        // for context.registry.key.
        return CodeDiscussionRecord(
        id,
        "",
        null,
        CodeDiscussionAnchor(
            ProjectKey(""),
            "",
            "",
            null,
            null,
            null,
            null
        ),
        null,
        KDateTime(""),
        JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.registry.key, context),
        null,
        false,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        true,
        null,
        arenaId
    )

    }
}
