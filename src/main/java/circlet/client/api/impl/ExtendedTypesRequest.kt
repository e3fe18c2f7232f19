/*
 * Builds a body with one scope field and sends it to CustomFieldsService.extendedTypes, parsing
 * the reply through extendedTypesElementParser. Unlike the scope in the other requests, the type
 * value is written directly into the field context by serializeExtendedTypeScopeType. No nested
 * ObjectNode is created here and no sink is called.
 */
package circlet.client.api.impl

import circlet.platform.api.customFields.ExtendedTypeScopeType
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

@Suppress("IMPLICIT_CAST_TO_ANY")
internal suspend fun CustomFieldsServiceProxy.extendedTypesRequest(
    type: ExtendedTypeScopeType?
): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context: JsonValueBuilderContext = JsonBuilderContext(node, factory, objectMapper).field("scope")
    // With a null type the serializer is skipped, so nothing is written through the scope context
    // here.
    if (type != null) {
        serializeExtendedTypeScopeType(type, context, service.serializationRegistry)
    }
    val wrapper = JsonObjectWrapper(node)
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    return service.callNotNull<Any>("CustomFieldsService", "extendedTypes", wrapper, true) { it, _context ->
        extendedTypesElementParser(it, _context)
    }
}
