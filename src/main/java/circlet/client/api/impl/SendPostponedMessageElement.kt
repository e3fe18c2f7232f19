package circlet.client.api.impl

import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

class SendPostponedMessageElement() {
    suspend operator fun invoke(arguments: JsonElement, context: CallContext): Ref<PostponedChannelItem> {
        // Parsed exactly like SendNowPostponedMessageElement, through parseRef with
        // the call context.
        return parseRef<PostponedChannelItem>(arguments, context, "PostponedChannelItem")
    }
}
