/*
 * Wires the item getter and setter into a bind builder, so the bound value is the item half of a
 * pair.
 */
package runtime.x.table

import runtime.reactive.BindBuilder

private class CurrentItemBinding : (BindBuilder) -> Unit {
    override fun invoke(builder: BindBuilder) {
        builder.getter = CurrentItemGetter
        builder.setter = CurrentItemSetter
    }
}
