/*
 * Builds a ServiceContainerDTO from a required image string, an optional workingDir and a required
 * resources object.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ServiceContainerDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asString
import runtime.json.getField

suspend fun parse_ServiceContainerDTO(json: JsonElement, context: CallContext): ServiceContainerDTO {
    val obj = json.asObject()
    val image = (getField("image", obj)!! as JsonValue).asString()
    val workingDir = getField("workingDir", obj)?.let { (it as JsonValue).asString() }
    // Only the resources parser receives the call context; the other fields are read directly from
    // the object.
    val resources = parse_ContainerResourceDTO(getField("resources", obj)!!, context)
    return ServiceContainerDTO(image, workingDir, resources)
}
