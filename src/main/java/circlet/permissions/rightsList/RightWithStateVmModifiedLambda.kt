/*
 * Private function object usable wherever a callback of type (XTrackableLifetimed) -> Unit is
 * expected.
 */
package circlet.permissions.rightsList

import runtime.reactive.XTrackableLifetimed

private class RightWithStateVmModifiedLambda : (XTrackableLifetimed) -> Unit {
    override fun `invoke`(receiver: XTrackableLifetimed) {
        TODO()
    }
}
