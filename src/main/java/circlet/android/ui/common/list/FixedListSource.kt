/*
 * ListSource holding a fixed list given at construction. The list is marked initialized and
 * published through setItems immediately.
 */
package circlet.android.ui.common.list

open class FixedListSource<T : Any>(items: List<T>) : ListSource<T>() {
    init {
        initialized = true
        setItems(items)
    }
}
