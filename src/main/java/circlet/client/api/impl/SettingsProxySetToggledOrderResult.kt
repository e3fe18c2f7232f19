/*
 * Sends the Settings.setToggledOrder request as a suspend block that can be resumed. In state 0 it
 * writes a JSON object holding the "type" string and a "toggledOrderedItems" array, with one
 * object per ToggleState in list order. It wraps that object in a JsonObjectWrapper and passes it
 * to proxy.service.call. State 1 only rethrows a failure from that call. invoke runs a copy made
 * by create, so each run has its own state while sharing the captured arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ToggleState
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

@Suppress("UNCHECKED_CAST")
internal class SettingsProxySetToggledOrderResult(
    val proxy: SettingsProxy,
    val type: String?,
    val toggleStates: List<ToggleState>?,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation), Function1<Any?, Any?> {
    var label = 0

    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as SettingsProxySetToggledOrderResult).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // State 0 builds and sends the request. The else branch handles the resume after the
        // service call.
        if (label == 0) {
            val factory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("type", type)
            val arrayFactory = context.factory
            val arrayNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
            // The array is attached to the root before it is filled; elements added to the same
            // node afterwards are part of the request.
            context.node.replace("toggledOrderedItems", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, context.mapper)
            // toggleStates must be non-null here, or the !! throws before anything is sent. An
            // empty list sends an empty array.
            for (state in toggleStates!!) {
                val elementContext = arrayContext.newElement()
                val elementFactory = elementContext.factory
                val elementNode = CommonHelpers.newObjectNode(elementFactory, elementFactory)
                addToggleState(
                    state,
                    JsonBuilderContext(elementNode, elementFactory, elementContext.mapper),
                    proxy.service.serializationRegistry
                )
                // Each element object is filled by addToggleState first and then handed to its
                // array slot. A list of two states gives [{...},{...}] in the same order.
                elementContext.sink(elementNode)
            }
            val wrapper = JsonObjectWrapper(node)
            val service = proxy.service
            // Set before the call so that resuming skips rebuilding the request and lands in the
            // else branch.
            label = 1
            if (service.call( "Settings", "setToggledOrder", wrapper, this) === suspended) {
                return suspended
            }
        } else {
            // Only state 1 is a valid resume point; anything else means the block was resumed
            // without having been started.
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        }
        return Unit
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> =
        SettingsProxySetToggledOrderResult(
            proxy,
            type,
            toggleStates,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
}
