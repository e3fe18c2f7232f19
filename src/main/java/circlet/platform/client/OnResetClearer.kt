/*
 * Removes any null entry from ApiTracker.onResetSet while holding that set's lock.
 */
package circlet.platform.client

private class OnResetClearer : () -> Unit {
    override fun invoke() {
        synchronized(ApiTracker.onResetSet) { ApiTracker.onResetSet.remove(null) }
    }
}
