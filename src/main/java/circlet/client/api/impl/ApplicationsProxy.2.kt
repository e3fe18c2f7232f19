package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class ApplicationsProxy(
    private val service: ApiService,
    private val decorator: ApiDecorator
) {
    suspend fun latestMessagesDeliveries(application: ApplicationIdentifier?, batchInfo: BatchInfo?): Batch {
        return decorator.run {
            // Request body: { "application": { ... }, "batchInfo": { ... } }
            val factory = JsonNodeFactory(false)
            val objectNode = ObjectNode(factory)
            val builderContext = JsonBuilderContext(objectNode, factory, objectMapper)
            val builderContext2 = builderContext.field("application")
            val applicationNode = ObjectNode(builderContext2.factory)
            val builderContext3 = JsonBuilderContext(applicationNode, builderContext2.factory, builderContext2.mapper)
            // A null application is not omitted: the field is still set to an empty object, so the
            // server gets "application": {} rather than null or no key.
            if (application != null) {
                serializeApplicationIdentifier(application, builderContext3, service.registry)
            }
            // The child node is attached only after it is filled; the setter links it under
            // "application" in the outer request object.
            builderContext2.setter(applicationNode)
            val builderContext4 = builderContext.field("batchInfo")
            val batchInfoNode = ObjectNode(builderContext4.factory)
            val builderContext5 = JsonBuilderContext(batchInfoNode, builderContext4.factory, builderContext4.mapper)
            // A null batchInfo is sent as an empty "batchInfo" object, the same as a null
            // application.
            if (batchInfo != null) {
                serializeBatchInfo(batchInfo, builderContext5, service.registry)
            }
            builderContext4.setter(batchInfoNode)
            val params = JsonObjectWrapper(objectNode)
            // The reply is parsed into a Batch inside the decorator, so the decorator wraps both
            // the call and the parsing.
            service.callForResult("Applications", "latestMessagesDeliveries", params, true) { element, context ->
                parseBatch(element, context)
            }
        }
    }

    /**
     * The request body is { "application": { ... } }, and no reply is parsed.
     */
    suspend fun regenerateAppSecret(application: ApplicationIdentifier?) {
        decorator.run {
            val factory = JsonNodeFactory(false)
            val objectNode = ObjectNode(factory)
            // Unlike the method above, this body has one top-level key, so the context for
            // "application" is taken directly from the root builder.
            val builderContext = JsonBuilderContext(objectNode, factory, objectMapper).field("application")
            val applicationNode = ObjectNode(builderContext.factory)
            val builderContext2 = JsonBuilderContext(applicationNode, builderContext.factory, builderContext.mapper)
            if (application != null) {
                serializeApplicationIdentifier(application, builderContext2, service.registry)
            }
            builderContext.setter(applicationNode)
            val params = JsonObjectWrapper(objectNode)
            service.call("Applications", "regenerateAppSecret", params, true)
            // This gives the decorator block a Unit result, so nothing from the call leaks out of
            // this method.
            Unit
        }
    }

    suspend fun regenerateSigningKey(application: ApplicationIdentifier?) {
        decorator.run {
            val factory = JsonNodeFactory(false)
            val objectNode = ObjectNode(factory)
            val builderContext = JsonBuilderContext(objectNode, factory, objectMapper).field("application")
            val applicationNode = ObjectNode(builderContext.factory)
            val builderContext2 = JsonBuilderContext(applicationNode, builderContext.factory, builderContext.mapper)
            if (application != null) {
                serializeApplicationIdentifier(application, builderContext2, service.registry)
            }
            builderContext.setter(applicationNode)
            val params = JsonObjectWrapper(objectNode)
            service.call("Applications", "regenerateSigningKey", params, true)
            Unit
        }
    }

    suspend fun regenerateVerificationToken(application: ApplicationIdentifier?) {
        decorator.run {
            val factory = JsonNodeFactory(false)
            val objectNode = ObjectNode(factory)
            val builderContext = JsonBuilderContext(objectNode, factory, objectMapper).field("application")
            val applicationNode = ObjectNode(builderContext.factory)
            val builderContext2 = JsonBuilderContext(applicationNode, builderContext.factory, builderContext.mapper)
            if (application != null) {
                serializeApplicationIdentifier(application, builderContext2, service.registry)
            }
            builderContext.setter(applicationNode)
            val params = JsonObjectWrapper(objectNode)
            service.call("Applications", "regenerateVerificationToken", params, true)
            Unit
        }
    }

}
