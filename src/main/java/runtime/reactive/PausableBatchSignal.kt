/*
 * Wraps an inner signal: emit either forwards a batch directly or appends its items to pending,
 * forEach subscribes to the inner signal, and the paused setter drains pending.
 */
package runtime.reactive

import androidx.profileinstaller.CommonHelpers
import libraries.coroutines.extra.Lifetime

/**
 * For use in [ObservableMutableMap] changes. When paused, will queue up elements, but when unpaused, will fire them.
 */
class PausableBatchSignal<T> : Signal<Iterable<T>> {

    private val signal: SignalImpl<Iterable<T>> = CommonHelpers.newSignal(Signal)

    var paused = false
        set(value) {
            val p = field
            field = value
            // Only a true-to-false switch flushes, sending all queued items as one emission and
            // then clearing them; other assignments just store the flag.
            if (p && !value) {
                val pending = this.pending
                if (pending.isNotEmpty()) {
                    signal.emit(pending)
                    pending.clear()
                }
            }
        }

    /**
     * Public so ObservableMutableMap.batch can see whether anything was queued.
     */
    val pending = mutableListOf<T>()

    override fun emit(v: Iterable<T>) {
        if (paused) {
            pending += v
        } else {
            signal.emit(v)
        }
    }

    override fun forEach(onevent: (Iterable<T>) -> Unit, lifetime: Lifetime) {
        signal.forEach(onevent, lifetime)
    }

}
