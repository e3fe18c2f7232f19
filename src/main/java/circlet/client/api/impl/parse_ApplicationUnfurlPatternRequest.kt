/*
 * Builds an ApplicationUnfurlPatternRequest from a JSON object with two required text fields,
 * "prefix" and "linkReplacement". If either key is missing, !! throws before the request is built.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlPatternRequest
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationUnfurlPatternRequest(reader: JsonElement, context: CallContext): ApplicationUnfurlPatternRequest {
    val json = reader as JsonObject
    return ApplicationUnfurlPatternRequest(
        prefix = getElement("prefix", json)!!.let { it.asValue().asText() },
        linkReplacement = getElement("linkReplacement", json)!!.let { it.asValue().asText() }
    )
}
