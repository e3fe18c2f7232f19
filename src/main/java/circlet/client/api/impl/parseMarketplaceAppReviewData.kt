/*
 * Reads MarketplaceAppReviewData: an integer vote count and a list of star review entries.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppReviewData
import circlet.client.api.apps.MarketplaceStarsReviewData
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
 * Extension on JsonElement, so the receiver is the JSON to read. It must be an object or the cast
 * throws.
 */
suspend fun JsonElement.parseMarketplaceAppReviewData(context: CallContext): MarketplaceAppReviewData {
    val reader = this
    val json = reader as JsonObject
    // votes must be a number read with asInt. starsReviewDataList is required, keeps its JSON
    // order and has each element deserialized by the registry as "MarketplaceStarsReviewData",
    // with a null result failing at its !!.
    return MarketplaceAppReviewData(
        votes = getElement("votes", json)!!.asValue().asInt(),
        starsReviewDataList = getElement("starsReviewDataList", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MarketplaceStarsReviewData>(it.asObject(), context, "MarketplaceStarsReviewData")!! } }
    )
}
