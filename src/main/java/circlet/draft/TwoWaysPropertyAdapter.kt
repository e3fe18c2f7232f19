/*
 * A PropertyImpl that starts from null cast unchecked to T. Its setter writes only a differing
 * value, then throws NullPointerException.
 */
package circlet.draft

import runtime.reactive.PropertyImpl

@Suppress("UNCHECKED_CAST")
internal class TwoWaysPropertyAdapter<T, S> : PropertyImpl<T>(null as T) {
    override var value: T
        get() = super.value
        set(value) {
            // Equal values skip the block, so re-setting the current value neither writes nor
            // throws.
            if (super.value != value) {
                super.value = value
                throw NullPointerException()
            }
        }
}
