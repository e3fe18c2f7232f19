/*
 * Implements RepositoryCompat by turning each call into a JSON request for the remote
 * RepositoryService, sent through the injected ApiService. Every method builds a fresh Jackson
 * ObjectNode of the same shape: a nested "project" object, a "repository" string and any extra
 * arguments. The node is wrapped in JsonObjectWrapper and passed along with the service and method
 * names. Getters also pass a lambda that turns the response element into the Kotlin result, while
 * setters hand no parser and return nothing from the call.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRepositorySettings
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.impl.serializeProjectKey
import circlet.client.api.ProjectKey
import circlet.client.api.RepositorySettings
import circlet.client.api.RepositoryUrls
import circlet.client.api.compat.RepositoryCompat
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

/**
 * Keeps no state besides the service, so every request node is created anew inside each method and
 * nothing is shared between calls.
 */
class RepositoryCompatProxy(private val service: ApiService) : RepositoryCompat {

    /**
     * The request body is {"project": {...}, "repository": repository}, and the response is
     * decoded field by field inline rather than through a shared parse helper.
     */
    override suspend fun repositoryUrl(project: ProjectKey?, repository: String): RepositoryUrls {
        val nodeFactory = JsonNodeFactory.instance
        val node = ObjectNode(nodeFactory)
        val value = JsonBuilderContext(node, nodeFactory, objectMapper)
        // Opens the "project" field; the nested node created next is handed back to this field
        // builder by the sink call below.
        val inner = value.field("project")
        val projectNode = ObjectNode(inner.nodeFactory)
        // builder for the nested project object
        val projectContext = JsonBuilderContext(projectNode, inner.nodeFactory, inner.mapper)
        // With a null project nothing is serialized, yet sink still runs afterwards, so the
        // request carries an empty project object instead of leaving the field out.
        if (project != null) {
            serializeProjectKey(project, projectContext, service.serializationRegistry)
        }
        inner.sink(projectNode)
        value.putString("repository", repository)
        // The lambda gets the raw response element and the call context; only the element is used
        // here.
        val result = service.callNotNullDefaults<RepositoryUrls>("RepositoryService", "repositoryUrl",
                JsonObjectWrapper(node), true) { element: JsonElement, _: CallContext ->
            val json = element as JsonObject
            // Each URL key is optional: a missing key makes getElement return null and the
            // matching constructor argument null, so a response of {"httpUrl": "h"} yields
            // RepositoryUrls with the httpUrl text and null sshUrl and sshHost. The casts throw
            // ClassCastException if the response is not a JsonObject or a present field is not a
            // JsonValue.
            val httpUrl = getElement("httpUrl", json)
            val sshUrl = getElement("sshUrl", json)
            val sshHost = getElement("sshHost", json)
            RepositoryUrls(if (httpUrl != null) asText2(httpUrl as JsonValue) else null,
                    if (sshUrl != null) asText2(sshUrl as JsonValue) else null,
                    if (sshHost != null) asText2(sshHost as JsonValue) else null)
        }
        return result
    }

    /**
     * The settings argument is sent as a plain string field beside project and repository, not as
     * a nested object.
     */
    override suspend fun setRepositorySettings(project: ProjectKey?, repository: String, settings: String) {
        val nodeFactory = JsonNodeFactory.instance
        val node = ObjectNode(nodeFactory)
        val value_1 = JsonBuilderContext(node, nodeFactory, objectMapper)
        val inner_1 = value_1.field("project")
        val projectNode = ObjectNode(inner_1.nodeFactory)
        // builder for the nested project object
        val projectContext = JsonBuilderContext(projectNode, inner_1.nodeFactory, inner_1.mapper)
        if (project != null) {
            serializeProjectKey(project, projectContext, service.serializationRegistry)
        }
        inner_1.sink(projectNode)
        value_1.putString("repository", repository)
        value_1.putString("settings", settings)
        // callDefaults receives no parser, so no response value reaches the caller.
        service.callDefaults("RepositoryService", "setRepositorySettings", JsonObjectWrapper(node), true)
    }

    override suspend fun getRepositorySettings(project: ProjectKey?, repository: String): RepositorySettings {
        val nodeFactory = JsonNodeFactory.instance
        val node = ObjectNode(nodeFactory)
        val value_2 = JsonBuilderContext(node, nodeFactory, objectMapper)
        val inner_2 = value_2.field("project")
        val projectNode = ObjectNode(inner_2.nodeFactory)
        // builder for the nested project object
        val projectContext = JsonBuilderContext(projectNode, inner_2.nodeFactory, inner_2.mapper)
        if (project != null) {
            serializeProjectKey(project, projectContext, service.serializationRegistry)
        }
        inner_2.sink(projectNode)
        value_2.putString("repository", repository)
        // Decoding is delegated to parseRepositorySettings, the only parser in this class that
        // also receives the CallContext.
        val result = service.callNotNullDefaults<RepositorySettings>("RepositoryService", "getRepositorySettings",
                JsonObjectWrapper(node), true) { element: JsonElement, context: CallContext ->
            parseRepositorySettings(element, context)
        }
        return result
    }

    override suspend fun getRepositoryReadonly(project: ProjectKey?, repository: String): Boolean {
        val nodeFactory = JsonNodeFactory.instance
        val node = ObjectNode(nodeFactory)
        val value_3 = JsonBuilderContext(node, nodeFactory, objectMapper)
        val inner_3 = value_3.field("project")
        val projectNode = ObjectNode(inner_3.nodeFactory)
        // builder for the nested project object
        val projectContext = JsonBuilderContext(projectNode, inner_3.nodeFactory, inner_3.mapper)
        if (project != null) {
            serializeProjectKey(project, projectContext, service.serializationRegistry)
        }
        inner_3.sink(projectNode)
        value_3.putString("repository", repository)
        // The response is read as a single boolean through JsonRequestWrapper.getBooleanValue.
        val result = service.callNotNullDefaults<Boolean>("RepositoryService", "getRepositoryReadonly",
                JsonObjectWrapper(node), true) { element: JsonElement, _: CallContext ->
            JsonRequestWrapper.getBooleanValue(element)
        }
        return result
    }

    override suspend fun setRepositoryReadonly(project: ProjectKey?, repository: String, readOnly: Boolean) {
        val nodeFactory = JsonNodeFactory.instance
        val node = ObjectNode(nodeFactory)
        val value_4 = JsonBuilderContext(node, nodeFactory, objectMapper)
        val inner_4 = value_4.field("project")
        val projectNode = ObjectNode(inner_4.nodeFactory)
        // builder for the nested project object
        val projectContext = JsonBuilderContext(projectNode, inner_4.nodeFactory, inner_4.mapper)
        if (project != null) {
            serializeProjectKey(project, projectContext, service.serializationRegistry)
        }
        inner_4.sink(projectNode)
        value_4.putString("repository", repository)
        // putBoolean takes the value first and the field name second, the reverse of putString;
        // swapping the arguments would not compile, since the types differ.
        value_4.putBoolean(readOnly, "readOnly")
        service.callDefaults("RepositoryService", "setRepositoryReadonly", JsonObjectWrapper(node), true)
    }
}
