/*
 * A generic Lifetimed whose lifetime getter throws NullPointerException on every access.
 */
package circlet.teams

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class UndoLifetimeManager<T> : Lifetimed {
    override val lifetime: Lifetime
        get() = throw NullPointerException()
}
