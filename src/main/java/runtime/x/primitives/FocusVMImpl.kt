/*
 * Keeps a boolean focus property that starts at false, plus a rendezvous signal; focus fires a new
 * Focus event, and blur fires the shared Blur object.
 */
package runtime.x.primitives

import runtime.reactive.PropertyImpl
import runtime.reactive.RendezvousSignal

internal class FocusVMImpl : FocusVM {

    private val focused = PropertyImpl<Boolean>(false)
    private val focusSignal = RendezvousSignal<FocusSignal>()

    override fun focus(value: Boolean) {
        focusSignal.fire(FocusSignal.Focus())
    }

    override fun blur() {
        focusSignal.fire(FocusSignal.Blur)
    }

    override fun focused() = focused


}
