package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class SendNowPostponedMessageElement() {
    suspend operator fun invoke(arguments: JsonElement, context: CallContext): postponedMessage {
        // Same parsing as SendPostponedMessageElement, so both responses yield a postponedMessage.
        return arguments.parsePostponedResponse(context)
    }
}
