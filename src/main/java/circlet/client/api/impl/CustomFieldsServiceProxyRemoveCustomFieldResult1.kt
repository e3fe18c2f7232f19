/*
 * Builds the argument payload for removing a custom field and sends it as
 * CustomFieldsService.removeCustomField. invoke writes typeKey and id into a root JSON object and
 * prepares a separate object for the scope. It fills that object only when a scope is given, then
 * wraps it together with the root arguments and passes the wrapper to the proxy's service.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.customFields.ExtendedTypeScope
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class CustomFieldsServiceProxyRemoveCustomFieldResult1(
    val	proxy : CustomFieldsServiceProxy,
    val	typeKey : String?,
    val	id : String?,
    val	scope : ExtendedTypeScope?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val args = ObjectNode(factory)
        val rootCtx = JsonBuilderContext(args, factory, objectMapper)
        rootCtx.putValue("typeKey",typeKey)
        rootCtx.putValue("id",id)
        val scopectx = rootCtx.field("scope")
            val scopeFactory = scopectx.factory
            val scopeobj_jb = CommonHelpers.newObjectNode(scopeFactory, scopeFactory)
            val scopectx_jbc = JsonBuilderContext(scopeobj_jb, scopeFactory, scopectx.mapper)
        // With a null scope the scope object is still wrapped and sent, but it stays empty.
        if(scope!=null) {
            serializeExtendedTypeScope(scope, scopectx_jbc, proxy.service.serializationRegistry)
        }
        val scopejb = JsonRequestWrapper.buildJsonObjectWrapper(scopectx.sink,scopeobj_jb,args)
        proxy.service.call("CustomFieldsService", "removeCustomField", scopejb, true)
    }
}
