/*
 * Function that takes a DelayedRefsCollection of deferred references and produces an untyped
 * result. Its init block runs on construction, before any call.
 */
package circlet.projects

import circlet.platform.client.DelayedRefsCollection

internal class UnstarredBatchResolver : Function1<DelayedRefsCollection, Any?> {
    init {
        throw NullPointerException()
    }

    override fun invoke(refs: DelayedRefsCollection): Any? {
        throw NullPointerException()
    }
}
