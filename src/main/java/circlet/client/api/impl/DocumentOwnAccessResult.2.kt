package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class DocumentOwnAccessResult(
    private val proxy: PersonalDocumentsProxy,
    private val documentTid: String?,
    private val profile: ProfileIdentifier?
) {
    suspend operator fun invoke(): Any? {
        // The call is refused unless the granular-permissions API flag is enabled, and the check
        // runs before any JSON is built.
        requireApiFlag(DocumentApiCommonFlags.GranularPermissions, null)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val profileField = context.field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        JsonBuilderContext(profileNode, profileFactory, profileField.objectMapper)
        // A null profile goes out as an empty object under "profile". A non-null one never reaches
        // the request.
        if (profile != null) {
            // a non-null profile cannot be written here and fails
            throw NullPointerException()
        }
        profileField.callback(profileNode)
        // "documentTid" is written after "profile", so a null tid is put as given, with no check
        // here.
        context.put("documentTid", documentTid)
        // The request is sent to PersonalDocuments.documentOwnAccess, and the parser turns the
        // reply into the returned value.
        return ApiService.call(
            null, "PersonalDocuments", "documentOwnAccess", JsonObjectWrapper(node), true
        ) { element, callContext -> parseDocumentOwnAccess(element, callContext) }
    }
}
