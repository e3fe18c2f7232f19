/*
 * Calls Packages getRepositories with an empty argument object and returns whatever the response
 * parser yields, untyped.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Client call to API service "Packages".
 */
internal suspend fun PackagesProxy.getRepositoriesResult(): Any? {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val arguments = ObjectNode(factory)
    JsonBuilderContext(arguments, factory, objectMapper)
    // Unlike callDefaults, call takes a parser lambda. parseRepositoriesList turns the response
    // element into the returned value, which the getRepositories wrapper casts to List.
    return ApiService.call(
            null,
            "Packages",
            "getRepositories",
            JsonObjectWrapper(arguments),
            true,
            { element, context -> parseRepositoriesList(element, context) }
    )
}
