/*
 * Builds the JSON body for the ProjectDocuments updateDocumentAccess call and sends it through the
 * proxy's service. It first requires the GranularPermissions API flag and then writes project,
 * documentTid, accessChange and silent into one root ObjectNode. Each nested object is filled in
 * its own child node and context, then attached to its parent through that field's setter. Inside
 * accessChange, documentRecipients become an addAccessTo array of access/recipient pairs, and
 * permissionsRecipients become a removeAccessFrom array of bare recipients.
 */
package circlet.kb.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentSharingAccessType
import circlet.client.api.ProjectIdentifier
import circlet.client.api.UpdateDocumentAccessIn
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class UpdateDocumentAccessResultLambda(
    private val proxy: ProjectDocumentsProxy,
    private val documentTid: String?,
    private val silent: Boolean,
    private val projectIdentifier: ProjectIdentifier?,
    private val accessChange: UpdateDocumentAccessIn?
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The flag is checked before any JSON is built or any call is made.
        requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)

        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, projectContext, proxy.service.serializationRegistry)
        }
        // The project key is always set: when projectIdentifier is null it is still attached as an
        // empty object.
        projectField.setter(projectNode)

        context.putString("documentTid", documentTid)

        // Like project, accessChange is always attached, and it becomes an empty object when
        // accessChange is null.
        val accessChangeField = context.field("accessChange")
        val accessChangeNode = ObjectNode(accessChangeField.factory)
        val accessChangeContext = JsonBuilderContext(accessChangeNode, accessChangeField.factory, accessChangeField.mapper)
        if (accessChange != null) {
            val mapper = accessChangeContext.mapper
            val targetNode = accessChangeContext.node
            val arrayFactory = accessChangeContext.factory

            val documentRecipients = accessChange.documentRecipients
            // A null list leaves addAccessTo out entirely, while an empty list writes an empty
            // array.
            if (documentRecipients != null) {
                val array = ArrayNode(arrayFactory)
                // The array is attached directly to the accessChange node before it is filled,
                // because Jackson's set keeps the node by reference and later additions still
                // appear in the output.
                targetNode.set<JsonNode>("addAccessTo", array)
                val arrayContext = JsonArrayBuilderContext(array, arrayFactory, mapper)
                for (recipientIdentifier in documentRecipients) {
                    // Each recipient takes a fresh slot in the array, and the slot is filled by
                    // elementField.setter once access and recipient are written.
                    val elementField = arrayContext.addValue()
                    val elementNode = ObjectNode(elementField.factory)
                    val elementContext = JsonBuilderContext(elementNode, elementField.factory, elementField.mapper)
                    val access = recipientIdentifier.access
                    if (access != null) {
                        val accessField = elementContext.field("access")
                        val accessNode = ObjectNode(accessField.factory)
                        val accessContext = JsonBuilderContext(accessNode, accessField.factory, accessField.mapper)
                        // Only the simple class name identifies the access type. For example, an
                        // Editor value is written as {"className":"Editor"} under access.
                        accessContext.putString("className", access::class.simpleName!!)
                        // The access types have no fields to write.
                        when (access) {
                            is DocumentSharingAccessType.Editor -> {
                            }
                            is DocumentSharingAccessType.Manager -> {
                            }
                            is DocumentSharingAccessType.Viewer -> {
                            }
                        }
                        accessField.setter(accessNode)
                    }
                    // Access and recipient are each skipped when null, so an element can end up as
                    // an empty object.
                    val recipient = recipientIdentifier.recipient
                    if (recipient != null) {
                        val recipientField = elementContext.field("recipient")
                        val recipientNode = ObjectNode(recipientField.factory)
                        serializePermissionsRecipientIdentifier(
                            recipient,
                            JsonBuilderContext(recipientNode, recipientField.factory, recipientField.mapper)
                        )
                        recipientField.setter(recipientNode)
                    }
                    elementField.setter(elementNode)
                }
            }

            val permissionsRecipients = accessChange.permissionsRecipients
            // As with documentRecipients, null omits removeAccessFrom and an empty list gives an
            // empty array.
            if (permissionsRecipients != null) {
                val array = ArrayNode(arrayFactory)
                targetNode.set<JsonNode>("removeAccessFrom", array)
                val arrayContext = JsonArrayBuilderContext(array, arrayFactory, mapper)
                for (recipient in permissionsRecipients) {
                    val elementField = arrayContext.addValue()
                    val elementNode = ObjectNode(elementField.factory)
                    serializePermissionsRecipientIdentifier(
                        recipient,
                        JsonBuilderContext(elementNode, elementField.factory, elementField.mapper)
                    )
                    elementField.setter(elementNode)
                }
            }
        }
        accessChangeField.setter(accessChangeNode)

        // The value comes before the key in putBoolean, and silent is written whether it is true
        // or false.
        context.putBoolean(silent, "silent")
        // The request goes out only after the whole tree is built, wrapped around the root node.
        proxy.service.call("ProjectDocuments", "updateDocumentAccess", JsonObjectWrapper(node), true)
    }
}
