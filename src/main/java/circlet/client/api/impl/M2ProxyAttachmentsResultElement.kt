/*
 * Parses a response element, with its call context, through parseRecordBatch, naming
 * "ChannelInfoAttachment" as the record type.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelInfoAttachment
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyAttachmentsResultElement(private val element: JsonElement, private val context: CallContext) {
    suspend fun run() = parseRecordBatch<ChannelInfoAttachment?>(element, context, "ChannelInfoAttachment")
}
