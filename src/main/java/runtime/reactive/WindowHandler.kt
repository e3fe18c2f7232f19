/*
 * Splits values into windows, each a fresh SignalImpl announced through onWindow and held in the
 * shared windowRef.
 */
package runtime.reactive

import kotlin.jvm.internal.Ref

internal class WindowHandler(
    private val windowRef: Ref.ObjectRef<SignalImpl<Any>?>,
    private val onWindow: (window: Source<Any>) -> Unit,
) : (Any) -> Unit {
    private val predicate: ((v: Any) -> Boolean)? = null

    override fun invoke(v: Any) {
        // Without a predicate, no value starts a new window.
        if (this.predicate?.invoke(v) == true) {
            // A value that opens a new window is not fired into any window.
            val w = SignalImpl<Any>()
            this.onWindow(w)
            this.windowRef.element = w
        } else {
            // The first value creates the window lazily: values a, b and c give one window,
            // announced at a, that receives all three.
            if (this.windowRef.element == null) {
                val w = SignalImpl<Any>()
                this.onWindow(w)
                this.windowRef.element = w
            }

            val w = this.windowRef.element!!
            w.fire(v)
        }
    }
}
