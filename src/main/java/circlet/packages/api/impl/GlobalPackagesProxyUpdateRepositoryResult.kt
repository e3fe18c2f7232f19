/*
 * Sends the GlobalPackages updateRepository call and returns nothing. The id is always handed to
 * the argument builder, while name, description and settings only take part when non-null. The
 * finished object then goes to ApiService.callDefaults.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Client call to API service "GlobalPackages".
 */
suspend fun GlobalPackagesProxy.updateRepositoryResult(id: String?, name: String?, description: String?, settings: ES_PackageRepositorySettings?) {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val arguments = ObjectNode(factory)
    val context = JsonBuilderContext(arguments, factory, objectMapper)
    // The id is passed even when null, unlike the optional fields that follow.
    context.put("id", id)
    if (name != null) {
        context.put("name", name)
    }
    if (description != null) {
        context.put("description", description)
    }
    // Only a non-null settings argument opens the nested "settings" field context. That context's
    // own factory and object mapper then create the nested node.
    if (settings != null) {
        // nested object builder for the "settings" field
        val settingsContext = context.field("settings")
        val settingsFactory = settingsContext.factory
        val settingsNode = CommonHelpers.newObjectNode(settingsFactory, settingsFactory)
        JsonBuilderContext(settingsNode, settingsFactory, settingsContext.objectMapper)
    }
    ApiService.callDefaults(null, "GlobalPackages", "updateRepository", JsonObjectWrapper(arguments), true)
}
