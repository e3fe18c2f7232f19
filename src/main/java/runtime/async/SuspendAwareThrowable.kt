/*
 * A Throwable base class whose subclasses cannot override the cause getter.
 */
package runtime.async

open class SuspendAwareThrowable : Throwable() {
    final override val cause: Throwable?
        get() = super.cause

    companion object
}
