/*
 * Builds and sends the reorderCustomFields call of CustomFieldsService. invoke puts typeKey into a
 * root JSON object and copies order into an array. It serializes the optional scope into a
 * separate object, then wraps that object with the root arguments before handing the wrapper to
 * the proxy's service.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.customFields.ExtendedTypeScope
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class CustomFieldsServiceProxyReorderCustomFieldsResult1(
    val	proxy : CustomFieldsServiceProxy,
    val	typeKey : String?,
    val	order : List<String>?,
    val	scope : ExtendedTypeScope?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val args = ObjectNode(factory)
        val rootCtx = JsonBuilderContext(args, factory, objectMapper)
        rootCtx.putValue("typeKey",typeKey)
            val arrayFactory = rootCtx.factory
            val orderArray = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
            // The array is attached under customFieldOrder, so the key differs from the parameter
            // name, and it is attached before being filled.
            rootCtx.node.replace("customFieldOrder",orderArray)
            val orderCtx = JsonArrayBuilderContext(orderArray, arrayFactory, rootCtx.mapper)
        // A null order throws NullPointerException before any call is made. An empty list sends an
        // empty array, and ids keep the list's sequence.
        for (it in order!!) {
            orderCtx.addValue(it)
        }
        val scopectx = rootCtx.field("scope")
            val scopeFactory = scopectx.factory
            val scopeobj_jb = CommonHelpers.newObjectNode(scopeFactory, scopeFactory)
            val scopectx_jbc = JsonBuilderContext(scopeobj_jb, scopeFactory, scopectx.mapper)
        // With a null scope the scope object is still wrapped, just empty.
        if(scope!=null) {
            serializeExtendedTypeScope(scope, scopectx_jbc, proxy.service.serializationRegistry)
        }
        val scopejb = JsonRequestWrapper.buildJsonObjectWrapper(scopectx.sink,scopeobj_jb,args)
        proxy.service.call("CustomFieldsService", "reorderCustomFields", scopejb, true)
    }
}
