/*
 * Returns the ChatMessageEditableByMe object itself; the JSON input and the context are never
 * read.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ChatMessageEditableByMe
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ChatMessageEditableByMe(reader: JsonElement, context: CallContext): ChatMessageEditableByMe {
    return ChatMessageEditableByMe
}
