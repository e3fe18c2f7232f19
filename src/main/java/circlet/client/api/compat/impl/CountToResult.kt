/*
 * Builds and sends the TestServices countTo request. The body creates a JSON object, builds a
 * nested object for batchInfo through a child field context and passes it to that context's sink,
 * then puts to as an int. It wraps the object in JsonObjectWrapper and calls
 * ApiService.callNotNull, with CountToElementLambda as the reply parser and this lambda as
 * continuation. State 1 means the call is out; on resume it returns the reply or rethrows its
 * failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CountToResult(
    val proxy: TestServicesProxy,
    val to: Int,
    val batchInfo: BatchInfo?,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation), (Any?) -> Any? {
    var label = 0

    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as CountToResult).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return result.getOrThrow()
        }
        val factory = CommonHelpers.newNodeFactory(result.value, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The child context for batchInfo supplies its own factory, mapper and sink. The nested
        // object is built from that factory and handed to the sink before to is written.
        val batchInfoContext = context.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
        if (batchInfo != null) {
            throw NullPointerException()
        }
        batchInfoContext.sink.invoke(batchInfoNode)
        context.putInt(to, "to")
        val wrapper = JsonObjectWrapper(node)
        val lambda = CountToElementLambda(null)
        // Set before the call, so a suspended callNotNull resumes into the state-1 branch, which
        // returns the reply rather than sending the request again.
        label = 1
        return ApiService.callNotNull(null, "TestServices", "countTo", wrapper, true, lambda, this)
    }

    /**
     * Copies to and batchInfo so each fresh instance sends the same arguments, starting from label
     * 0.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val to = to
        val batchInfo = batchInfo
        return CountToResult(proxy, to, batchInfo, completion as Continuation<Any?>) as Continuation<Unit>
    }
}
