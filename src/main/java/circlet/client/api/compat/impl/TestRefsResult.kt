/*
 * Builds a fresh JSON object on every invoke, puts an array under it, copies the ids into that
 * array in their given order, and passes the wrapped object to ApiService.callNotNullDefaults.
 * Nothing is built or sent until a caller invokes the suspend lambda.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseTestRefResult
import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Sends TestServices.testRefs with the ids under key "ids"; the result is read by
 * parseTestRefResult.
 */
internal class TestRefsResult(private val proxy: TestServicesProxy, val ids: Array<String?>) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val idsNode = CommonHelpers.newArrayNode(context.factory, context.factory)
        // The array is linked into the root before it is filled, so strings added to it afterwards
        // still end up in the sent body.
        context.node.replace("ids", idsNode)
        val idsContext = JsonArrayBuilderContext(idsNode, context.factory, context.mapper)
        ids.forEach { item -> idsContext.addString(item) }
        return ApiService.callNotNullDefaults(
            proxy.service,
            "TestServices",
            "testRefs",
            JsonObjectWrapper(node), true, { json, context -> parseTestRefResult(json, context) }
        )
    }
}
