/*
 * Parses an update request for a compute connection and always returns the K8s variant.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.UpdateComputeConnectionRequest
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asString
import runtime.json.getField

suspend fun parse_UpdateComputeConnectionRequest(json: JsonElement): UpdateComputeConnectionRequest.K8s {
    val obj = json.asObject()
    // The connection identifier is read from the id key, not from a key named connection.
    val connection = parse_ComputeConnectionIdentifier_K8s(getField("id", obj)!!)
    // name is read through a second asObject call on the same element, and an absent name gives
    // null.
    val name = getField("name", json.asObject())?.let { (it as JsonValue).asString() }
    return UpdateComputeConnectionRequest.K8s(connection, name)
}
