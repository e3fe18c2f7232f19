/*
 * Turns a flag into an overlay type, with true giving Suggestion and false giving Default;
 * highlightedRanges maps isHighlighted through it.
 */
package circlet.code.review.discussions

import libraries.coroutines.extra.Lifetimed

object highlightedOverlayType {
    operator fun invoke(lifetime: Lifetimed, isActive: Boolean): CodeLineOverlayType {
        return if (isActive) {
            CodeLineOverlayType.Suggestion
        } else {
            CodeLineOverlayType.Default
        }
    }
}
