package circlet.client.api.impl

import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Passes the details and call context to parseRef, as M2Proxy.deletePostponedMessage reads the
 * same reply, and returns nothing of its own.
 */
suspend internal fun M2Proxy.deletePostponedMessageResult(details: JsonElement, context: CallContext): Ref<PostponedChannelItem> {
  return parseRef<PostponedChannelItem>(details, context, "PostponedChannelItem")
}
