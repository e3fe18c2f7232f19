/*
 * Builds the JSON arguments for the Applications service's getAppSshKeys call and sends the
 * request. The optional identifier is serialized into a nested "application" object, the result is
 * parsed with AppSshKeysElementParser, and the parsed list is returned.
 */
package circlet.client.api.impl

import runtime.json.objectMapper
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.ApplicationIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.mapper

internal suspend fun ApplicationsProxy.callGetAppSshKeys(identifier: ApplicationIdentifier?): List<ApplicationSshKeyWithPermissions>? {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val applicationField = JsonBuilderContext(node, factory, objectMapper).field("application")
    val applicationNode = CommonHelpers.newObjectNode(applicationField.factory, applicationField.factory)
    val applicationContext = JsonBuilderContext(applicationNode, applicationField.factory, applicationField.mapper)
    // A null identifier leaves the application object without fields, but it is still passed on to
    // buildJsonObjectWrapper together with the root node.
    if (identifier != null) applicationIdentifierToJson(identifier, applicationContext, service.serializationRegistry)
    val arguments = JsonRequestWrapper.buildJsonObjectWrapper(applicationField.sink, applicationNode, node)
    val result = service.callNotNull("Applications", "getAppSshKeys", arguments, true, null, AppSshKeysElementParser())
    return result
}
