/*
 * Predicate that accepts a diff item only when it is a code line.
 */
package circlet.android.ui.mr.changes

import mobile.code.review.diff.MobileCodeDiffItem

class ChangesItemsCodeLineFilter : (MobileCodeDiffItem) -> Boolean {
    override fun invoke(it: MobileCodeDiffItem) : Boolean {
        return it is MobileCodeDiffItem.CodeLine
    }
}
