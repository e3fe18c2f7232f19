/*
 * Decodes a SecretParameterRecord from JSON. id, secret, bundleId, key and arenaId are required,
 * and optionalName, value, both timestamps and both principals are optional. Timestamps arrive as
 * long numbers that toKotlinXDateTime converts, and createdBy and updatedBy go through the
 * registry as CPrincipal.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.SecretParameterRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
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
import circlet.platform.api.toKotlinXDateTime

suspend fun parse_SecretParameterRecord(reader: JsonElement, context: CallContext): SecretParameterRecord {
    val json = reader as JsonObject
    // Unlike the text and boolean fields, the time fields call asLong directly on the element
    // rather than through asValue. If createdBy or updatedBy is present but the registry yields
    // null, the !! throws.
    return SecretParameterRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        optionalName = getElement("optionalName", json)?.let { it.asValue().asText2() },
        secret = getElement("secret", json)!!.asValue().asBoolean(),
        bundleId = getElement("bundleId", json)!!.asValue().asText2(),
        key = getElement("key", json)!!.asValue().asText2(),
        value = getElement("value", json)?.let { it.asValue().asText2() },
        expiresAt = getElement("expiresAt", json)?.let { it.asLong().toKotlinXDateTime() },
        createdBy = getElement("createdBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        updatedAt = getElement("updatedAt", json)?.let { it.asLong().toKotlinXDateTime() },
        updatedBy = getElement("updatedBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
