/*
 * A Source of windows whose subscribe sets up an empty window reference shared with a
 * WindowHandler that reports each new window to onWindow.
 */
package runtime.reactive

import kotlin.jvm.internal.Ref

import libraries.coroutines.extra.Lifetime

class WindowSource : Source<Source<Any>> {
    override fun subscribe(onWindow: (window: Source<Any>) -> Unit, lifetime: Lifetime) {
        val windowRef = Ref.ObjectRef<SignalImpl<Any>?>()
        val handler = WindowHandler(windowRef = windowRef, onWindow = onWindow)

        throw NullPointerException()
    }
}
