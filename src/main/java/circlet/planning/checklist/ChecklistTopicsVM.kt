/*
 * A Lifetimed class whose lifetime getter throws NullPointerException on every read.
 */
package circlet.planning.checklist

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ChecklistTopicsVM : Lifetimed {

    override val lifetime: Lifetime
        get() = throw NullPointerException()
}
