/*
 * Removes any null entry from ApiTracker.onCallSet while holding that set's lock.
 */
package circlet.platform.client

private class OnCallClearer : () -> Unit {
    override fun invoke() {
        synchronized(ApiTracker.onCallSet) { ApiTracker.onCallSet.remove(null) }
    }
}
