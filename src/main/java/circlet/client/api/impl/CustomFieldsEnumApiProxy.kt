/*
 * Turns each custom-field enum operation into a remote call. Every method builds a fresh Jackson
 * ObjectNode from its arguments, wraps it in a JsonObjectWrapper and passes it to service.call
 * under the "CustomFieldsEnumApi" name and the method's own name. All of this runs inside
 * service.execute. Methods that return a value give call a parser lambda, and its result becomes
 * the value of execute. Structured arguments are written through a child builder: serialize fills
 * a new ObjectNode using the service's serialization registry, and the node is then handed to the
 * field context's sink. Plain strings are written with putString.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFEnumValueModification
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CustomFieldsEnumApi
import circlet.client.api.fields.EnumValueOrdering
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.serialize

/**
 * Holds only the ApiService, and every method builds its own node tree, so no request state
 * carries over from one call to the next.
 */
internal class CustomFieldsEnumApiProxy(
    private val service: ApiService
) : CustomFieldsEnumApi {

    /**
     * Sends entityType, customField and the whole modification list in one request and returns
     * nothing. The call gets no parser lambda, so the response body is not read here.
     */
    override suspend fun bulkUpdateEnumValues(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        enumValueModifications: List<CFEnumValueModification>
    ) {
        service.execute {
            // A new factory and root node are made on each call, so no field from an earlier
            // request can end up in this body.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            // Nested objects are always written; an absent value leaves them empty.
            val entityTypeContext = context.field("entityType")
            // The child node uses the factory and mapper that the field context exposes, so nested
            // objects are built with the same tools as the root.
            val entityTypeFactory = entityTypeContext.factory
            val entityTypeNode = ObjectNode(entityTypeFactory)
            val entityTypeBuilder = JsonBuilderContext(entityTypeNode, entityTypeFactory, entityTypeContext.mapper)
            entityType?.let { serialize(it, entityTypeBuilder, service.serializationRegistry) }
            // The node reaches the sink only after serialize has filled it, so the "entityType"
            // entry receives the complete object.
            entityTypeContext.sink.invoke(entityTypeNode)

            // customField gets its own node and builder, following the same steps as entityType,
            // so the two objects never share a node.
            val customFieldContext = context.field("customField")
            val customFieldFactory = customFieldContext.factory
            val customFieldNode = ObjectNode(customFieldFactory)
            val customFieldBuilder = JsonBuilderContext(customFieldNode, customFieldFactory, customFieldContext.mapper)
            customField?.let { serialize(it, customFieldBuilder, service.serializationRegistry) }
            customFieldContext.sink.invoke(customFieldNode)

            // The array is attached to the root with set before any element is written. The root
            // keeps a reference to modificationsNode, so elements added later still appear in the
            // body.
            val arrayFactory = context.factory
            val modificationsNode = ArrayNode(arrayFactory)
            context.node.set<JsonNode>("enumValueModifications", modificationsNode)
            val modificationsContext = JsonArrayBuilderContext(modificationsNode, arrayFactory, context.mapper)
            // Each modification becomes one object, in list order. An empty list still sends an
            // empty array under "enumValueModifications".
            for (modification in enumValueModifications) {
                val elementContext = modificationsContext.newElement()
                val elementFactory = elementContext.factory
                val elementNode = ObjectNode(elementFactory)
                val elementBuilder = JsonBuilderContext(elementNode, elementFactory, elementContext.mapper)
                // Elements go through serializeCFEnumValueModification rather than the generic
                // serialize used for the other nested objects.
                serializeCFEnumValueModification(modification, elementBuilder, service.serializationRegistry)
                elementContext.sink.invoke(elementNode)
            }

            // The wrapper is created only after every field and array element has been added, so
            // it carries the finished tree.
            val body = JsonObjectWrapper(node)
            service.call("CustomFieldsEnumApi", "bulkUpdateEnumValues", body, true)
        }
    }

    /**
     * Sends the new value's text together with the field it belongs to, and returns the
     * CFEnumValue that the server answers with.
     */
    override suspend fun createEnumValue(
        enumValueToAdd: String,
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier
    ): CFEnumValue {
        val result = service.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            val entityTypeContext = context.field("entityType")
            val entityTypeFactory = entityTypeContext.factory
            val entityTypeNode = ObjectNode(entityTypeFactory)
            val entityTypeBuilder = JsonBuilderContext(entityTypeNode, entityTypeFactory, entityTypeContext.mapper)
            entityType?.let { serialize(it, entityTypeBuilder, service.serializationRegistry) }
            entityTypeContext.sink.invoke(entityTypeNode)

            val customFieldContext = context.field("customField")
            val customFieldFactory = customFieldContext.factory
            val customFieldNode = ObjectNode(customFieldFactory)
            val customFieldBuilder = JsonBuilderContext(customFieldNode, customFieldFactory, customFieldContext.mapper)
            customField?.let { serialize(it, customFieldBuilder, service.serializationRegistry) }
            customFieldContext.sink.invoke(customFieldNode)

            // enumValueToAdd is a non-null String, so it is always written, unlike the optional
            // strings in getEnumValues.
            context.putString("enumValueToAdd", enumValueToAdd)

            val body = JsonObjectWrapper(node)
            // The response element is turned into a CFEnumValue through the call context, and that
            // value becomes the result of execute.
            service.call("CustomFieldsEnumApi", "createEnumValue", body, true) { element: JsonElement, callContext: CallContext ->
                parseCFEnumValue(element, callContext)
            }
        }
        return result
    }

    /**
     * Fetches one page of enum values for a field. query, ordering and addedByProfileId are
     * optional filters, batchInfo selects the page, and parseCFEnumValueBatch turns the response
     * into a Batch.
     */
    override suspend fun getEnumValues(
        query: String?,
        ordering: EnumValueOrdering?,
        addedByProfileId: String?,
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        batchInfo: BatchInfo
    ): Batch<CFEnumValue> {
        val result = service.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            val entityTypeContext = context.field("entityType")
            val entityTypeFactory = entityTypeContext.factory
            val entityTypeNode = ObjectNode(entityTypeFactory)
            val entityTypeBuilder = JsonBuilderContext(entityTypeNode, entityTypeFactory, entityTypeContext.mapper)
            entityType?.let { serialize(it, entityTypeBuilder, service.serializationRegistry) }
            entityTypeContext.sink.invoke(entityTypeNode)

            val customFieldContext = context.field("customField")
            val customFieldFactory = customFieldContext.factory
            val customFieldNode = ObjectNode(customFieldFactory)
            val customFieldBuilder = JsonBuilderContext(customFieldNode, customFieldFactory, customFieldContext.mapper)
            customField?.let { serialize(it, customFieldBuilder, service.serializationRegistry) }
            customFieldContext.sink.invoke(customFieldNode)

            // A null filter is left out rather than sent as JSON null. For example, query = null
            // with addedByProfileId = "p1" gives a body that has an addedByProfileId key but no
            // query key.
            if (query != null) {
                context.putString("query", query)
            }

            // Ordering goes on the wire as the enum constant's name, and a null ordering leaves
            // the key out.
            if (ordering != null) {
                context.putString("ordering", ordering.name)
            }

            if (addedByProfileId != null) {
                context.putString("addedByProfileId", addedByProfileId)
            }

            // batchInfo is written last, as a nested object built in the same way as entityType
            // and customField.
            val batchInfoContext = context.field("batchInfo")
            val batchInfoFactory = batchInfoContext.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
            batchInfo?.let { serialize(it, batchInfoBuilder, service.serializationRegistry) }
            batchInfoContext.sink.invoke(batchInfoNode)

            val body = JsonObjectWrapper(node)
            service.call("CustomFieldsEnumApi", "getEnumValues", body, true) { element: JsonElement, callContext: CallContext ->
                parseCFEnumValueBatch(element, callContext)
            }
        }
        return result
    }

    /**
     * Names the value to delete with a CFEnumValueIdentifier, serialized as a nested object under
     * "enumValueToRemove" beside entityType and customField. Nothing is returned.
     */
    override suspend fun removeEnumValue(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        enumValueToRemove: CFEnumValueIdentifier
    ) {
        service.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            val entityTypeContext = context.field("entityType")
            val entityTypeFactory = entityTypeContext.factory
            val entityTypeNode = ObjectNode(entityTypeFactory)
            val entityTypeBuilder = JsonBuilderContext(entityTypeNode, entityTypeFactory, entityTypeContext.mapper)
            entityType?.let { serialize(it, entityTypeBuilder, service.serializationRegistry) }
            entityTypeContext.sink.invoke(entityTypeNode)

            val customFieldContext = context.field("customField")
            val customFieldFactory = customFieldContext.factory
            val customFieldNode = ObjectNode(customFieldFactory)
            val customFieldBuilder = JsonBuilderContext(customFieldNode, customFieldFactory, customFieldContext.mapper)
            customField?.let { serialize(it, customFieldBuilder, service.serializationRegistry) }
            customFieldContext.sink.invoke(customFieldNode)

            // The identifier gets a node of its own, so its fields stay apart from those of
            // entityType and customField.
            val enumValueContext = context.field("enumValueToRemove")
            val enumValueFactory = enumValueContext.factory
            val enumValueNode = ObjectNode(enumValueFactory)
            val enumValueBuilder = JsonBuilderContext(enumValueNode, enumValueFactory, enumValueContext.mapper)
            enumValueToRemove?.let { serialize(it, enumValueBuilder, service.serializationRegistry) }
            enumValueContext.sink.invoke(enumValueNode)

            val body = JsonObjectWrapper(node)
            // This call has no parser lambda, as in bulkUpdateEnumValues, so the method completes
            // once execute returns.
            service.call("CustomFieldsEnumApi", "removeEnumValue", body, true)
        }
    }

    /**
     * Renames the value identified by enumValueToUpdate to newName. The identifier is sent as a
     * nested object and newName as a plain string.
     */
    override suspend fun updateEnumValue(
        newName: String,
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        enumValueToUpdate: CFEnumValueIdentifier
    ) {
        service.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            val entityTypeContext = context.field("entityType")
            val entityTypeFactory = entityTypeContext.factory
            val entityTypeNode = ObjectNode(entityTypeFactory)
            val entityTypeBuilder = JsonBuilderContext(entityTypeNode, entityTypeFactory, entityTypeContext.mapper)
            entityType?.let { serialize(it, entityTypeBuilder, service.serializationRegistry) }
            entityTypeContext.sink.invoke(entityTypeNode)

            val customFieldContext = context.field("customField")
            val customFieldFactory = customFieldContext.factory
            val customFieldNode = ObjectNode(customFieldFactory)
            val customFieldBuilder = JsonBuilderContext(customFieldNode, customFieldFactory, customFieldContext.mapper)
            customField?.let { serialize(it, customFieldBuilder, service.serializationRegistry) }
            customFieldContext.sink.invoke(customFieldNode)

            val enumValueContext = context.field("enumValueToUpdate")
            val enumValueFactory = enumValueContext.factory
            val enumValueNode = ObjectNode(enumValueFactory)
            val enumValueBuilder = JsonBuilderContext(enumValueNode, enumValueFactory, enumValueContext.mapper)
            enumValueToUpdate?.let { serialize(it, enumValueBuilder, service.serializationRegistry) }
            enumValueContext.sink.invoke(enumValueNode)

            // newName is always written and passed to putString as given. Any text is sent
            // unchanged, including a name equal to the current one.
            context.putString("newName", newName)

            val body = JsonObjectWrapper(node)
            service.call("CustomFieldsEnumApi", "updateEnumValue", body, true)
        }
    }
}
