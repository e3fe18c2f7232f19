/*
 * Tracking context that borrows another object's lifetime and runs tracked blocks with itself as
 * receiver.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

internal class XTrackableLifetimedImpl(lifetimed: Lifetimed) : XTrackableLifetimed, Lifetimed by lifetimed {
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("trackExt")
    override fun <R> (XTrackable.() -> R).track(): R = invoke(this@XTrackableLifetimedImpl)
}
