/*
 * Parses a chat-bot apps element by delegating unchanged to parseChatBotApps.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal suspend fun parseChatBotAppsElement(obj: JsonElement, ctx: CallContext) = parseChatBotApps(obj, ctx)
