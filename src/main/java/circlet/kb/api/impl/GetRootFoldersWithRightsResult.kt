/*
 * Builds a request body of the form {"rightCodes": [...]} and sends it to
 * KnowledgeBaseService.getRootFoldersWithRights. The call is made only after requiring the
 * GranularPermissions extension flag on the service. The reply is decoded through
 * rootFoldersWithRightsElement.
 */
package circlet.kb.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.platform.client.circlet.platform.client.requireExtensionFlags
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

internal suspend fun KnowledgeBaseServiceProxy.getRootFoldersWithRightsResult(rightCodes: List<String>): Any? {
    // This check runs before any JSON is built, so a service without the flag is never called.
    requireExtensionFlags(DocumentApiCommonFlags.GranularPermissions, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonOptions)
    val arrayFactory = context.factory
    val array = ArrayNode(arrayFactory)
    // The empty array is attached to the object first; the adds below fill that same ArrayNode in
    // place, keeping the order of rightCodes.
    context.node.replace("rightCodes", array)
    val arrayContext = JsonArrayBuilderContext(array, arrayFactory, context.mapper)
    for (rightCode in rightCodes) {
        arrayContext.add(rightCode)
    }
    // The node was filled through the builder contexts above, so the wrapper sends the finished
    // body.
    return service.call("KnowledgeBaseService", "getRootFoldersWithRights", JsonObjectWrapper(node), true) { element, callContext ->
        rootFoldersWithRightsElement(element, callContext)
    }
}
