/*
 * Builds a JSON request for the Documents service's moveFolder2 method and sends it when invoked
 * as a suspending no-argument function. The request object carries folderId and the optional
 * parentFolderId, and the whole object goes out as the call's argument. Whatever the call produces
 * is what invoke returns.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper

internal class MoveFolder2Result(private val proxy: DocumentsProxy, private val folderId: String, private val parentFolderId: String?) : suspend () -> Any? {

    final override suspend fun invoke(): Any? {
        val __factory = JsonNodeFactory.instance
        val node = ObjectNode(__factory)
        val context = JsonBuilderContext(node, __factory, objectMapper)
        context.putString("folderId", folderId)
        // adds the last field and wraps the finished node
        val __o = CommonHelpers.addStringFieldAndWrap(context, "parentFolderId", parentFolderId, node)
        // The reply is not parsed here: parseFolder is passed in, wrapped as a callback taking the
        // reply element and the call context.
        return proxy.service.callNotNull( "Documents", "moveFolder2", __o,
                object : suspend (JsonElement, CallContext) -> Any? {
                    override suspend fun invoke(it_param: JsonElement, context: CallContext): Any? {
                        return parseFolder(it_param, context)
                    }
                }
        )
    }
}
