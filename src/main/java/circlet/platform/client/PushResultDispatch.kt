/*
 * Hands one prepared Result to a push handler's result callback so it can be launched as a
 * coroutine.
 */
package circlet.platform.client

import runtime.reactive.Result

internal class PushResultDispatch(private val handler: PushHandler<Any>, private val result: Result<Any>) {
    suspend fun run() {
        handler.resultHandler.invoke(result)
    }
}
