/*
 * Focusable contract: read focus state through IsFocused, request focus with a boolean flag, or
 * blur.
 */
package runtime.x.primitives

interface FocusableVM : IsFocused {

    fun focus(value: Boolean)
    fun blur()
}
