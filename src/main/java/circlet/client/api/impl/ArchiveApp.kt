/*
 * Archives an app by calling archiveApp on the Applications service inside the proxy's decorator.
 * The body is one object whose "application" field holds a nested object filled by
 * serializeApplicationIdentifier.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun ApplicationsProxy.archiveApp(application: ApplicationIdentifier?) {
    decorator.decorate {
        val nodeFactory = JsonNodeFactory(false)
        val wrapper_union = ObjectNode(nodeFactory)
        // The nested object reuses this field's factory and mapper, so it is built in the same
        // JSON context as its parent.
        val applicationField = JsonBuilderContext(wrapper_union, nodeFactory, objectMapper).field("application")
        val applicationFactory = applicationField.factory
        val applicationNode = ObjectNode(applicationFactory)
        val applicationObject = JsonBuilderContext(applicationNode, applicationFactory, applicationField.mapper)
        // With a null application the nested node stays empty, and it is still passed to the
        // field's sink.
        if (application != null) {
            serializeApplicationIdentifier(application, applicationObject, service.serializationRegistry)
        }
        applicationField.sink(applicationNode)
        service.callDefaults("Applications", "archiveApp", JsonObjectWrapper(wrapper_union), true)
    }
}
