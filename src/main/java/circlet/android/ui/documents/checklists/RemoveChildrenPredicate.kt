/*
 * Matches the unbroken run of items right after startIndex that are indented deeper than
 * parentIndent, returning true for each and adding it to children.
 */
package circlet.android.ui.documents.checklists

import kotlin.jvm.internal.Ref
import mobile.documents.MobileChecklistVM

internal class RemoveChildrenPredicate(
    private val startIndex: Int,
    private val stopped: Ref.BooleanRef,
    private val parentIndent: Int,
    private val children: ArrayList<MobileChecklistVM.Item.ChecklistItem>
) : (Int, MobileChecklistVM.Item) -> Boolean {
    override operator fun invoke(index: Int, listItem: MobileChecklistVM.Item): Boolean {
        if (index <= startIndex) return false
        if (stopped.element) return false
        if (listItem.indent > parentIndent) {
            children.add(listItem as MobileChecklistVM.Item.ChecklistItem)
            return true
        }  else {
            // The shared flag ends matching for good. For example, with parentIndent 1 and later
            // indents 2, 2, 0, 2, only the first two match.
            stopped.element = true
            return false
        }
    }
}
