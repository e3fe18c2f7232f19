/*
 * A Lifetimed view model whose lifetime getter throws NullPointerException on every read, so no
 * Lifetime is ever returned.
 */
package circlet.draft

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class DraftPublicationsVM : Lifetimed {
    override val lifetime: Lifetime
        get() = throw NullPointerException()
}
