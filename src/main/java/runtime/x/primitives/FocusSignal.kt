/*
 * Focus change events: a single shared Blur object, and a Focus class that FocusVMImpl creates
 * anew for each focus call.
 */
package runtime.x.primitives

sealed class FocusSignal {
    object Blur : FocusSignal()
    class Focus : FocusSignal() {
    }
}
