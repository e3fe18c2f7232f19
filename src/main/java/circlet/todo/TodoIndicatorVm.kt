/*
 * Declares a to-do indicator exposing live visibility and count properties.
 */
package circlet.todo

import runtime.reactive.PropertyImpl

interface TodoIndicatorVm {
    fun isVisible(): PropertyImpl<Boolean>
    fun count(): PropertyImpl<Int>
}
