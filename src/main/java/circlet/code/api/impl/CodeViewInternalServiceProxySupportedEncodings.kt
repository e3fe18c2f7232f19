/*
 * Asks CodeViewInternalService for the encodings it supports, inside the proxy's decorator, and
 * reads the reply array into a list of encoding names.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.jsonObject

internal suspend fun CodeViewInternalServiceProxy.supportedEncodings(): List<String> {
    return decorator.decorate {
        // The call takes no arguments, so an empty object is sent as its parameters.
        val params = jsonObject {
        }
        return@decorate service.callNotNull("CodeViewInternalService", "supportedEncodings", params, true, parser = { json, context -> parseSupportedEncodings(json, context) })
    }
}

/**
 * The reply is a JSON array of encoding names.
 */
private fun parseSupportedEncodings(json: JsonElement, context: CallContext): List<String> =
    (json as JsonArray).elements().map { it.asValue().asText() }
