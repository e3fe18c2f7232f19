/*
 * Sends the Documents service's removeEditor2 method with documentId, editorId and an optional
 * silent flag, and discards any reply. All fields are written into one ObjectNode through a shared
 * builder context.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class RemoveEditor2Result(private val proxy: DocumentsProxy, private val documentId: String?, private val editorId: String?, private val silent: Boolean?) : suspend () -> Unit {

    final override suspend fun invoke() {
        val __factory = JsonNodeFactory.instance
        val node = ObjectNode(__factory)
        val context = JsonBuilderContext(node, __factory, objectMapper)
        context.putString("documentId", documentId)
        context.putString("editorId", editorId)
        // "silent" is only sent when it was given
        if (silent != null) {
            CommonHelpers.putBooleanField(silent, context, "silent")
        }
        // Wrapping happens only after every field is written, so an optional silent flag is part
        // of the object that is sent.
        val __o = JsonObjectWrapper(node)
        proxy.service.call( "Documents", "removeEditor2", __o, true)
    }
}
