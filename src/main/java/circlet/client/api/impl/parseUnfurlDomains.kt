/*
 * Reads a JSON array of text values into a list of strings with asText, one entry per element,
 * keeping array order.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements

suspend fun parseUnfurlDomains(json: JsonElement, context: CallContext): List<String> =
    (json as JsonArray).elements().map { it.asValue().asText() }
