/*
 * A function object that tells whether an unfilled item is a custom field.
 */
package circlet.android.ui.issue

import circlet.android.ui.issue.EditIssueContract.UnfilledItem

private object IsCustomFieldItem : (UnfilledItem) -> Boolean {
    override fun invoke(item: UnfilledItem): Boolean = item is UnfilledItem.CustomField
}
