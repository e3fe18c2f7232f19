/*
 * Parses an array of keystore info objects: parseSslKeystoresInfo maps each element through
 * parse_SSLKeystoreInfo. Unlike the plain keystore parser, created arrives as a number that
 * toKotlinXDateTime converts to a KotlinXDateTime, and the optional certificate info goes through
 * parseCertificateInfo.
 */
package circlet.client.api.impl

import circlet.client.api.SSLKeystoreInfo
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parseSslKeystoresInfo(json: JsonElement, context: CallContext): List<SSLKeystoreInfo> =
    (json as JsonArray).elements().map { parse_SSLKeystoreInfo(it, context) }

/**
 * name, created and publicKey must be present; info is null when getElement finds nothing.
 */
suspend fun parse_SSLKeystoreInfo(reader: JsonElement, context: CallContext): SSLKeystoreInfo {
    val json = reader as JsonObject
    return SSLKeystoreInfo(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        created = getElement("created", json)!!.let { it.asLong().toKotlinXDateTime() },
        info = getElement("info", json)?.let { parseCertificateInfo(it, context) },
        publicKey = getElement("publicKey", json)!!.let { it.asValue().asText() }
    )
}
