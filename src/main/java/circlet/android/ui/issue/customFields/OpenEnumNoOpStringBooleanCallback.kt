/*
 * Declares a file-private callback that ignores both arguments and always returns null, creating
 * no item.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract

private object OpenEnumNoOpStringBooleanCallback : (String, Boolean) -> EditIssueContract.CustomFieldListItem? {
    override fun invoke(t1: String, t2: Boolean): EditIssueContract.CustomFieldListItem? {
        return null
    }
}
