/*
 * Builds a placeholder ChannelPinnedMessages whose channel reference comes from
 * JsonRequestWrapper.resolveRef.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext

internal object ChannelPinnedMessagesTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    // Unlike most objects here, this one reads context. resolveRef gets the M2ChannelRecord class
    // and context.registry.arenaRegistry, so the context must carry a registry.
    return ChannelPinnedMessages(JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.registry.arenaRegistry, context), null, id, true, null, arenaId)
  }
}
