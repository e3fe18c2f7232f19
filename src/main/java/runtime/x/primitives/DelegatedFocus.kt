/*
 * Implements FocusVM without keeping any focus state of its own.
 */
package runtime.x.primitives

import runtime.reactive.Property

class DelegatedFocus : FocusVM {
    override fun focused(): Property<Boolean> = TODO()

    override fun focus(value: Boolean) {
    }

    override fun blur() {
    }
}
