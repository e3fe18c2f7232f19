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
    protected val lifetime: LifetimeSource,
    private val range: MutableProperty<TRange>,
    protected val rangeToLines: (TRange) -> LinkedHashSet<TLine>,
    private val visible: MutableProperty<Boolean>
) : VMBase(lifetime, parentVM), TemporaryFileSelectionVM<TRange, TLine> {

    /**
     * Draft state is the visible flag passed in, returned as the same mutable property.
     */
    override fun isDraft(): Property<Boolean> =
        visible

    override fun range(): MutableProperty<TRange> =
        range

    /**
     * Active state starts false and is held apart from visibility.
     */
    override fun isActive(): Property<Boolean> =
        expanded

    override fun lines(): Property<LinkedHashSet<TLine>> =
        lineNumbers

    /**
     * Recomputed from the range on each change, so lines always follow the current range.
     */
    protected val lineNumbers: Property<LinkedHashSet<TLine>> =
        range.map { rangeToLines(it) }

    /**
     * Initialised after lineNumbers; the accessors above only read these fields once construction
     * ends.
     */
    protected val expanded = PropertyImpl(false)
}
