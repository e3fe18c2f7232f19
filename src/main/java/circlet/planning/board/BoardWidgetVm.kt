/*
 * Declares a board widget view model bound to a lifetime.
 */
package circlet.planning.board

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class BoardWidgetVm : Lifetimed {
    override val lifetime: Lifetime
        get() = TODO()
}
