/*
 * Creates a fresh ChannelTypeReviewDiscussion per call; the JSON element is not cast to an object
 * and no member is read.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeReviewDiscussion
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeReviewDiscussion(reader: JsonElement, context: CallContext): ChannelTypeReviewDiscussion {
    return ChannelTypeReviewDiscussion()
}
