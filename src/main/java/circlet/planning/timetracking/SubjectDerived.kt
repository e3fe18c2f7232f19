/*
 * Loads the subject record asynchronously: inside loadValue it reads a tracked ref, resolves it to
 * an ARecord and fails if nothing comes back.
 */
package circlet.planning.timetracking

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveAsync
import kotlinx.coroutines.CoroutineStart
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.loadValue

internal class SubjectDerived : (XTrackableLifetimed) -> Any? {
    override fun invoke(lifetimed: XTrackableLifetimed): Any? {
        // CoroutineStart.DEFAULT schedules the loading coroutine right away rather than waiting
        // for the value to be requested.
        return lifetimed.loadValue(CoroutineStart.DEFAULT) {
            val ref: Ref<*> = lifetimed.track(null)
            // A null resolution throws "Subject not found" instead of yielding null, and a
            // non-ARecord result throws ClassCastException at the cast.
            val record = ref.resolveAsync(true) as ARecord?
                    ?: run {
                throw Exception("Subject not found")
            }
            record
        }
    }
}
