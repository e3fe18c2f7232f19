/*
 * Sends each VaultConnections operation to the server through ApiService, under the
 * "VaultConnections" group and the matching method name. Every method builds a fresh JSON request
 * body with a JsonNodeFactory and ObjectNode inside a JsonBuilderContext, then wraps it in
 * JsonObjectWrapper for the call. Calls that return data pass a lambda that turns the response
 * element into the result type. Null optional arguments are left out of the body rather than
 * written as JSON null.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.VaultConnection
import circlet.client.api.VaultConnectionTestResult
import circlet.client.api.VaultConnections
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.obj
import runtime.json.objectMapper

/**
 * The only state is the service: every call goes through it, and its serializationRegistry is used
 * to write project identifiers.
 */
internal class VaultConnectionsProxy(val service: ApiService) : VaultConnections {
    override suspend fun create(
        url: String,
        name: String,
        namespace: String?,
        vaultNamespace: String?,
        appRoleEndpointPath: String,
        appRoleId: String,
        appRoleSecretIdBase64: String,
        project: ProjectIdentifier?
    ): String {
        // A new factory and node on each call keep request bodies from sharing nodes across calls.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            // "project" is always written as an object, empty when no project is given
            field("project").obj {
                if (project != null) {
                    // Writes the identifier's fields into the nested "project" object that `obj`
                    // opened as the receiver `this`.
                    serializeProjectIdentifier(project, this, service.serializationRegistry)
                }
            }
            put("url", url)
            put("name", name)
            // Absent keys stand for null. For example, namespace = null and vaultNamespace = "ns"
            // give a body with a "vaultNamespace" key and no "namespace" key.
            if (namespace != null) {
                put("namespace", namespace)
            }
            if (vaultNamespace != null) {
                put("vaultNamespace", vaultNamespace)
            }
            put("appRoleEndpointPath", appRoleEndpointPath)
            put("appRoleId", appRoleId)
            put("appRoleSecretIdBase64", appRoleSecretIdBase64)
        }
        // The response is read as a single JSON value and converted to text with asText2 to give
        // the returned String. The ctx argument is not used.
        return service.callNotNullDefaults<String>("VaultConnections", "create", JsonObjectWrapper(node), true, { jsonElement, ctx -> jsonElement.asValue().asText2() })
    }

    override suspend fun update(
        id: String,
        url: String,
        name: String,
        namespace: String?,
        vaultNamespace: String?,
        appRoleEndpointPath: String,
        appRoleId: String,
        appRoleSecretIdBase64: String?
    ) {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            put("id", id)
            put("url", url)
            put("name", name)
            if (namespace != null) {
                put("namespace", namespace)
            }
            if (vaultNamespace != null) {
                put("vaultNamespace", vaultNamespace)
            }
            put("appRoleEndpointPath", appRoleEndpointPath)
            put("appRoleId", appRoleId)
            // Here the secret is optional and is dropped from the body when null, while create and
            // testConnection always send it.
            if (appRoleSecretIdBase64 != null) {
                put("appRoleSecretIdBase64", appRoleSecretIdBase64)
            }
        }
        // No result is expected, so the plain call is used without a parser.
        service.call("VaultConnections", "update", JsonObjectWrapper(node), true)
    }

    override suspend fun delete(id: String) {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            put("id", id)
        }
        service.call("VaultConnections", "delete", JsonObjectWrapper(node), true)
    }

    /**
     * Uses the same empty-or-filled "project" object rule as create, so a null project still sends
     * "project": {}.
     */
    override suspend fun connections(project: ProjectIdentifier?): List<VaultConnection> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            // "project" is always written as an object, empty when no project is given
            field("project").obj {
                if (project != null) {
                    serializeProjectIdentifier(project, this, service.serializationRegistry)
                }
            }
        }
        // Unlike the other parsers, parseVaultConnectionList also receives the call context.
        return service.callNotNullDefaults<List<VaultConnection>>("VaultConnections", "connections", JsonObjectWrapper(node), true, { jsonElement, ctx -> parseVaultConnectionList(jsonElement, ctx) })
    }

    override suspend fun testConnection(
        url: String,
        vaultNamespace: String?,
        appRoleEndpointPath: String,
        appRoleId: String,
        appRoleSecretIdBase64: String
    ): VaultConnectionTestResult {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The body holds only the connection settings, with no name, namespace or project.
        JsonBuilderContext(node, factory, objectMapper).apply {
            put("url", url)
            if (vaultNamespace != null) {
                put("vaultNamespace", vaultNamespace)
            }
            put("appRoleEndpointPath", appRoleEndpointPath)
            put("appRoleId", appRoleId)
            put("appRoleSecretIdBase64", appRoleSecretIdBase64)
        }
        // The test result is parsed from the response element alone, and ctx is ignored.
        return service.callNotNullDefaults<VaultConnectionTestResult>("VaultConnections", "testConnection", JsonObjectWrapper(node), true, { jsonElement, ctx -> parseVaultConnectionTestResult(jsonElement) })
    }
}
