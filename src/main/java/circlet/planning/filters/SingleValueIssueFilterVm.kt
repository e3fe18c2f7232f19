/*
 * Base for filters that hold at most one value: the selection lives in one nullable mutable
 * property, filterValue is a second name for it, and isEmpty is true while that value is null.
 */
package circlet.planning.filters

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable
import runtime.reactive.property.map

abstract class SingleValueIssueFilterVm<T>(
    lifetime: Lifetime,
    override val key: String,
    displayName: String,
    initialValue: T?
) : IssueFilterVm, Lifetimed by lifetime {
    override val name: Property<String> = immutable(displayName)

    val selectedValue: PropertyImpl<T?> = PropertyImpl(initialValue)

    /** The selected value under the name the filter readers use. */
    val filterValue: PropertyImpl<T?> get() = selectedValue

    override val isEmpty: Property<Boolean> = selectedValue.map(lifetime) { it == null }

    /**
     * Setting null is what counts as empty, so this turns isEmpty true.
     */
    override fun reset() {
        selectedValue.value = null
    }
}
