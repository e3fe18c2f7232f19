/*
 * A predicate over XTrackableLifetimed values that returns false for every input.
 */
package circlet.subscriptions

import runtime.reactive.XTrackableLifetimed

private class PersonalSubscriptionsVmFilter : ((XTrackableLifetimed) -> Boolean) {

    override fun invoke(value: XTrackableLifetimed): Boolean {
        return false
    }
}
