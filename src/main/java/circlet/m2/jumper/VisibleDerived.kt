/*
 * Derives visibility, which is true only when the VM's loadingValue is Loaded and at least one
 * provider reports isLoaded. With no providers it is false.
 */
package circlet.m2.jumper

import runtime.reactive.LoadingValue
import runtime.reactive.XTrackableLifetimed

private class VisibleDerived(
    private val vm: JumperVM<Any>,
) : (XTrackableLifetimed) -> Boolean {
    override fun invoke(xt: XTrackableLifetimed): Boolean {
        val lv = xt.read(vm.loadingValue)
        val providers = vm.providers
        val isAnyContributorLoaded =
            if (providers.isNotEmpty()) providers.any {
                xt.read(it.provider.isLoaded)
            }
            else {
                false
            }

        return isAnyContributorLoaded && lv is LoadingValue.Loaded
    }
}
