/*
 * Fetches a document by its alias from the Documents service's getDocumentByAlias endpoint. The
 * request object has two parts: a nested containerInfoIn object, built separately and handed to
 * that field's sink, and an alias string field. The reply goes through getDocumentByAliasParser
 * and comes back untyped as Any?.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.DocumentContainerInfoIn
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

@Suppress("UPPER_BOUND_VIOLATED", "UNCHECKED_CAST")
internal suspend fun DocumentsProxy.getDocumentByAliasCall(alias: String, containerInfoIn: DocumentContainerInfoIn?): Any? {
    val service = service

    // invoke call
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // The nested object gets its own node and builder, using the factory and mapper that belong to
    // the containerInfoIn field.
    val containerContext = context.field("containerInfoIn")
    val containerFactory = containerContext.factory
    val containerNode = CommonHelpers.newObjectNode(containerFactory, containerFactory)
    val containerBuilder = JsonBuilderContext(containerNode, containerFactory, containerContext.mapper)
    // Container info is serialized polymorphically through the service's registry, and a null
    // value leaves the nested node unfilled.
    containerInfoIn?.let { serializePolymorphic(it, containerBuilder, service.serializationRegistry) }
    // the nested object is written even when no container info is given
    containerContext.sink.invoke(containerNode)
    val _wrapper = CommonHelpers.addStringFieldAndWrap(context, "alias", alias, node)

    val _result = ApiService.callWithParserDefaults<Any?>(
            service,
            "Documents",
            "getDocumentByAlias",
            _wrapper,
            ::getDocumentByAliasParser
        )

    return _result
}
