/*
 * Supplies a callback that ignores its text and availability flag and always returns null, so no
 * list item is created.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract

internal object BindViewHolderNoOpCallback : (String, Boolean) -> EditIssueContract.CustomFieldListItem? {
    override fun invoke(text: String, available: Boolean): EditIssueContract.CustomFieldListItem? {
        return null
    }
}
