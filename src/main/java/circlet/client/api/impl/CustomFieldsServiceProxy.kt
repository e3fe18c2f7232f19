/*
 * Implements the custom-field client calls by turning each argument list into a Jackson JSON
 * object and sending it as a named remote call. Construction registers the service name with the
 * transport. Each method then builds a fresh ObjectNode through JsonBuilderContext helpers, nests
 * sub-objects such as scopes, batch info and enum values through helper serializers, and passes
 * the wrapped node to service.call inside decorator.decorate. Methods that return data hand
 * service.call a parser lambda that turns the response into a list, a batch or a reference. Null
 * scalar arguments are left out of the request, while scope and batch-info fields are handed an
 * object node, empty when the argument is null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldsService
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.EnumValueOrdering
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

/**
 * Implements CustomFieldsService over an ApiService, which supplies the transport, the
 * serialization registry and the call itself; the decorator wraps each method body.
 */
class CustomFieldsServiceProxy(__service: ApiService, __decorator: CustomFieldsServiceApiDecorators) : CustomFieldsService {
    /**
     * Each method uses this property for serializationRegistry and call.
     */
    val service: ApiService = __service
    /**
     * Stored under the base ApiDecorator type; only decorate is used here.
     */
    val decorator: ApiDecorator = __decorator
    /**
     * Runs once per construction, so the name is registered with the transport before any method
     * of this proxy can send a call under it.
     */
    init {
        // Interface hash of CustomFieldsService
        __service.transport.registerApi("CustomFieldsService", "43a9a7fa3426975b12647d63beda7947148d01e5")
    }

    /**
     * Sends typeKey, customFieldId, the values to add and the scope, and returns the value list
     * parsed from the response.
     */
    override suspend fun addOpenEnumValues(typeKey: String, customFieldId: String, valuesToAdd: List<EnumValueData>, scope: ExtendedTypeScope): List<EnumValueData> {
        return decorator.decorate {
            // Each call builds its own factory and tree, so calls share no JSON state; the false
            // argument tells Jackson not to keep BigDecimal values exact.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putValue("typeKey", typeKey)
            context.putValue("customFieldId", customFieldId)
            val valuesNode = ArrayNode(context.factory)
            // The array is attached before it is filled, and elements added later through
            // valuesContext still end up under valuesToAdd because the same node is referenced. An
            // empty list sends an empty array.
            context.node.replace("valuesToAdd", valuesNode)
            val valuesContext = JsonArrayBuilderContext(valuesNode, context.factory, context.mapper)
            for (value in valuesToAdd) {
                // For example, two values give two newElement calls, each serializing one object
                // and handing it to that element's setter, so the array keeps the list's order.
                val valueContext = valuesContext.newElement()
                val valueNode = ObjectNode(valueContext.factory)
                serializeEnumValueData(value, JsonBuilderContext(valueNode, valueContext.factory, valueContext.mapper), service.serializationRegistry)
                valueContext.setter(valueNode)
            }
            // The scope object is filled first and only then given to the field's sink.
            val scopeContext = context.field("scope")
            val scopeNode = ObjectNode(scopeContext.factory)
            val scopeBuilder = JsonBuilderContext(scopeNode, scopeContext.factory, scopeContext.mapper)
            if (scope != null) {
                serializeExtendedTypeScope(scope, scopeBuilder, service.serializationRegistry)
            }
            scopeContext.sink(scopeNode)
            // The method name must match the server's; the lambda turns the response element into
            // a List of EnumValueData.
            service.call("CustomFieldsService", "addOpenEnumValues", JsonObjectWrapper(node), true) { element, callContext ->
                parseEnumValueDataList(element, callContext)
            }
        }
    }

    /**
     * Returns one page of values for the custom field; batchInfo is written first, then the key
     * fields, then the optional filters.
     */
    override suspend fun openEnumValues(batchInfo: BatchInfo, typeKey: String, customFieldId: String, query: String?, ordering: EnumValueOrdering, countRecords: Boolean?, addedByProfileId: String?, scope: ExtendedTypeScope): Batch<EnumValueData> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoContext = context.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoContext.factory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, batchInfoBuilder, service.serializationRegistry)
            }
            batchInfoContext.sink(batchInfoNode)
            context.putValue("typeKey", typeKey)
            context.putValue("customFieldId", customFieldId)
            // A null query, countRecords or addedByProfileId leaves its key out of the request
            // rather than sending null.
            if (query != null) {
                context.putValue("query", query)
            }
            val orderingContext = context.field("ordering")
            if (ordering != null) {
                // The enum is sent by its constant name, so renaming a constant changes what goes
                // over the wire.
                orderingContext.addString(ordering.name)
            }
            if (countRecords != null) {
                // Written with node.put so it goes out as a JSON boolean.
                context.node.put("countRecords", countRecords)
            }
            if (addedByProfileId != null) {
                context.putValue("addedByProfileId", addedByProfileId)
            }
            val scopeContext = context.field("scope")
            val scopeNode = ObjectNode(scopeContext.factory)
            val scopeBuilder = JsonBuilderContext(scopeNode, scopeContext.factory, scopeContext.mapper)
            if (scope != null) {
                serializeExtendedTypeScope(scope, scopeBuilder, service.serializationRegistry)
            }
            scopeContext.sink(scopeNode)
            // The response is parsed into a Batch of EnumValueData.
            service.call("CustomFieldsService", "openEnumValues", JsonObjectWrapper(node), true) { element, callContext ->
                parseEnumValueDataBatch(element, callContext)
            }
        }
    }

    /**
     * The other name of [openEnumValues]: fieldId is the type key and ownerId the custom field, as
     * in createEnumValues. The server call has no archived or cursor filter, so they are not sent.
     */
    override suspend fun findEnumValues(batchInfo: BatchInfo, fieldId: String, ownerId: String, query: String?, ordering: EnumValueOrdering, archived: Boolean?, cursor: String?, scope: ExtendedTypeScope): Batch<EnumValueData> =
        openEnumValues(batchInfo, fieldId, ownerId, query, ordering, null, null, scope)

    /**
     * Sends typeKey, id and the scope; service.call gets no parser here, and the method returns
     * Unit.
     */
    public override suspend  fun archiveCustomField(typeKey: String, id: String, scope: ExtendedTypeScope?): Unit {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putValue("typeKey", typeKey)
            context.putValue("id", id)
            // With a null scope the field is still handed an empty object.
            val scopeContext = context.field("scope")
            val scopeNode = ObjectNode(scopeContext.factory)
            val scopeBuilder = JsonBuilderContext(scopeNode, scopeContext.factory, scopeContext.mapper)
            if (scope != null) {
                serializeExtendedTypeScope(scope, scopeBuilder, service.serializationRegistry)
            }
            scopeContext.sink(scopeNode)
            service.call("CustomFieldsService", "archiveCustomField", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Every argument is nullable. Each non-null scalar becomes a key of the same name, and a null
     * one is left out. For example, setting only name and required gives an object with name,
     * required and the two scope fields fed empty objects.
     */
    public override suspend  fun createCustomField(elementType: String?, fieldType: String?, name: String?, key: String?, enabledWithParent: Boolean?, typeKey: String?, required: Boolean?, projectScope: ExtendedTypeScope?, globalScope: ExtendedTypeScope?, projectKey: String?, archived: Boolean?, readOnly: Boolean?, hexColor: Int?): Ref<*> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            if (elementType != null) {
                context.putValue("elementType", elementType)
            }
            if (fieldType != null) {
                context.putValue("fieldType", fieldType)
            }
            if (name != null) {
                context.putValue("name", name)
            }
            if (key != null) {
                context.putValue("key", key)
            }
            if (enabledWithParent != null) {
                context.node.put("enabledWithParent", enabledWithParent)
            }
            if (typeKey != null) {
                context.putValue("typeKey", typeKey)
            }
            if (required != null) {
                context.node.put("required", required)
            }
            // Both scopes are built the same way, each with its own context and node, so one never
            // writes into the other.
            val projectScopeContext = context.field("projectScope")
            val projectScopeNode = ObjectNode(projectScopeContext.factory)
            if (projectScope != null) {
                serializeExtendedTypeScope(projectScope, JsonBuilderContext(projectScopeNode, projectScopeContext.factory, projectScopeContext.mapper), service.serializationRegistry)
            }
            projectScopeContext.sink(projectScopeNode)
            val globalScopeContext = context.field("globalScope")
            val globalScopeNode = ObjectNode(globalScopeContext.factory)
            if (globalScope != null) {
                serializeExtendedTypeScope(globalScope, JsonBuilderContext(globalScopeNode, globalScopeContext.factory, globalScopeContext.mapper), service.serializationRegistry)
            }
            globalScopeContext.sink(globalScopeNode)
            if (projectKey != null) {
                context.putValue("projectKey", projectKey)
            }
            if (archived != null) {
                context.node.put("archived", archived)
            }
            if (readOnly != null) {
                context.node.put("readOnly", readOnly)
            }
            if (hexColor != null) {
                // Sent as a JSON integer, not as a hex string.
                context.node.put("hexColor", hexColor)
            }
            // The response is parsed into a Ref.
            service.call("CustomFieldsService", "createCustomField", JsonObjectWrapper(node), true) { element, callContext ->
                parseRef(element, callContext)
            }
        }
    }

}
