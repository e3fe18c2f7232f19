/*
 * Builds and sends documentOwnAccess requests: to Documents keyed by document id, and to
 * PersonalDocuments keyed by document tid plus profile. Both paths check the GranularPermissions
 * flag on the proxy's service before building any JSON. They then fill a Jackson ObjectNode
 * through JsonBuilderContext, wrap it in JsonObjectWrapper, and pass parseDocumentOwnAccess to the
 * service as the reply parser.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.client.api.ProfileIdentifier
import runtime.json.JsonObjectWrapper

internal suspend fun documentOwnAccessResult(proxy: DocumentsProxy, documentId: String?): Any? {
  requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)
  val _this_ = JsonNodeFactory(false)
  val `request$_node_` = ObjectNode(_this_)
  val `$__ctx__` = JsonBuilderContext(`request$_node_`, _this_, objectMapper)
  // The run block writes documentId into the node and yields the wrapper, so request is the
  // wrapped node.
  val request = `$__ctx__`.run {
    putValue("documentId", documentId)
    JsonObjectWrapper(`request$_node_`)
  }
  // This variant uses callNotNull on Documents; the class below uses call on PersonalDocuments.
  return proxy.service.callNotNull("Documents", "documentOwnAccess", request, true, null,
      ::parseDocumentOwnAccess)
}

internal class DocumentOwnAccessResult(
    private val proxy: PersonalDocumentsProxy,
    private val documentTid: String?,
    private val profile: ProfileIdentifier?
) {
    suspend operator fun invoke(): Any? {
        requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The profile field gets its own ObjectNode from the field's factory, which sink attaches
        // after the check below.
        val profileField = context.field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
        if (profile != null) {
            // a non-null profile cannot be written here and fails
            throw NullPointerException()
        }
        profileField.sink(profileNode)
        context.putValue("documentTid", documentTid)
        // The reply is parsed by the same parseDocumentOwnAccess as the Documents variant.
        return proxy.service.call( "PersonalDocuments", "documentOwnAccess", JsonObjectWrapper(node), true
        ) { element, callContext -> parseDocumentOwnAccess(element, callContext) }
    }
}
