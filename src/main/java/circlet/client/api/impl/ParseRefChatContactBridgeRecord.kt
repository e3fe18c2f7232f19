/*
 * Singleton parser for ChatContactBridgeRecord, delegating the suspend function type to
 * parse_ChatContactBridgeRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.chat.ChatContactBridgeRecord

object ParseRefChatContactBridgeRecord : suspend (JsonElement, CallContext) -> ChatContactBridgeRecord by ::parse_ChatContactBridgeRecord
