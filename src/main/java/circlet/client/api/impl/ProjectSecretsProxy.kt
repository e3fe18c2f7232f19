/*
 * Implements the ProjectSecrets client interface by turning each method's arguments into a JSON
 * request body and sending it through the injected ApiService. Each request goes under the
 * "ProjectSecrets" service name and carries the method's own name. Every method follows the same
 * sequence: make a node factory and a root ObjectNode, fill the node through a JsonBuilderContext,
 * wrap it in a JsonObjectWrapper, then call. Calls that return data decode the response in a
 * lambda: the create calls read a text value, and the listings hand the response to
 * parseProjectSecretBatch. Nullable scalar arguments are left out of the body rather than sent as
 * null, and secretReference is gated by the ProjectSecretReferences API flag.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectSecrets
import circlet.client.api.ProjectSecrets.Flags.ProjectSecretReferences
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.objectMapper

/**
 * The only state is apiService. Each call builds its own factory, node and context, so calls share
 * no builder state.
 */
internal class ProjectSecretsProxy(private val apiService: ApiService) : ProjectSecrets {
    /**
     * bundleId, key and valueBase64 are always written. publicKeyId and description are added only
     * when non-null, so create("b", "k", "v", null, null) sends a body with exactly three keys.
     */
    override suspend fun create(bundleId: String, key: String, valueBase64: String, publicKeyId: String?, description: String?): String {
        // Request body: a JSON object filled through a builder context
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("bundleId", bundleId)
        context.putValue("key", key)
        context.putValue("valueBase64", valueBase64)
        if (publicKeyId != null) {
            context.putValue("publicKeyId", publicKeyId)
        }
        if (description != null) {
            context.putValue("description", description)
        }
        val wrapper = JsonObjectWrapper(node)
        // The response is read as a single value and converted with asText2, and that string is
        // returned. The ctx parameter is not used here.
        return apiService.call("ProjectSecrets", "create", wrapper, true) { it, ctx -> it.asValue().asText2() }
    }

    override suspend fun createInDefaultBundle(key: String, valueBase64: String?, publicKeyId: String?, description: String?, secretReference: String?, project: ProjectIdentifier?): String {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // Nested "project" object; stays empty when no project is given
        val projectField = context.field("project")
        // The nested node and its context are built from projectField's own factory and mapper
        // rather than the root ones.
        val projectNode = CommonHelpers.newObjectNode(projectField.factory, projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        if (project != null) {
            project.sink(projectContext)
        }
        // This runs whether or not project was given, so a null project still passes an object
        // with no members to the field.
        projectField.sink(projectNode)

        context.putValue("key", key)
        if (valueBase64 != null) {
            context.putValue("valueBase64", valueBase64)
        }
        if (publicKeyId != null) {
            context.putValue("publicKeyId", publicKeyId)
        }
        if (description != null) {
            context.putValue("description", description)
        }
        if (secretReference != null) {
            // The flag check runs only when a secretReference is supplied, and it runs before the
            // key is written. Callers that never pass a reference do not touch the flag.
            requireApiFlag(ProjectSecretReferences, apiService)
            context.putValue("secretReference", secretReference)
        }
        val wrapper = JsonObjectWrapper(node)
        return apiService.call("ProjectSecrets", "createInDefaultBundle", wrapper, true) { it, ctx -> it.asValue().asText2() }
    }

    /**
     * This variant addresses the project by a plain projectId string instead of a
     * ProjectIdentifier. It requires valueBase64 and has no description or secretReference.
     */
    override suspend fun createInDefaultBundleDeprecated(projectId: String, key: String, valueBase64: String, publicKeyId: String?): String {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("projectId", projectId)
        context.putValue("key", key)
        context.putValue("valueBase64", valueBase64)
        if (publicKeyId != null) {
            context.putValue("publicKeyId", publicKeyId)
        }
        val wrapper = JsonObjectWrapper(node)
        return apiService.call("ProjectSecrets", "createInDefaultBundleDeprecated", wrapper, true) { it, ctx -> it.asValue().asText2() }
    }

    override suspend fun delete(id: String) {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // The wrapper comes from addStringFieldAndWrap, given the context, the "id" key, the id
        // value and the root node. The result is sent with callWithoutResult, so no response is
        // decoded.
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "id", id, node)
        return apiService.callWithoutResult("ProjectSecrets", "delete", wrapper, true)
    }

    /**
     * bundleId is written as a scalar, and batchInfo as a nested object built the same way as
     * project in createInDefaultBundle.
     */
    override suspend fun items(bundleId: String, batchInfo: BatchInfo?): Batch<SerializedProjectSecret> {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("bundleId", bundleId)
        val batchField = context.field("batchInfo")
        val batchNode = CommonHelpers.newObjectNode(batchField.factory, batchField.factory)
        val batchContext = JsonBuilderContext(batchNode, batchField.factory, batchField.mapper)
        if (batchInfo != null) {
            batchInfo.sink(batchContext)
        }
        // The nested batch node is passed to the field even when batchInfo is null.
        batchField.sink(batchNode)
        val wrapper = JsonObjectWrapper(node)
        // Batch decoding is left to parseProjectSecretBatch, which receives the call context; the
        // create methods ignore that context.
        return apiService.call("ProjectSecrets", "items", wrapper, true) { it, ctx ->
            it.parseProjectSecretBatch(ctx)
        }
    }

    /**
     * This listing nests two objects, project first and then batchInfo. Each is sunk into its
     * field whether or not its argument is null.
     */
    override suspend fun itemsInDefaultBundle(project: ProjectIdentifier?, batchInfo: BatchInfo?): Batch<SerializedProjectSecret> {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectField = context.field("project")
        val projectNode = CommonHelpers.newObjectNode(projectField.factory, projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        if (project != null) {
            project.sink(projectContext)
        }
        projectField.sink(projectNode)

        val batchField = context.field("batchInfo")
        val batchNode = CommonHelpers.newObjectNode(batchField.factory, batchField.factory)
        val batchContext = JsonBuilderContext(batchNode, batchField.factory, batchField.mapper)
        if (batchInfo != null) {
            batchInfo.sink(batchContext)
        }
        batchField.sink(batchNode)
        val wrapper = JsonObjectWrapper(node)
        return apiService.call("ProjectSecrets", "itemsInDefaultBundle", wrapper, true) { it, ctx ->
            it.parseProjectSecretBatch(ctx)
        }
    }

    /**
     * This is the same listing keyed by a raw projectId string, with only batchInfo nested.
     */
    override suspend fun itemsInDefaultBundleDeprecated(projectId: String, batchInfo: BatchInfo?): Batch<SerializedProjectSecret> {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("projectId", projectId)
        val batchField = context.field("batchInfo")
        val batchNode = CommonHelpers.newObjectNode(batchField.factory, batchField.factory)
        val batchContext = JsonBuilderContext(batchNode, batchField.factory, batchField.mapper)
        if (batchInfo != null) {
            batchInfo.sink(batchContext)
        }
        batchField.sink(batchNode)
        val wrapper = JsonObjectWrapper(node)
        return apiService.call("ProjectSecrets", "itemsInDefaultBundleDeprecated", wrapper, true) { it, ctx ->
            it.parseProjectSecretBatch(ctx)
        }
    }

    /**
     * Only id is always sent. valueBase64, publicKeyId, description and secretReference each
     * appear in the body only when non-null. For example, update("s", null, null, "d", null) sends
     * just id and description.
     */
    override suspend fun update(id: String, valueBase64: String?, publicKeyId: String?, description: String?, secretReference: String?) {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("id", id)
        if (valueBase64 != null) {
            context.putValue("valueBase64", valueBase64)
        }
        if (publicKeyId != null) {
            context.putValue("publicKeyId", publicKeyId)
        }
        if (description != null) {
            context.putValue("description", description)
        }
        if (secretReference != null) {
            // This uses the same flag gate as createInDefaultBundle, checked before
            // secretReference is put into the body.
            requireApiFlag(ProjectSecretReferences, apiService)
            context.putValue("secretReference", secretReference)
        }
        val wrapper = JsonObjectWrapper(node)
        return apiService.callWithoutResult("ProjectSecrets", "update", wrapper, true)
    }

}
