/*
 * Builds and sends the PersonalDocuments moveDocument call for the document named by documentTid,
 * with optional profile and folder identifiers. execute assembles the body in a Jackson
 * ObjectNode. Each identifier is serialized through the proxy into its own nested node. The reply
 * goes to MoveDocumentParser, which yields a Ref.
 */
package circlet.client.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.serialize

class MoveDocumentRequest(
    val proxy: PersonalDocumentsProxy,
    val documentTid: String,
    val profile: ProfileIdentifier?,
    val folder: FolderIdentifier?
) {

    suspend fun execute(): Ref<*> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)

        // A missing profile or folder is still sent, as an empty object
        val profileValue = builder.field("profile")
        // The nested node is filled through its own builder before sink is called, so the proxy
        // writes into it first; with profile null it stays {}.
        val profileNode = ObjectNode(profileValue.factory)
        val profileBuilder = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
        if (profile != null) {
            proxy.serialize(profile, profileBuilder)
        }
        profileValue.sink(profileNode)

        // documentTid is non-null, so it is always written as a plain value, unlike the two
        // identifier objects.
        builder.putValue("documentTid", documentTid)

        // folder is handled in the same order as profile: make the node, fill it if set, then sink
        // it.
        val folderValue = builder.field("folder")
        val folderNode = ObjectNode(folderValue.factory)
        val folderBuilder = JsonBuilderContext(folderNode, folderValue.factory, folderValue.mapper)
        if (folder != null) {
            proxy.serialize(folder, folderBuilder)
        }
        folderValue.sink(folderNode)

        // The reply is turned into the returned Ref by MoveDocumentParser, which delegates to
        // parseRef.
        return this.proxy.service.call(
            "PersonalDocuments",
            "moveDocument",
            JsonObjectWrapper(node),
            true,
            null, MoveDocumentParser()
        )
    }
}
