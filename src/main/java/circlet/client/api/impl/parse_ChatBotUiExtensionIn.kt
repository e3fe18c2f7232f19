/*
 * Hands back the single ChatBotUiExtensionIn object, whatever the JSON element or call context
 * holds.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ChatBotUiExtensionIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ChatBotUiExtensionIn(reader: JsonElement, context: CallContext): ChatBotUiExtensionIn {
    return ChatBotUiExtensionIn
}
