/*
 * Click listener for a custom-field list item: every kind value takes the same path, calling the
 * adapter's onChanged, if set, with the item and null.
 */
package circlet.android.ui.issue.customFields

import android.view.View
import circlet.android.ui.issue.EditIssueContract

internal class CustomFieldItemClickListener(
    private val adapter: CustomFieldsListAdapter,
    private val item: EditIssueContract.CustomFieldListItem,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> adapter.onChanged?.invoke(item, null)
            else -> adapter.onChanged?.invoke(item, null)
        }
    }
}
