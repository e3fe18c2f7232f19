/*
 * Builds and sends the removeFolderIntroduction request from inside a suspend lambda that the
 * function returns, so nothing happens until the lambda is invoked. Two nested object fields,
 * profile and then folder, are each prepared and sunk into the root node in that order. The root
 * is then wrapped and passed to service.call with no response parser, and the lambda yields Unit.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal fun PersonalDocumentsProxy.removeFolderIntroductionResult(
    profile: ProfileIdentifier?,
    folder: FolderIdentifier?): suspend () -> Unit = {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val profileField = context.field("profile")
    val profileFactory = profileField.factory
    val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
    JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
    // a present value has no serializer in this client
    if (profile != null) {
        // Throwing here stops the lambda before the folder field is created or the call is made.
        throw NullPointerException()
    }
    profileField.sink(profileNode)
    val folderField = context.field("folder")
    val folderFactory = folderField.factory
    val folderNode = CommonHelpers.newObjectNode(folderFactory, folderFactory)
    JsonBuilderContext(folderNode, folderFactory, folderField.mapper)
    if (folder != null) {
        // Execution gets past this point, and the request is sent, only when both identifiers are
        // null.
        throw NullPointerException()
    }
    folderField.sink(folderNode)
    val wrapper = JsonObjectWrapper(node)

    service.call( "PersonalDocuments", "removeFolderIntroduction", wrapper, true)
}
