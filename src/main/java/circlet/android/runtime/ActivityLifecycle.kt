/*
 * Dispatches activity lifecycle events to each binder in the list, newest first, and terminates
 * its lifetime when DESTROYED arrives. Binders in the removal set are dropped only after a full
 * pass.
 */
package circlet.android.runtime

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

@Deprecated(message = "Android-specific. Extract into jvm module")
class ActivityLifecycle : Lifecycle<ActivityLifecycle.Event> {
    enum class Event { CONSTRUCTED, CREATED, CREATED_VIEW, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED_VIEW, DESTROYED }

    private val binders = mutableListOf<Binder>()
    private val removedBinders = mutableSetOf<Binder>()
    private val lifetimeSource = LifetimeSource()
    override val lifetime: Lifetime
        get() = lifetimeSource

    override fun handleEvent(arg: Event) {
        // Any event after DESTROYED fails here, because DESTROYED terminates the lifetime.
        check(!lifetimeSource.isTerminated)
        // Binders are visited from the most recently added one
        for (i in binders.size - 1 downTo 0) {
            val binder = binders[i]
            binder(arg)
        }
        // Removal is applied only after the loop, so the loop's indexes stay valid.
        binders.removeAll(removedBinders)
        removedBinders.clear()
        if (Event.DESTROYED == arg) {
            lifetimeSource.terminate()
        }
    }
}
