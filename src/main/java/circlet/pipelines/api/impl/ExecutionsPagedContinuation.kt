/*
 * Runs a two-state resumable step. The first entry rethrows any failure it was started with,
 * builds an ExecutionsPagedResultBlock with no filters and passes it to proxy.decorator.execute. A
 * resume in state 1 returns that call's value.
 */
package circlet.pipelines.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ExecutionsPagedContinuation(private var proxy: JobExecutionServiceProxy, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        when (state) {
            0 -> {
                result.getOrThrow()
                // All eight filters are null, so the block's request carries only empty batchInfo
                // and project objects.
                val o2 = ExecutionsPagedResultBlock(proxy, null, null, null, null, null, null, null, null)
                state = 1
                return proxy.decorator.execute(this, o2)
            }
            // Resumed with the batch after the call suspended
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    private var result: Result<Any?>? = null
    private var state: Int = 0
}
