/*
 * Builds the JSON request for the ProjectPackages "getTypes" call, sends it with
 * ApiService.callNotNullDefaults and casts the parsed result to Unit. The request root holds a
 * "project" object that is filled only when an identifier is given.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun ProjectPackagesProxy.getTypes(identifier: ProjectIdentifier?): Unit {
    // The cast to Unit throws ClassCastException at runtime if parseGetTypesResponse returns any
    // other value.
    return getTypesResult(identifier) as Unit
}

private suspend fun ProjectPackagesProxy.getTypesResult(identifier: ProjectIdentifier?): Any? {
    val rootObjNode = JsonNodeFactory.instance.objectNode()
    val rootBuilder = JsonBuilderContext(rootObjNode, JsonNodeFactory.instance, objectMapper)
    rootBuilder.objectBuilderContext("project") {
        // The project object is filled only when identifier is non-null; with null, nothing is
        // serialized inside it.
        identifier?.run { this@getTypesResult.jsonSerializeToSink(identifier, serializer(), this) }
    }

    // The trailing lambda parses the JSON response of the call
    val result =
        ApiService.callNotNullDefaults<Any?>(
            null,
            "ProjectPackages",
            "getTypes",
            JsonObjectWrapper(rootObjNode),
            true
        ) { _obj, context -> parseGetTypesResponse(_obj, context) }
    return result
}
