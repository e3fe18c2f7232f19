/*
 * Builds and sends the PersonalDocuments moveFolder call, which carries a profile, a folder and a
 * parentFolder identifier. All three are nullable. Each one is written as a nested object through
 * the proxy's serialize in the same order: make the node, fill it if set, then sink it. The reply
 * goes to MoveFolderParser, which returns a Ref through parseRef.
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

class MoveFolderRequest(
    val proxy: PersonalDocumentsProxy,
    val profile: ProfileIdentifier?,
    val folder: FolderIdentifier?,
    val parentFolder: FolderIdentifier?
) {

    suspend fun execute(): Ref<*> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)

        // Missing identifiers are still sent, as empty objects
        val profileValue = builder.field("profile")
        // Each nested node has its own JsonBuilderContext built from the field's factory and
        // mapper, so serialize fills that node and not the top-level body.
        val profileNode = ObjectNode(profileValue.factory)
        val profileBuilder = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
        if (profile != null) {
            proxy.serialize(profile, profileBuilder)
        }
        profileValue.sink(profileNode)

        // folder and parentFolder go under separate keys even when they name the same identifier
        // type.
        val folderValue = builder.field("folder")
        val folderNode = ObjectNode(folderValue.factory)
        val folderBuilder = JsonBuilderContext(folderNode, folderValue.factory, folderValue.mapper)
        if (folder != null) {
            proxy.serialize(folder, folderBuilder)
        }
        folderValue.sink(folderNode)

        // If all three identifiers are null, the body still goes out as profile {}, folder {} and
        // parentFolder {}.
        val parentFolderValue = builder.field("parentFolder")
        val parentFolderNode = ObjectNode(parentFolderValue.factory)
        val parentFolderBuilder =
            JsonBuilderContext(parentFolderNode, parentFolderValue.factory, parentFolderValue.mapper)
        if (parentFolder != null) {
            proxy.serialize(parentFolder, parentFolderBuilder)
        }
        parentFolderValue.sink(parentFolderNode)

        // The wrapped body is sent, and a fresh MoveFolderParser turns the reply into the returned
        // Ref.
        return this.proxy.service.call(
            "PersonalDocuments",
            "moveFolder",
            JsonObjectWrapper(node),
            true,
            null, MoveFolderParser()
        )
    }
}
