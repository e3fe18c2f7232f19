/*
 * Creates a ChannelTypeCodeReview with no arguments; the given JSON element and call context are
 * never read.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeCodeReview
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeCodeReview(reader: JsonElement, context: CallContext): ChannelTypeCodeReview {
    return ChannelTypeCodeReview()
}
