/*
 * Wraps one atomic long counter so several holders can share it.
 */
package circlet.platform.client.circlet.platform.client

import runtime.async.KAtomicLong

class EpochTracker {
    val epoch = KAtomicLong()
}
