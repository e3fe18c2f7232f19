/*
 * Reads the outcome of a vault connection test: a required succeeded flag and an optional message
 * that is null when the key is absent.
 */
package circlet.client.api.impl

import circlet.client.api.VaultConnectionTestResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_VaultConnectionTestResult(reader: JsonElement, context: CallContext): VaultConnectionTestResult {
    val json = reader as JsonObject
    return VaultConnectionTestResult(
        message = getElement("message", json)?.let { it.asValue().asText() },
        succeeded = getElement("succeeded", json)!!.let { it.asValue().asBoolean() }
    )
}
