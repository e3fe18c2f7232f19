/*
 * Builds a TrustedCertificate from an object with text id, alias and data, plus a nested info
 * object read by parseCertificateInfo.
 */
package circlet.client.api.impl

import circlet.client.api.CertificateInfo
import circlet.client.api.TrustedCertificate
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * All four fields are required here, whereas parse_SSLKeystoreInfo treats info as optional.
 */
suspend fun parseTrustedCertificate(reader: JsonElement, context: CallContext): TrustedCertificate {
    val json = reader as JsonObject
    return TrustedCertificate(
        id = getElement("id", json)!!.asValue().asText2(),
        alias = getElement("alias", json)!!.asValue().asText2(),
        data = getElement("data", json)!!.asValue().asText2(),
        info = getElement("info", json)!!.let { parseCertificateInfo(it, context) }
    )
}
