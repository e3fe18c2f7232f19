/*
 * Reads a PrincipalFilterValue whose only field, principalIn, is optional.
 */
package circlet.client.api.impl

import circlet.client.api.PrincipalIn
import circlet.client.api.search.PrincipalFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_PrincipalFilterValue(reader: JsonElement, context: CallContext): PrincipalFilterValue {
    val json = reader as JsonObject
    // parsePrincipalIn gets the raw element without the context. A missing key yields a null
    // principalIn rather than an error.
    return PrincipalFilterValue(
        principalIn = getElement("principalIn", json)?.let { parsePrincipalIn(it) }
    )
}
