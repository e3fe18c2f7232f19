/*
 * Reads HighlightedCommentData from an object holding two arrays, reviews and replies. Each
 * element of both arrays is deserialized by the registry as a MarketplaceAppComment.
 */
package circlet.client.api.impl

import circlet.client.api.apps.HighlightedCommentData
import circlet.client.api.apps.MarketplaceAppComment
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Declared as an extension, so callers write element.parseHighlightedCommentData(context). The
 * receiver is cast to JsonObject, which throws for any other element.
 */
suspend fun JsonElement.parseHighlightedCommentData(context: CallContext): HighlightedCommentData {
    val reader = this
    val json = reader as JsonObject
    // Both arrays are required and keep their JSON order, and an empty array gives an empty list.
    // A non-array value throws ClassCastException, and a null registry result for any element
    // fails at its !!.
    return HighlightedCommentData(
        reviews = getElement("reviews", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MarketplaceAppComment>(it.asObject(), context, "MarketplaceAppComment")!! } },
        replies = getElement("replies", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MarketplaceAppComment>(it.asObject(), context, "MarketplaceAppComment")!! } }
    )
}
