package circlet.m2.jumper

import runtime.reactive.XTrackableLifetimed

private class CanJumpDerived(
    private val vm: JumperVM<Any>,
) : (XTrackableLifetimed) -> Boolean {
    override fun invoke(xt: XTrackableLifetimed): Boolean {
        // The nested read tracks both the provider switch and that provider's count.
        val count = xt.read(xt.read(vm.currentProvider).count)
        return count != null && count > 0
    }
}
