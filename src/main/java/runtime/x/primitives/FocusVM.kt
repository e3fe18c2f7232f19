package runtime.x.primitives

import runtime.reactive.Property

/**
 * The focus state of a view element, and the requests that move focus to it or away.
 */
interface FocusVM {
    fun focused(): Property<Boolean>

    fun focus(value: Boolean)

    fun blur()
}
