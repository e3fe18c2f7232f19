/*
 * Calls Emojis.validateEmojiPicture with a body holding only attachmentId, and returns the reply
 * as a string.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun EmojisProxy.validateEmojiPictureResult(attachmentId: String) = run {
    val factory = JsonNodeFactory.instance
    val node = ObjectNode(factory)
    // The body becomes the object {"attachmentId": <id>}, which is wrapped for the call below.
    JsonBuilderContext(node, factory, objectMapper).putValue("attachmentId", attachmentId)
    service.callWithParserDefaults("Emojis", "validateEmojiPicture", JsonObjectWrapper(node), ValidateEmojiPictureParser::parse)
}
