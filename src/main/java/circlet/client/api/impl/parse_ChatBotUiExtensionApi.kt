/*
 * Returns the ChatBotUiExtensionApi object itself, the same instance on every call, reading no
 * JSON.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ChatBotUiExtensionApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ChatBotUiExtensionApi(reader: JsonElement, context: CallContext): ChatBotUiExtensionApi {
    return ChatBotUiExtensionApi
}
