/*
 * Implements the discussions interface with the same type parameters and also declares itself
 * Lifetimed.
 */
package circlet.code.review.discussions

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class FileLineDiscussionsVMImpl<TRange : LineRangeBase<TLine>, TLine> :
    FileLineDiscussionsVM<TRange, TLine>, Lifetimed {
    override val lifetime: Lifetime
        get() = TODO()
}
