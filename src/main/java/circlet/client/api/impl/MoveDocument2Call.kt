/*
 * Moves a document through the Documents service's moveDocument2 endpoint and returns the Ref
 * parsed from the reply. The id is always passed to putString, whether or not it is null.
 * folderTid and title are written only when they are non-null. The reply goes through
 * moveDocument2Parser.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

@Suppress("USELESS_CAST")
internal suspend fun DocumentsProxy.moveDocument2Call(id: String?, folderTid: String?, title: String?) : Ref<*> {
    val service = service

    // invoke call
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putString("id", id)

    // A null folderTid or title leads to no put call, so that field does not appear in the request
    // object at all.
    if (folderTid != null) {
        context.putString("folderTid", folderTid)
    }

    if (title != null) {
        context.putString("title", title)
    }

    val _wrapper = JsonObjectWrapper(node)

    @Suppress("USELESS_CAST")
    val _result = service.callNotNull<Ref<*>>(
        "Documents",
        "moveDocument2",
        _wrapper,
        true, null,
        ::moveDocument2Parser
    )

    return _result
}
