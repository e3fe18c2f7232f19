/*
 * Reads the M2.contacts reply as a batch of ChatContactRecord references by means of
 * parseRefBatch.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ContactsResultParser {
    suspend operator fun invoke(element: JsonElement, ctx: CallContext): Any? = parseRefBatch<ChatContactRecord>(element, ctx, "ChatContactRecord")
}
