/*
 * Reads the current (item, field) pair from the trackable, returns early when it is null, and
 * otherwise checks the item and the field against what the trackable reads.
 */
package runtime.x.table

import runtime.reactive.XTrackable
import runtime.reactive.XTrackableLifetimed

class CurrentTableItemMutableEffect : Function1<XTrackableLifetimed, Unit> {
    override fun invoke(o: XTrackableLifetimed) {
        val trackable: XTrackable = o
        val it = trackable.read(null) as Pair<Any?, TableItemField<*, *, *>?>?
        if (it == null) return
        val (t, f) = it
        // Both the current item and the current field must still be present
        val a = t == null || trackable.read(null).contains(t)
        val b = f == null || trackable.read(null).contains(f)
        // A null item or field counts as present, so the check passes when nothing is selected.
        if (a && b) {
            null
        } else {
            // When either check fails, this branch throws NullPointerException.
            null!!
        }
    }
}
