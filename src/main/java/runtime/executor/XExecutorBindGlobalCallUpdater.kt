/*
 * Holds a suspending updater and, when invoked with a trackable lifetimed, returns the updater's
 * Boolean result.
 */
package runtime.executor

import runtime.reactive.XTrackableLifetimed

internal class XExecutorBindGlobalCallUpdater(
    private val updater: suspend (XTrackableLifetimed) -> Boolean
) {
    suspend operator fun invoke(lifetimed: XTrackableLifetimed): Boolean {
        return updater(lifetimed)
    }
}
