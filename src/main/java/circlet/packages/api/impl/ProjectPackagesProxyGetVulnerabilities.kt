/*
 * Builds the JSON request for the ProjectPackages "getVulnerabilities" call and returns the
 * response parsed by parseVulnerabilityResponse as a VulnerabilityResponse. The private builder
 * puts "project" and "repository" objects, filled only for non-null identifiers, plus "name" and
 * "version" strings on one root node. That node is wrapped and sent through
 * ApiService.callNotNullDefaults.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.VulnerabilityResponse
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun ProjectPackagesProxy.getVulnerabilities(): VulnerabilityResponse {
    // All four request inputs are passed as null, so neither nested object gets serialized content
    // and name and version reach putString as null.
    return getVulnerabilitiesResult(null, null, null, null) as VulnerabilityResponse
}

private suspend fun ProjectPackagesProxy.getVulnerabilitiesResult(name: String?, version: String?, identifier: ProjectIdentifier?, repository: PackageRepositoryIdentifier?): Any? {

    val rootObjNode = JsonNodeFactory.instance.objectNode()
    val rootBuilder = JsonBuilderContext(rootObjNode, JsonNodeFactory.instance, objectMapper)
    rootBuilder.objectBuilderContext("project") {
        identifier?.run { this@getVulnerabilitiesResult.jsonSerializeToSink(identifier, serializer(), this) }
    }
    // As with "project", the repository identifier is serialized into its object only when it is
    // non-null.
    rootBuilder.objectBuilderContext("repository") {
        repository?.run { this@getVulnerabilitiesResult.jsonSerializeToSink(repository, serializer(), this) }
    }
    // Unlike the optional keys in the listing call, name and version are handed to putString even
    // when null.
    rootBuilder.putString("name", name)
    rootBuilder.putString("version", version)

    // The trailing lambda parses the JSON response of the call
    val result =
        ApiService.callNotNullDefaults<Any?>(
            null,
            "ProjectPackages",
            "getVulnerabilities",
            JsonObjectWrapper(rootObjNode),
            true
        ) { _obj, context -> parseVulnerabilityResponse(_obj, context) }
    return result
}
