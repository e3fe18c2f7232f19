/*
 * Wraps typed text as a Tag element with no existing tag, passing true where TagElementMapper
 * passes false.
 */
package circlet.android.ui.issue.search

internal object NewTagElementMapper : (String) -> IssueElementSelectionContract.Element {
    override fun invoke(it: String): IssueElementSelectionContract.Element.Tag {
        return IssueElementSelectionContract.Element.Tag(null, it, true)
    }
}
