/*
 * Returns the ChatMessageReactions object itself without reading the JSON or the context.
 */
package circlet.client.api.impl

import circlet.client.api.ChatMessageReactions
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ChatMessageReactions(reader: JsonElement, context: CallContext): ChatMessageReactions {
    return ChatMessageReactions
}
