/*
 * Function object typed to map an untyped scrollable list to enum value view models; invoke
 * ignores both arguments and returns null.
 */
package circlet.customFields.vm

import circlet.platform.x.virtualScrollable.XVirtualScrollableListVM
import libraries.coroutines.extra.Lifetimed

internal object EnumValuesFlatMapper : ((Lifetimed, XVirtualScrollableListVM<Any>) -> XVirtualScrollableListVM<EnumValueVm>?) {
    override fun invoke(
        lifetimed: Lifetimed,
        vm: XVirtualScrollableListVM<Any>,
    ): XVirtualScrollableListVM<EnumValueVm>? {
        return null
    }
}
