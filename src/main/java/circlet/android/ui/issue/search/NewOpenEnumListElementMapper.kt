/*
 * Same mapping as NewOpenEnumElementMapper: the text becomes newValue, value stays null, and the
 * element is unselected.
 */
package circlet.android.ui.issue.search

internal object NewOpenEnumListElementMapper : (String) -> IssueElementSelectionContract.Element {
    override fun invoke(customValue: String): IssueElementSelectionContract.Element {
        return IssueElementSelectionContract.Element.OpenEnum(value = null, newValue = customValue, isSelected = false)
    }
}
