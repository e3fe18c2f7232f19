/*
 * Base for the per-item adapters used by createMapped. Subclasses supply the mutable source item
 * and its mapped value. The list sets prevItem and nextItem to the neighbouring adapters.
 */
package circlet.m2.contacts2

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

abstract class XListItemAdapter<T, R> (final override val lifetime: Lifetime) : Lifetimed {
    abstract fun mutableItem(): PropertyImpl<T>
    abstract fun itemValue(): Property<R>
    /**
     * Null for the first item; updated by the owning list on every rebuild.
     */
    internal val prevItem: PropertyImpl<XListItemAdapter<T, R>?> = PropertyImpl(null)
    internal val nextItem: PropertyImpl<XListItemAdapter<T, R>?> = PropertyImpl(null)
}
