/*
 * Client-side proxy that implements ProjectParameters by turning each call into a remote request
 * to the "ProjectParameters" service through ApiService. Every method follows one pattern: build a
 * Jackson ObjectNode through a JsonBuilderContext, write the arguments under fixed field names,
 * wrap the node in a JsonObjectWrapper and pass it with the method name. Nested objects (project
 * identifier, batch info) get their own child node, are filled by a serializer that uses the
 * service's serializationRegistry, and are attached to the parent with sink. Methods with a result
 * use callNotNull with a parser that reads the reply as text or as a batch. delete and update use
 * call and return nothing.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectParameters
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.objectMapper

/**
 * The service is the only field, and each call builds its own nodes, so no mutable state is shared
 * between calls in this class.
 */
internal class ProjectParametersProxy(val service: ApiService) : ProjectParameters {
    override suspend fun create(bundleId: String, key: String, value: String, description: String?): String {
        // The false argument tells Jackson's factory not to keep exact BigDecimal scale; only
        // strings are written here.
        val __factory = JsonNodeFactory(false)
        val __node = ObjectNode(__factory)
        val __wrapper = JsonBuilderContext(__node, __factory, objectMapper)
        __wrapper.putValue("bundleId", bundleId)
        __wrapper.putValue("key", key)
        __wrapper.putValue("value", value)
        // A null description is left out of the request rather than sent as JSON null, so
        // create("b", "k", "v", null) sends {"bundleId":"b","key":"k","value":"v"}.
        if (description != null) __wrapper.putValue("description", description)
        val __rd = JsonObjectWrapper(__node)
        // The reply node is read as a single value and converted to text, which becomes the String
        // result.
        return service.callNotNull("ProjectParameters", "create", __rd, true, parser = { json, context ->
            asText2(json.asValue())
        })
    }

    override suspend fun createInDefaultBundle(
        key: String,
        value: String,
        description: String?,
        identifier: ProjectIdentifier?
    ): String {
        val __factory = JsonNodeFactory(false)
        val __node = ObjectNode(__factory)
        val __wrapper = JsonBuilderContext(__node, __factory, objectMapper)
        // field("project") gives a slot on the parent object, and the child node reuses its
        // factory and mapper.
        val __project = __wrapper.field("project")
        val __projectNode = ObjectNode(__project.factory)
        val __projectContext = JsonBuilderContext(__projectNode, __project.factory, __project.mapper)
        if (identifier != null) {
            // When identifier is null, nothing is written into the child node.
            serializeProjectIdentifier(identifier, __projectContext, service.serializationRegistry)
        }
        // an absent project is still sent as an empty object
        __project.sink(__projectNode)
        // The value fields follow the "project" field, so the request object lists project, key,
        // value and then description.
        __wrapper.putValue("key", key)
        __wrapper.putValue("value", value)
        if (description != null) __wrapper.putValue("description", description)
        val __rd = JsonObjectWrapper(__node)
        return service.callNotNull("ProjectParameters", "createInDefaultBundle", __rd, true, parser = { json, context ->
            asText2(json.asValue())
        })
    }

    override suspend fun createInDefaultBundleDeprecated(projectId: String, key: String, value: String): String {
        val __factory = JsonNodeFactory(false)
        val __node = ObjectNode(__factory)
        val __wrapper = JsonBuilderContext(__node, __factory, objectMapper)
        // This variant names the project by a top-level projectId string instead of a nested
        // "project" object.
        __wrapper.putValue("projectId", projectId)
        __wrapper.putValue("key", key)
        __wrapper.putValue("value", value)
        val __rd = JsonObjectWrapper(__node)
        return service.callNotNull("ProjectParameters", "createInDefaultBundleDeprecated", __rd, true, parser = { json, context ->
            asText2(json.asValue())
        })
    }

    override suspend fun delete(recordId: String) {
        val __factory = JsonNodeFactory(false)
        val __node = ObjectNode(__factory)
        // The record id is sent under the name "id", not "recordId".
        JsonBuilderContext(__node, __factory, objectMapper).putValue("id", recordId)
        val __rd = JsonObjectWrapper(__node)
        // call is used without a parser, so any reply body is ignored and the function returns
        // Unit.
        service.call("ProjectParameters", "delete", __rd, true)
    }

    /**
     * The reply is turned into a Batch by parseAnyBatch, each item read by the class name it carries.
     */
    override suspend fun items(bundleId: String, batchInfo: BatchInfo?): Batch<*> {
        val __factory = JsonNodeFactory(false)
        val __node = ObjectNode(__factory)
        val __wrapper = JsonBuilderContext(__node, __factory, objectMapper)
        __wrapper.putValue("bundleId", bundleId)
        // Batch info uses the same child-node pattern, so a null batchInfo is sent as
        // "batchInfo":{}.
        val __batchInfo = __wrapper.field("batchInfo")
        val __batchInfoNode = ObjectNode(__batchInfo.factory)
        val __batchInfoContext = JsonBuilderContext(__batchInfoNode, __batchInfo.factory, __batchInfo.mapper)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, __batchInfoContext, service.serializationRegistry)
        }
        __batchInfo.sink(__batchInfoNode)
        val __rd = JsonObjectWrapper(__node)
        return service.callNotNull("ProjectParameters", "items", __rd, true, parser = { json, context ->
            parseAnyBatch(json, context)
        })
    }

    override suspend fun itemsInDefaultBundle(identifier: ProjectIdentifier?, batchInfo: BatchInfo?): Batch<*> {
        val __factory = JsonNodeFactory(false)
        val __node = ObjectNode(__factory)
        val __wrapper = JsonBuilderContext(__node, __factory, objectMapper)
        // The project and batchInfo slots are each built, filled and sunk in turn. Both are always
        // present in the request, and each is empty when its argument is null.
        val __project = __wrapper.field("project")
        val __projectNode = ObjectNode(__project.factory)
        val __projectContext = JsonBuilderContext(__projectNode, __project.factory, __project.mapper)
        if (identifier != null) {
            serializeProjectIdentifier(identifier, __projectContext, service.serializationRegistry)
        }
        __project.sink(__projectNode)
        val __batchInfo = __wrapper.field("batchInfo")
        val __batchInfoNode = ObjectNode(__batchInfo.factory)
        val __batchInfoContext = JsonBuilderContext(__batchInfoNode, __batchInfo.factory, __batchInfo.mapper)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, __batchInfoContext, service.serializationRegistry)
        }
        __batchInfo.sink(__batchInfoNode)
        val __rd = JsonObjectWrapper(__node)
        return service.callNotNull("ProjectParameters", "itemsInDefaultBundle", __rd, true, parser = { json, context ->
            parseAnyBatch(json, context)
        })
    }

    override suspend fun itemsInDefaultBundleDeprecated(projectId: String, batchInfo: BatchInfo?): Batch<*> {
        val __factory = JsonNodeFactory(false)
        val __node = ObjectNode(__factory)
        val __wrapper = JsonBuilderContext(__node, __factory, objectMapper)
        // As in the other deprecated method, the project is given as a plain projectId string
        // beside the nested batchInfo object.
        __wrapper.putValue("projectId", projectId)
        val __batchInfo = __wrapper.field("batchInfo")
        val __batchInfoNode = ObjectNode(__batchInfo.factory)
        val __batchInfoContext = JsonBuilderContext(__batchInfoNode, __batchInfo.factory, __batchInfo.mapper)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, __batchInfoContext, service.serializationRegistry)
        }
        __batchInfo.sink(__batchInfoNode)
        val __rd = JsonObjectWrapper(__node)
        return service.callNotNull("ProjectParameters", "itemsInDefaultBundleDeprecated", __rd, true, parser = { json, context ->
            parseAnyBatch(json, context)
        })
    }

    override suspend fun update(recordId: String, value: String, description: String?) {
        val __factory = JsonNodeFactory(false)
        val __node = ObjectNode(__factory)
        val __wrapper = JsonBuilderContext(__node, __factory, objectMapper)
        // Like delete, update sends the record id as "id". A null description is omitted, so only
        // value is sent in that case.
        __wrapper.putValue("id", recordId)
        __wrapper.putValue("value", value)
        if (description != null) __wrapper.putValue("description", description)
        val __rd = JsonObjectWrapper(__node)
        service.call("ProjectParameters", "update", __rd, true)
    }
}
