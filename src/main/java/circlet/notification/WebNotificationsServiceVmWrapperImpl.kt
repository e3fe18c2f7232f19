package circlet.notification

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.reactive.Source
import runtime.reactive.forEachLifetime

/**
 * Forwards filters to whichever service the source currently holds; newEvent is never forwarded.
 */
public class WebNotificationsServiceVmWrapperImpl(
    private val target: Source<WebNotificationsServiceVm?>
) : WebNotificationsServiceVm {
    override fun newEvent() {
        //NOP
    }

    override fun filterEvents(isApplicable: (WebNotificationEventVm) -> Boolean, lifetime: LifetimeSource) {
        this.target.forEachLifetime(lifetime) { child, vm ->
            // A nested lifetime per target value, also ended when the outer lifetime ends
            val childLifetime = child.makeAsyncNestedOrTerminated().also {
                // Terminating the child lifetime from the per-value one ends each nested filter when
                // the value is replaced or the caller's lifetime ends.
                child.add { it.terminate() }
            }
            // A null target value leaves filtering off until a non-null service is emitted.
            vm?.filterEvents(isApplicable, childLifetime)
        }
    }
}
