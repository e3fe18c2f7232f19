/*
 * Binds the current item: reading takes the pair's first element, and writing pairs the new item
 * with a field.
 */
package runtime.x.table

import runtime.reactive.BindBuilder

class CurrentItemBinding : Function1<BindBuilder, Unit> {
    override fun invoke(builder: BindBuilder) {
        builder.getter = CurrentItemGetter
        builder.setter = CurrentItemSetter()
    }
}
