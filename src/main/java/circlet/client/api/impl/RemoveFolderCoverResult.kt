/*
 * Sends a one-field JSON request carrying folderTid as the Documents service's removeFolderCover
 * method. Nothing from the reply is kept.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class RemoveFolderCoverResult(private val proxy: DocumentsProxy, private val folderTid: String?) : suspend () -> Unit {

    final override suspend fun invoke() {
        val __factory = JsonNodeFactory.instance
        val node = ObjectNode(__factory)
        // adds the only field and wraps the finished node
        val __o = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, __factory, objectMapper), "folderTid", folderTid, node)
        // The result of call is neither returned nor parsed, so invoke yields Unit.
        proxy.service.call( "Documents", "removeFolderCover", __o, true)
    }
}
