/*
 * Parser object for ChatContactRecord whose invoke is delegated to parse_ChatContactRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.chat.ChatContactRecord

object ParseRefChatContactRecord : suspend (JsonElement, CallContext) -> ChatContactRecord by ::parse_ChatContactRecord
