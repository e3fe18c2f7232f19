/*
 * Derives whether the jumper is visible: it is while active, while there are items, or while a
 * provider other than the current one is loaded. Every flag is read through xt, so a change to any
 * of them re-derives the value.
 */
package circlet.m2.jumper

import runtime.reactive.XTrackableLifetimed

private class IsVisibleDerived(
    private val vm: JumperVM<Any>,
) : (XTrackableLifetimed) -> Boolean {
    override fun invoke(xt: XTrackableLifetimed): Boolean =
        xt.read(vm.isActive) ||
                xt.read(vm.hasItems) ||
                vm.providers
                    .filter { it.provider != xt.read(vm.currentProvider) }
                    .let {
                        it.isNotEmpty() && it.any { provider ->
                            xt.read(provider.provider.isLoaded)
                        }
                    }
}
