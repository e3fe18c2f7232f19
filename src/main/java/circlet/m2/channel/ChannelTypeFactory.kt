/*
 * Builds a property on the channel vm by mapping its contact through ChannelTypeSelector,
 * returning it untyped.
 */
package circlet.m2.channel

import runtime.reactive.property.map

private class ChannelTypeFactory(private val vm: M2ChannelVm) : () -> Any? {
    override fun invoke(): Any? =
        vm.map(vm.contact, ChannelTypeSelector)
}
