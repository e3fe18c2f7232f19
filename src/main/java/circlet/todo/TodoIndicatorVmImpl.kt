/*
 * Backs the indicator with two mutable properties that start hidden with count 0. Every call
 * returns the same instances.
 */
package circlet.todo

import runtime.reactive.PropertyImpl

class TodoIndicatorVmImpl : TodoIndicatorVm {
    val visible: PropertyImpl<Boolean> = PropertyImpl(false)
    val count: PropertyImpl<Int> = PropertyImpl(0)

    override fun isVisible(): PropertyImpl<Boolean> {
        return visible
    }

    override fun count(): PropertyImpl<Int> {
        return count
    }
}
