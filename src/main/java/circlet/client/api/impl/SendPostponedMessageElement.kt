package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class SendPostponedMessageElement() {
    suspend operator fun invoke(arguments: JsonElement, context: CallContext): postponedMessage {
        // Parsed exactly like SendNowPostponedMessageElement, through parsePostponedResponse with
        // the call context.
        return arguments.parsePostponedResponse(context)
    }
}
