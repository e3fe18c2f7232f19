/*
 * Maps a JSON array to a list of TrustedCertificate by calling parseTrustedCertificate on each
 * element in array order, so one malformed certificate makes the whole call throw.
 */
package circlet.client.api.impl

import circlet.client.api.TrustedCertificate
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

suspend fun parseTrustedCertificateList(reader: JsonElement, context: CallContext): List<TrustedCertificate> =
    (reader as JsonArray).elements().map { parseTrustedCertificate(it, context) }
