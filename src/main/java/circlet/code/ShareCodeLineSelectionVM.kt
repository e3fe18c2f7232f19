/*
 * Marks a temporary file selection for sharing code lines that also carries its own lifetime.
 */
package circlet.code

import circlet.code.review.discussions.LineRangeBase
import circlet.code.review.discussions.TemporaryFileSelectionVM
import libraries.coroutines.extra.Lifetimed

interface ShareCodeLineSelectionVM<TRange : LineRangeBase<TLine>, TLine : Any> :
        TemporaryFileSelectionVM<TRange, TLine>,
        Lifetimed {
}
