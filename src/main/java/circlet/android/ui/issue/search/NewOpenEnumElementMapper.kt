/*
 * Turns typed text into an OpenEnum element that has no existing value, keeps the text as
 * newValue, and is unselected.
 */
package circlet.android.ui.issue.search

internal object NewOpenEnumElementMapper : (String) -> IssueElementSelectionContract.Element {
    override fun invoke(it: String): IssueElementSelectionContract.Element {
        return IssueElementSelectionContract.Element.OpenEnum(
            value = null,
            newValue = it,
            isSelected = false
        )
    }
}
