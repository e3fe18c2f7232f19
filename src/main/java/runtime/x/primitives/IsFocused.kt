/*
 * Exposes focus state as a reactive boolean Property that callers can read or observe.
 */
package runtime.x.primitives

import runtime.reactive.Property

interface IsFocused {
    fun focused(): Property<Boolean>
}
