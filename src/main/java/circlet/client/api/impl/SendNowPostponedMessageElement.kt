package circlet.client.api.impl

import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

class SendNowPostponedMessageElement() {
    suspend operator fun invoke(arguments: JsonElement, context: CallContext): Ref<PostponedChannelItem> {
        // Same parsing as SendPostponedMessageElement, so both responses yield a Ref<PostponedChannelItem>.
        return parseRef<PostponedChannelItem>(arguments, context, "PostponedChannelItem")
    }
}
