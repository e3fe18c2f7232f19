/*
 * Builds a WorkerComputePoolDTO from a K8s connection identifier, a required id string and an
 * optional namespace.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerComputePoolDTO
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asString
import runtime.json.getField

suspend fun parse_WorkerComputePoolDTO(json: JsonElement): WorkerComputePoolDTO {
    val obj = json.asObject()
    val connection = parse_ComputeConnectionIdentifier_K8s(getField("connection", obj)!!)
    val id = (getField("id", obj)!! as JsonValue).asString()
    val namespace = getField("namespace", obj)?.let { (it as JsonValue).asString() }
    // Values are passed in a different order from parsing: id comes first in the constructor,
    // although connection is parsed first.
    return WorkerComputePoolDTO(id, connection, namespace)
}
