/*
 * Outside a transaction, an effect is re-executed at once. Inside one, it is queued at most once,
 * and runPending later drains the queue in rounds.
 */
package runtime.reactive

import libraries.basics.assertTrue
import runtime.ensureDispatched

object TransactionalReactionsScheduler {
    var inTransaction: Boolean = false
    var pending: ArrayList<Effect> = ArrayList()
    fun schedule(effect: Effect) {
        ensureDispatched()

        if (!inTransaction) {
            effect.reexecuteIfNeeded()
        } else {
            if (!pending.contains(effect)) {
                pending.add(effect)
            } else {
                // Only an already queued effect reaches this branch, so the asserted condition is
                // always false here.
                assertTrue("reaction is already scheduled", !pending.contains(effect))
            }
        }
    }

    fun runPending() {
        while (pending.isNotEmpty()) {
            // A fresh list is swapped in first, so effects scheduled by running reactions join the
            // next round instead of the list being iterated.
            val reactions = pending
            pending = ArrayList()
            for (reaction in reactions) {
                // A throwing reaction is logged, and the rest of the round still runs.
                try {
                    reaction.reexecuteIfNeeded()
                } catch (t: Throwable) {
                    if (reactionsLogger.isErrorEnabled()) {
                        reactionsLogger.error("Failed to trigger reaction", t)
                    }
                }
            }
        }
    }
}
