/*
 * Private (XTrackableLifetimedLoading) -> Unit function object; because its constructor is
 * private, no code outside the class can instantiate it.
 */
package circlet.permissions.rightsList

import runtime.reactive.XTrackableLifetimedLoading

private class RightsListVmRightsGroupsToShowListStateLambda private constructor() : (XTrackableLifetimedLoading) -> Unit {
    override fun `invoke`(it: XTrackableLifetimedLoading) {
        TODO()
    }
}
