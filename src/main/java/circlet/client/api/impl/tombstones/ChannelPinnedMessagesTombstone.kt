/*
 * Builds ChannelPinnedMessages for id and arenaId, resolving its M2ChannelRecord reference through
 * JsonRequestWrapper.resolveRef and the context's arena registry; the remaining fields are fixed
 * nulls and true.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext

object ChannelPinnedMessagesTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ChannelPinnedMessages(JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.registry.arenaRegistry, context), null, id, true, null, arenaId)
    }
}
