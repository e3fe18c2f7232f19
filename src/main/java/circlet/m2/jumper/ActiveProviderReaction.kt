/*
 * Sets up the VM for a newly active provider for as long as providerLt lasts: it clears the
 * selection and keeps later selections clamped to that provider's items.
 */
package circlet.m2.jumper

import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.reaction

private class ActiveProviderReaction(
    private val vm: JumperVM<Any>,
    private val activeProperty: MutableProperty<JumperProvider<Any>>
) : (Lifetime, JumperProvider<Any>) -> Unit {
    override fun invoke(providerLt: Lifetime, provider: JumperProvider<Any>) {
        vm.selectedIndex.value = null
        provider.items.forEach(ItemsClamp(vm), providerLt)
        // If this provider's isLoaded turns false, FirstActiveProviderPick moves activeProperty to
        // another loaded provider.
        reaction(providerLt,
            ProviderActiveRead(provider),
            FirstActiveProviderPick(vm, activeProperty))
    }
}
