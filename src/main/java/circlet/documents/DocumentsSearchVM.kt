/*
 * Declares a search view model that exposes a lifetime through Lifetimed.
 */
package circlet.documents

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class DocumentsSearchVM : Lifetimed {
    override val lifetime: Lifetime
        get() = TODO()
}
