/*
 * Produces a property that flat-maps the channel's contact through ParentRecordSelector, following
 * the contact's parent record.
 */
package circlet.m2.channel

import runtime.reactive.property.flatMap

private class ParentRecordFactory(private val vm: M2ChannelVm) : () -> Any? {
    override fun invoke(): Any? =
        vm.flatMap(vm.contact, ParentRecordSelector)
}
