/*
 * Builds the JSON request for the ProjectDocuments updateFolderAccess call and sends it through
 * the proxy's service. The request holds three nested objects (project, folder and accessChange)
 * plus a silent flag. Each object gets its own builder context, and its node is sunk into its
 * field only after it is filled. Identifiers are written by shared helpers that use the service's
 * serialization registry, and the whole call is gated on the granular-permissions API flag.
 */
package circlet.kb.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.FolderIdentifier
import circlet.client.api.FolderSharingAccessType
import circlet.client.api.ProjectIdentifier
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Nullable arguments do not drop fields: a null identifier or access change still leaves an empty
 * object under its key.
 */
suspend fun updateFolderAccessResult(
    proxy: ProjectDocumentsProxy,
    silent: Boolean,
    projectIdentifier: ProjectIdentifier?,
    folderIdentifier: FolderIdentifier?,
    folderAccessIn: UpdateFolderAccessIn?
) {
    // The flag is checked before any JSON is built, so nothing is sent when the service lacks
    // granular permissions.
    requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)
    val factory = JsonNodeFactory(false)
    val requestNode = ObjectNode(factory)
    val context = JsonBuilderContext(requestNode, factory, objectMapper)

    // The sequence for each nested object is: open the field, build a child node with the field's
    // factory and mapper, fill it, then sink it. Sinking before filling would skip the writes that
    // follow.
    val projectField = context.field("project")
    val projectNode = ObjectNode(projectField.nodeFactory)
    val projectContext = JsonBuilderContext(projectNode, projectField.nodeFactory, projectField.mapper)
    if (projectIdentifier != null) {
        writeProjectIdentifier(projectIdentifier, projectContext, proxy.service.serializationRegistry)
    }
    // The sink happens even when projectIdentifier is null, which yields "project": {}.
    projectField.sink(projectNode)

    val folderField = context.field("folder")
    val folderNode = ObjectNode(folderField.nodeFactory)
    val folderContext = JsonBuilderContext(folderNode, folderField.nodeFactory, folderField.mapper)
    if (folderIdentifier != null) {
        writeFolderIdentifier(folderIdentifier, folderContext, proxy.service.serializationRegistry)
    }
    folderField.sink(folderNode)

    val accessChangeField = context.field("accessChange")
    val accessChangeNode = ObjectNode(accessChangeField.nodeFactory)
    val accessChangeContext = JsonBuilderContext(accessChangeNode, accessChangeField.nodeFactory, accessChangeField.mapper)
    // Inside accessChange, folderRecipients become the addAccessTo array and permissionsRecipients
    // become the removeAccessFrom array. Each array is created only when its list is non-null, and
    // an empty list still produces an empty array.
    if (folderAccessIn != null) {
        val mapper = accessChangeContext.mapper
        val node = accessChangeContext.node
        val nodeFactory = accessChangeContext.nodeFactory
        val folderRecipients = folderAccessIn.folderRecipients
        if (folderRecipients != null) {
            val addAccessToNode = CommonHelpers.newArrayNodeIn(nodeFactory, nodeFactory, node, "addAccessTo")
            val addAccessToContext = JsonArrayBuilderContext(addAccessToNode, nodeFactory, mapper)
            for (recipientIdentifier in folderRecipients) {
                // Each recipient becomes one array element with optional access and recipient
                // objects. If both are null, the element is an empty object.
                val itemField = addAccessToContext.newElement()
                val itemNode = ObjectNode(itemField.nodeFactory)
                val itemContext = JsonBuilderContext(itemNode, itemField.nodeFactory, itemField.mapper)
                val access = recipientIdentifier.access
                if (access != null) {
                    val accessField = itemContext.field("access")
                    val accessNode = ObjectNode(accessField.nodeFactory)
                    val accessContext = JsonBuilderContext(accessNode, accessField.nodeFactory, accessField.mapper)
                    // Only the runtime class's simple name is written, so an Editor access becomes
                    // {"className":"Editor"}. The !! throws if the access object is of an
                    // anonymous class, which has no simple name.
                    accessContext.putString("className", access::class.simpleName!!)
                    // Access types are written by class name only
                    when (access) {
                        is FolderSharingAccessType.Editor -> {}
                        is FolderSharingAccessType.Manager -> {}
                        is FolderSharingAccessType.Viewer -> {}
                        else -> {}
                    }
                    accessField.sink(accessNode)
                }
                val recipient = recipientIdentifier.recipient
                if (recipient != null) {
                    val recipientField = itemContext.field("recipient")
                    val recipientNode = ObjectNode(recipientField.nodeFactory)
                    // This is the same helper used for removeAccessFrom below, so both arrays
                    // encode recipients identically.
                    serializePermissionsRecipientIdentifier(recipient, JsonBuilderContext(recipientNode, recipientField.nodeFactory, recipientField.mapper))
                    recipientField.sink(recipientNode)
                }
                itemField.sink(itemNode)
            }
        }
        val permissionsRecipients = folderAccessIn.permissionsRecipients
        if (permissionsRecipients != null) {
            val removeAccessFromNode = CommonHelpers.newArrayNodeIn(nodeFactory, nodeFactory, node, "removeAccessFrom")
            val removeAccessFromContext = JsonArrayBuilderContext(removeAccessFromNode, nodeFactory, mapper)
            for (recipient in permissionsRecipients) {
                val itemField = removeAccessFromContext.newElement()
                val itemNode = ObjectNode(itemField.nodeFactory)
                // These elements are bare recipient objects, without the access wrapper used in
                // addAccessTo.
                serializePermissionsRecipientIdentifier(recipient, JsonBuilderContext(itemNode, itemField.nodeFactory, itemField.mapper))
                itemField.sink(itemNode)
            }
        }
        val notify = folderAccessIn.notify
        if (notify != null) {
            CommonHelpers.putBooleanField(notify, accessChangeContext, "restricted")
        }
    }
    // This sink comes only after all arrays are added to accessChangeNode, so it carries the
    // complete change.
    accessChangeField.sink(accessChangeNode)

    // silent is added to the top-level object alongside the three nested fields, and the result is
    // wrapped for sending.
    val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(silent, context, "silent", requestNode)
    // The service and method names passed here must match the server's
    // ProjectDocuments.updateFolderAccess endpoint.
    proxy.service.callDefaults("ProjectDocuments", "updateFolderAccess", wrapper, true)
}
