/*
 * Reads a CertificateInfo from a JSON object. It reads six text fields, two timestamps parsed by
 * parseKDateTime, and a fingerprint handed to the registry as a Fingerprint record.
 */
package circlet.client.api.impl

import circlet.client.api.CertificateInfo
import circlet.client.api.Fingerprint
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.services.impl.parseKDateTime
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

suspend fun parseCertificateInfo(reader: JsonElement, context: CallContext): CertificateInfo {
    // Fails with ClassCastException when the element is not an object.
    val json = reader as JsonObject
    // Every key is required, so a missing validFrom, validTo or fingerprint throws
    // NullPointerException before the certificate is built. The context is used only for the
    // fingerprint.
    return CertificateInfo(
        certificateType = getElement("certificateType", json)!!.asValue().asText2(),
        serialNumber = getElement("serialNumber", json)!!.asValue().asText2(),
        issuedBy = getElement("issuedBy", json)!!.asValue().asText2(),
        issuedTo = getElement("issuedTo", json)!!.asValue().asText2(),
        validFrom = getElement("validFrom", json)!!.let { parseKDateTime(it) },
        validTo = getElement("validTo", json)!!.let { parseKDateTime(it) },
        algorithm = getElement("algorithm", json)!!.asValue().asText2(),
        fingerprint = getElement("fingerprint", json)!!.let { context.registry.deserialize<Fingerprint>(it.asObject(), context, "Fingerprint")!! }
    )
}
