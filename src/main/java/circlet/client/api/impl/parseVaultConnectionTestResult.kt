/*
 * Reads a VaultConnectionTestResult from an object where succeeded is a required boolean and
 * message is optional text, null when getElement finds nothing; no call context is needed.
 */
package circlet.client.api.impl

import circlet.client.api.VaultConnectionTestResult
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parseVaultConnectionTestResult(reader: JsonElement): VaultConnectionTestResult {
    val json = reader as JsonObject
    return VaultConnectionTestResult(
        message = getElement("message", json)?.let { it.asValue().asText2() },
        succeeded = getElement("succeeded", json)!!.asValue().asBoolean()
    )
}
