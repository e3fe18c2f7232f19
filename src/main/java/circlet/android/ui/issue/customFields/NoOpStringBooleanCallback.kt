/*
 * Supplies a callback that ignores both arguments and always returns null, so no list item is
 * created.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract

internal object NoOpStringBooleanCallback : (String, Boolean) -> EditIssueContract.CustomFieldListItem? {
    override fun invoke(t1: String, t2: Boolean): EditIssueContract.CustomFieldListItem? {
        return null
    }
}
