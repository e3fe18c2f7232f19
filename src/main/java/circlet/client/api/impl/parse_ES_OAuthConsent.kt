/*
 * Parses ES_OAuthConsent from one nested ES_OAuthApp object and two arrays, approvedScopes and
 * refreshTokens. The registry deserializes each array element under its own type name.
 */
package circlet.client.api.impl

import circlet.client.api.ES_ApprovedScope
import circlet.client.api.ES_OAuthApp
import circlet.client.api.ES_OAuthConsent
import circlet.client.api.ES_RefreshToken
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ES_OAuthConsent(reader: JsonElement, context: CallContext): ES_OAuthConsent {
    val json = reader as JsonObject
    // All three keys are required. The arrays keep their JSON order and an empty array gives an
    // empty list. Any element that is not an object, or that deserializes to null, throws.
    return ES_OAuthConsent(
        clientApplication = getElement("clientApplication", json)!!.let { context.registry.deserialize<ES_OAuthApp>(it.asObject(), context, "ES_OAuthApp")!! },
        approvedScopes = getElement("approvedScopes", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ES_ApprovedScope>(it.asObject(), context, "ES_ApprovedScope")!! } },
        refreshTokens = getElement("refreshTokens", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ES_RefreshToken>(it.asObject(), context, "ES_RefreshToken")!! } }
    )
}
