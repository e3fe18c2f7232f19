/*
 * A coroutine context element, looked up by its companion Key, that offers dispatch for running a
 * callback.
 */
package runtime

import kotlin.coroutines.CoroutineContext

interface SchedulingDispatcher : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<SchedulingDispatcher>

    /**
     * Returning the companion Key lets context[SchedulingDispatcher] find this element.
     */
    override val key: CoroutineContext.Key<*>
        get() = Key

    fun dispatch(fn: () -> Unit)
}
