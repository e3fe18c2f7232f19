/*
 * Base view model for a temporary line selection in a file. The mutable range drives a derived
 * line set through rangeToLines. The visible flag backs isDraft, and a protected expanded flag,
 * false at start, backs isActive. Both are exposed only as read-only properties.
 */
package circlet.code

import circlet.code.review.discussions.LineRangeBase
import circlet.code.review.discussions.TemporaryFileSelectionVM
import java.util.LinkedHashSet
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.IVMBase
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.VMBase
import runtime.reactive.property.map

abstract class FileSelectionVMImpl<TRange : LineRangeBase<TLine>, TLine>(
    protected val parentVM: IVMBase,
    override val lifetime: LifetimeSource,
    override val range: MutableProperty<TRange>,
    protected val rangeToLines: (TRange) -> LinkedHashSet<TLine>,
    private val visible: MutableProperty<Boolean>
) : VMBase(lifetime, parentVM), TemporaryFileSelectionVM<TRange, TLine> {

    override val isDraft: Property<Boolean>
        get() = visible

    override val isActive: Property<Boolean>
        get() = expanded

    override val lines: Property<LinkedHashSet<TLine>>
        get() = lineNumbers

    /**
     * Recomputed from range via map, so a range of 3..5 expanded line by line becomes {3, 4, 5}.
     */
    protected val lineNumbers: Property<LinkedHashSet<TLine>> =
        map(range) { rangeToLines(it) }

    protected val expanded = PropertyImpl(false)
}
