/*
 * Builds the restoreDocument request inside a returned suspend lambda. A nested profile object
 * field is prepared and sunk, and documentTid is added as a string. The wrapped node then goes to
 * service.call, and the result read by restoreDocumentElementParser becomes the lambda's value.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Only profile is checked for null; documentTid is handed to putString as is.
 */
internal fun PersonalDocumentsProxy.restoreDocumentResult(
    documentTid: String?,
    profile: ProfileIdentifier?): suspend () -> Any? = {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val profileField = context.field("profile")
    val profileFactory = profileField.factory
    val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
    JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
    // a present value has no serializer in this client
    if (profile != null) {
        // A non-null profile aborts here, before documentTid is written and before any request is
        // made.
        throw NullPointerException()
    }
    profileField.sink(profileNode)
    context.putString("documentTid", documentTid)
    val wrapper = JsonObjectWrapper(node)

    service.call( "PersonalDocuments", "restoreDocument", wrapper, true, null, ::restoreDocumentElementParser)
}
