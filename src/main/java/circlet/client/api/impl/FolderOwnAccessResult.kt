/*
 * Builds a JSON request for the PersonalDocuments folderOwnAccess call, sends it through the
 * proxy's service, and has parseFolderAccess read the reply. invoke first checks the
 * GranularPermissions API flag. It then fills a root ObjectNode with a "profile" and a "folder"
 * sub-object, each made from its field's factory and attached to the root by that field's sink.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class FolderOwnAccessResult(
    private val proxy: PersonalDocumentsProxy,
    private val profileIdentifier: ProfileIdentifier?,
    private val folder: FolderIdentifier?
) {
    suspend operator fun invoke(): Any? {
        // The flag is checked before any JSON is built, so this is the first step of every call.
        requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val profileField = context.field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
        // The profile sub-object is created before this check, so a null profile still yields an
        // empty object under "profile" rather than a missing key.
        if (profileIdentifier != null) {
            // a non-null profile cannot be written here and fails
            throw NullPointerException()
        }
        profileField.sink(profileNode)
        val folderField = context.field("folder")
        val folderFactory = folderField.factory
        val folderNode = ObjectNode(folderFactory)
        JsonBuilderContext(folderNode, folderFactory, folderField.mapper)
        if (folder != null) {
            // a non-null folder cannot be written here and fails
            throw NullPointerException()
        }
        // This is reached only when folder is null, so the attached folder object is always empty.
        folderField.sink(folderNode)
        // The payload is always {"profile":{},"folder":{}}. The reply is parsed by
        // parseFolderAccess.
        return proxy.service.call( "PersonalDocuments", "folderOwnAccess", JsonObjectWrapper(node), true
        ) { element, callContext -> parseFolderAccess(element, callContext) }
    }
}
