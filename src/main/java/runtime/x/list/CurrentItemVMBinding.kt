/*
 * Builds a BindBuilder setup that maps between an item and its view model in items by key. forward
 * returns the first element of items, cast to ListItemVM, whose key equals keySelector(item).
 * backward returns the first element whose keySelector value equals the view model's key. A null
 * input or no match gives null.
 */
package runtime.x.list

import runtime.reactive.BindBuilder
import runtime.reactive.Property

fun currentItemVMBinding(
    items: Property<List<Any>>,
    keySelector: (Any) -> String,
): BindBuilder.() -> Unit = {
    forward = { item ->
        item?.let { current ->
            items.value.firstOrNull { (it as ListItemVM<*>).key == keySelector(current) } as ListItemVM<*>?
        }
    }

    backward = { itemVM ->
        (itemVM as ListItemVM<*>?)?.let { current ->
            items.value.firstOrNull { keySelector(it) == current.key }
        }
    }
}
