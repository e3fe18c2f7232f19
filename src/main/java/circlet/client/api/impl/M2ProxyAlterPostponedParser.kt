/*
 * Parses the alterPostponedMessage response as a reference of type "PostponedChannelItem" with the
 * given call context.
 */
package circlet.client.api.impl

import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyAlterPostponedParser : suspend (JsonElement, CallContext)->Any? {
    override suspend fun invoke(it: JsonElement, ctx: CallContext): Any? = parseRef<PostponedChannelItem>(it, ctx, "PostponedChannelItem")
}
