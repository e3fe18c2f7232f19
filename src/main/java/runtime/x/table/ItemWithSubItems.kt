/*
 * Declares an item that exposes its children as a reactive list property.
 */
package runtime.x.table

import runtime.reactive.Property

interface ItemWithSubItems<TChild: Any> {
    val subItems: Property<List<TChild>>
}
