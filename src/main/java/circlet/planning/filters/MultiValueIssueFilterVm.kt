/*
 * Base for filters that hold a set of values: the selection lives in one mutable property,
 * filterValue is a second name for that same property, and isEmpty follows it reactively for as
 * long as the lifetime lasts.
 */
package circlet.planning.filters

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable
import runtime.reactive.property.map

abstract class MultiValueIssueFilterVm<T>(
    lifetime: Lifetime,
    override val key: String,
    displayName: String,
    initialValue: Set<T>
) : IssueFilterVm, Lifetimed by lifetime {
    override val name: Property<String> = immutable(displayName)

    val selectedValues: PropertyImpl<Set<T>> = PropertyImpl(initialValue)

    /** The selected values under the name the filter readers use. */
    val filterValue: PropertyImpl<Set<T>> get() = selectedValues

    override val isEmpty: Property<Boolean> = selectedValues.map(lifetime) { it.isEmpty() }

    /**
     * Clears to an empty set rather than null, which turns isEmpty true.
     */
    override fun reset() {
        selectedValues.value = emptySet()
    }
}
