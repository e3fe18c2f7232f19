/*
 * Sends one Documents "updateFolderAccess" call each time it is invoked, after requiring the
 * granular-permissions flag on the proxy's service. The request object holds the folder id, a
 * nested access-change object that serializeUpdateFolderAccessIn fills using the service's
 * serialization registry, and the silent flag. The finished object is passed to the service as a
 * JSON wrapper.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class DocumentsProxyUpdateFolderAccessResult1(private val proxy: DocumentsProxy, private val folderTid: String, private val silent: Boolean, private val access: UpdateFolderAccessIn?) : suspend () -> Unit {
    override suspend fun invoke() {
        val _svc = proxy.service
        // The flag is checked against the same service that later sends the call, before any JSON
        // is built.
        requireApiFlag(DocumentApiCommonFlags.GranularPermissions, _svc)
        val factory = JsonNodeFactory(false)
        val request = ObjectNode(factory)
        val context = JsonBuilderContext(request, factory, objectMapper)
        context.putString("folderTid", folderTid)
        // "accessChange" is written as a nested object; it stays empty when no access change is given
        val accessChange = context.field("accessChange")
        // The nested node uses the factory and mapper of the parent field, so its values are built
        // the same way as the outer request.
        val accessNode = ObjectNode(accessChange.factory)
        val accessContext = JsonBuilderContext(accessNode, accessChange.factory, accessChange.mapper)
        if (access != null) {
            serializeUpdateFolderAccessIn(access, accessContext, proxy.service.serializationRegistry)
        }
        accessChange.sink(accessNode)

        context.putBoolean("silent", silent)
        _svc.call("Documents", "updateFolderAccess", JsonObjectWrapper(request), true)
    }
}
