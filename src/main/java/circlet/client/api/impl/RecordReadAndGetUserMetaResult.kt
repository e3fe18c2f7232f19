/*
 * Builds a one-field JSON request holding id and sends it as the Documents service's
 * recordReadAndGetUserMeta method, returning what the call yields. The reply parser is passed as a
 * separate RecordReadAndGetUserMetaElement instance rather than as an inline object.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * id may be null; it is passed to the request builder unchanged.
 */
internal class RecordReadAndGetUserMetaResult(private val proxy: DocumentsProxy, private val id: String?) : suspend () -> Any? {

    final override suspend fun invoke(): Any? {
        val __factory = JsonNodeFactory.instance
        val node = ObjectNode(__factory)
        // adds the only field and wraps the finished node
        val __o = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, __factory, objectMapper), "id", id, node)
        return proxy.service.callNotNull( "Documents", "recordReadAndGetUserMeta", __o, true, null,
                RecordReadAndGetUserMetaElement()
        )
    }
}
