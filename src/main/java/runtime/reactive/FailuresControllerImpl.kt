/*
 * A lifetimed failures controller whose lifetime getter and onFailure both throw
 * NullPointerException. The private reportUnhandled helper throws IllegalStateException.
 * Subclasses cannot override the final members.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

open class FailuresControllerImpl : FailuresController, Lifetimed {

    final override val lifetime: Lifetime
        get() = throw NullPointerException()

    final override fun onFailure(error: Throwable) {
        throw NullPointerException()
    }

    private infix fun reportUnhandled(error: Throwable) {
        throw IllegalStateException("You should handle ErrorHandlerVM exceptions")
    }
}
