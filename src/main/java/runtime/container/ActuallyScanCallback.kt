/*
 * Completion callback that lowers an AsyncReflections' pending-scan counter by one on each call,
 * ignoring both the result value and any error.
 */
package runtime.container

import runtime.container.ReflectionsClassScanner.AsyncReflections

class ActuallyScanCallback(private val reflections: AsyncReflections) : (Void?, Throwable?) -> Unit {
    override fun invoke(v: Void?, e: Throwable?) {
        reflections.pendingScans.decrementAndGet()
    }
}
