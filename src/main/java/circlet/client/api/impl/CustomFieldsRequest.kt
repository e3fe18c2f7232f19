/*
 * Builds a JSON body for the customFields method of CustomFieldsService and sends it, parsing the
 * reply as a batch through customFieldsRequestElementParser. The body holds typeKey, withArchived
 * and a nested scope object. The scope object is filled by serializeExtendedTypeScope only when a
 * scope is given. It is joined to the root by buildJsonObjectWrapper, which gets the scope sink,
 * the scope node and the root node.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.customFields.ExtendedTypeScope
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

@Suppress("IMPLICIT_CAST_TO_ANY")
internal suspend fun CustomFieldsServiceProxy.customFieldsRequest(
    typeKey: String,
    withArchived: Boolean,
    scope: ExtendedTypeScope?
): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // typeKey is non-null in this signature, so it is written on every call.
    context.putString("typeKey", typeKey)
    // writes "withArchived" and opens the "scope" value
    val scopeContext: JsonValueBuilderContext = JsonRequestWrapper.addBooleanFieldAndGetValueContext(withArchived, context, "withArchived", "scope")
    // The nested scope object takes its factory and mapper from the scope field's context rather
    // than from the root locals.
    val scopeNode = ObjectNode(scopeContext.factory)
    val scopeBuilder = JsonBuilderContext(scopeNode, scopeContext.factory, scopeContext.mapper)
    if (scope != null) {
        serializeExtendedTypeScope(scope, scopeBuilder, service.serializationRegistry)
    }
    // the scope object is always sent, empty when no scope is given
    val wrapper: JsonObjectWrapper = JsonRequestWrapper.buildJsonObjectWrapper(scopeContext.sink, scopeNode, node)
    // The reply element and call context go straight to the element parser.
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    return service.callNotNull<Any>("CustomFieldsService", "customFields", wrapper, true) { it, _context ->
        customFieldsRequestElementParser(it, _context)
    }
}
