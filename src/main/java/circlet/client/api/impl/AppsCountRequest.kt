/*
 * Serializes the app-count filters into a JSON object and sends it as the Applications service's
 * getAppsCount call. The response is decoded by parseAppsCountResponse. Each nullable filter is
 * written only when it is non-null, so a null filter adds no key at all rather than a JSON null.
 * withArchived is not nullable and is always sent.
 */
package circlet.client.api.impl

import runtime.json.objectMapper
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.mapper

internal suspend fun ApplicationsProxy.callGetAppsCount(name: String?, owners: List<ProfileIdentifier>?, fromMarketplace: Boolean?, addedByOtherUsers: Boolean?, tags: List<String>?, withArchived: Boolean): Int? {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    if (name != null) context.putString("name", name)
    if (owners != null) {
        // Owners go under the singular key "owner", and each is serialized as an object by
        // serializeProfileIdentifier.
        val ownersNode = CommonHelpers.newArrayNodeIn(context.factory, context.factory, context.node, "owner")
        val ownersContext = JsonArrayBuilderContext(ownersNode, context.factory, context.mapper)
        for (item in owners) {
            val itemField = ownersContext.newElement()
            val itemNode = CommonHelpers.newObjectNode(itemField.factory, itemField.factory)
            serializeProfileIdentifier(item, JsonBuilderContext(itemNode, itemField.factory, itemField.mapper), service.serializationRegistry)
            itemField.sink(itemNode)
        }
    }
    // The two flags are written only when set, so both true and false reach the request but a null
    // flag adds no key.
    fromMarketplace?.let { it2 -> CommonHelpers.putBooleanField(it2, context, "fromMarketplace") }
    addedByOtherUsers?.let { it2 -> CommonHelpers.putBooleanField(it2, context, "addedByOtherUsers") }
    // Each tag is added as a plain string element, so the list ["a", "b"] becomes "tags": ["a",
    // "b"]; an empty list still adds an empty array.
    tags?.let { it2 ->
        val tagsNode = CommonHelpers.newArrayNodeIn(context.factory, context.factory, context.node, "tags")
        val tagsContext = JsonArrayBuilderContext(tagsNode, context.factory, context.mapper)
        for (item in it2) tagsContext.addString(item)
    }
    // withArchived is added last, and the same call wraps the root node as the request arguments.
    val arguments = JsonRequestWrapper.addBooleanFieldAndWrap(withArchived, context, "withArchived", node)
    return service.callNotNull("Applications", "getAppsCount", arguments, true) { element, callContext -> parseAppsCountResponse(element, callContext) }
}
