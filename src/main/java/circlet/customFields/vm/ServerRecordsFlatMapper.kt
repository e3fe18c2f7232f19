/*
 * Function object typed to turn an enum value list into a list of loaded enum values; invoke
 * ignores both arguments and always returns null, so callers never receive a mapped list.
 */
package circlet.customFields.vm

import circlet.platform.x.virtualScrollable.XVirtualScrollableListVM
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue

internal object ServerRecordsFlatMapper : ((Lifetimed, XVirtualScrollableListVM<TD_EnumValue>) -> XVirtualScrollableListVM<LoadingValue<TD_EnumValue>>?) {
    override fun invoke(
        lifetimed: Lifetimed,
        list: XVirtualScrollableListVM<TD_EnumValue>,
    ): XVirtualScrollableListVM<LoadingValue<TD_EnumValue>>? {
        return null
    }
}
