/*
 * Derives whether jumping is possible, which is true only when the current provider exists and its
 * count is above zero.
 */
package circlet.m2.jumper

import runtime.reactive.XTrackableLifetimed

private class CanJumpDerived(
    private val vm: JumperVM<Any>,
) : (XTrackableLifetimed) -> Boolean {
    override fun invoke(xt: XTrackableLifetimed): Boolean {
        val count = xt.read(vm.currentProvider)?.let { xt.read(it.count) }
        return count != null && count > 0
    }
}
